package com.dravivik.util.thread.plugin;

/**
 * The plug-in class that ThreadPluginDescriptor names; the host creates it when it loads the
 * plug-in. The plug-in's work is done by its view provider.
 */
public class ThreadPlugin {

	/**
	 * Sole public constructor.
	 */
	public ThreadPlugin() {
	}
}
