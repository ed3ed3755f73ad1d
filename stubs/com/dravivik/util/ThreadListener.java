package com.dravivik.util;

/**
 * Stand-in for the host platform's listener to a ThreadManager.
 */
public interface ThreadListener {

	/**
	 * Called after thread has been registered with the manager.
	 */
	void threadRegistered(Thread thread);

	/**
	 * Called after thread has been unregistered from the manager.
	 */
	void threadUnregistered(Thread thread);
}
