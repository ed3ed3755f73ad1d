/*
 * Holds string paths to icon image files, each formed by prefixing the shared directory PATH to a
 * file name.
 */
package com.dravivik.util.thread.plugin.icons;

public class Resources{
	/**
	 * Ends with a slash so that plain concatenation with a file name yields a full path.
	 */
	private static final String PATH = "/com/dravivik/util/thread/plugin/icons/";
	
	public static final String MATRIX_CODE_ICON16_PNG = PATH+"matrix_code_icon16.png";
	public static final String MATRIX_CODE_ICON32_PNG = PATH+"matrix_code_icon32.png";
	
	public static final String LOCK_GIF = PATH+"lock.gif";
	public static final String CLEAR_LOG_GIF = PATH+"clear_log.gif";
	
	
}
