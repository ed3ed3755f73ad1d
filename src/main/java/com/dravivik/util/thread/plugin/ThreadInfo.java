/*
 * Holds the Thread for one table row; setThread is protected, so only this package or a subclass
 * can repoint it.
 */
package com.dravivik.util.thread.plugin;

public class ThreadInfo {
	
	private Thread thread;
	
	
	public ThreadInfo(Thread t) {
		this.thread = t;
	}
	
	
	public Thread getThread() {
		return thread;
	}
	
	
	protected void setThread(Thread t) {
		this.thread = t;
	}
}
