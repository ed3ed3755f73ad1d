package com.dravivik.util;

/**
 * Stand-in for the host platform: one shared instance holding one shared thread manager.
 */
public class Platform {

	private static final Platform						instance = new Platform();

	private ThreadManager								threadManager = new ThreadManager();


	public static Platform getInstance() {
		return instance;
	}


	public ThreadManager getThreadManager() {
		return threadManager;
	}
}
