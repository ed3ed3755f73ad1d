package com.dravivik.util.thread;

import java.util.LinkedList;

/**
 * Stand-in for the host platform's worker thread: it runs the tasks handed to it one after
 * another, and is idle while it waits for the next. Interrupting it ends it.
 */
public class WorkerThread extends Thread {

	private LinkedList									tasks = new LinkedList();
	private boolean										idle = true;


	public WorkerThread(String name) {
		super(name);
	}


	/**
	 * Queues task to run after those handed in before it.
	 */
	public synchronized void addTask(Runnable task) {
		tasks.add(task);
		notifyAll();
	}


	/**
	 * True while no task is running.
	 */
	public synchronized boolean isIdle() {
		return idle;
	}


	public void run() {
		Runnable task;
		while (true) {
			synchronized (this) {
				idle = true;
				try {
					while (tasks.isEmpty())
						wait();
				} catch (InterruptedException e) {
					return;
				}
				idle = false;
				task = (Runnable)tasks.removeFirst();
			}
			task.run();
		}
	}
}
