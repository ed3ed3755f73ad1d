package com.dravivik.util;

import java.util.ArrayList;

/**
 * Stand-in for the host platform's thread manager: it keeps the threads registered with it and
 * tells its listeners of each change. Listeners are called outside the manager's lock, on the
 * thread that registers or unregisters.
 */
public class ThreadManager {

	private java.util.List								threads = new ArrayList();
	private java.util.List								listeners = new ArrayList();


	/**
	 * The registered threads in the order they were registered.
	 */
	public synchronized Thread[] getThreads() {
		return (Thread[])threads.toArray(new Thread[threads.size()]);
	}


	public synchronized void addThreadListener(ThreadListener l) {
		listeners.add(l);
	}


	public synchronized void removeThreadListener(ThreadListener l) {
		listeners.remove(l);
	}


	public void registerThread(Thread thread) {
		ThreadListener[] ls;
		synchronized (this) {
			threads.add(thread);
			ls = (ThreadListener[])listeners.toArray(new ThreadListener[listeners.size()]);
		}
		for (int i = 0; i < ls.length; i++)
			ls[i].threadRegistered(thread);
	}


	/**
	 * A thread that is not registered is ignored and tells no listener.
	 */
	public void unregisterThread(Thread thread) {
		ThreadListener[] ls;
		synchronized (this) {
			if (!threads.remove(thread))
				return;
			ls = (ThreadListener[])listeners.toArray(new ThreadListener[listeners.size()]);
		}
		for (int i = 0; i < ls.length; i++)
			ls[i].threadUnregistered(thread);
	}
}
