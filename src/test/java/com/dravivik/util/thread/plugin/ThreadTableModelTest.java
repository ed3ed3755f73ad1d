/*
 * Tests that ThreadTableModel reports each row's status from its thread and fires the row events a
 * table needs. The status column reads "Active" for the running test thread and null for a row
 * with no thread. For a WorkerThread it reads "Idle", "Busy" and then "Completed" as the worker
 * waits, runs a task and ends. A listener added before each test records every TableModelEvent in
 * order, so the tests count the events and read them by index.
 */
package com.dravivik.util.thread.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dravivik.util.thread.WorkerThread;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import org.junit.Before;
import org.junit.Test;

/**
 * The table rules that the Threads view rests on: the status column and the row events.
 */
public class ThreadTableModelTest {

	private ThreadTableModel							model = new ThreadTableModel();
	private java.util.List								events = new ArrayList();


	@Before
	public void listen() {
		model.addTableModelListener(new TableModelListener() {
			public void tableChanged(TableModelEvent e) {
				events.add(e);
			}
		});
	}


	private Object status(int row) {
		return model.getValueAt(row, ThreadTableModel.COLUMN_STATUS);
	}


	@Test
	public void statusFollowsTheThread() throws Exception {
		final CountDownLatch running = new CountDownLatch(1);
		WorkerThread worker = new WorkerThread("worker");
		// Rows 0, 1 and 2 are the test thread, the worker and a row with no thread, in the order
		// they were added.
		model.addThreadInfo(new ThreadInfo(Thread.currentThread()));
		model.addThreadInfo(new ThreadInfo(worker));
		model.addThreadInfo(new ThreadInfo(null));
		assertEquals("Active", status(0));
		assertNull(status(2));
		worker.start();
		// The worker's idle flag starts true, so "Idle" holds even if the worker has not yet
		// reached its wait.
		assertEquals("Idle", status(1));
		worker.addTask(new Runnable() {
			public void run() {
				running.countDown();
				try {
					new CountDownLatch(1).await();
				} catch (InterruptedException e) {
					// passed on, so that the worker ends too
					Thread.currentThread().interrupt();
				}
			}
		});
		// The task signals once it is running and then blocks on a latch that nothing counts down,
		// so the worker stays busy until it is interrupted.
		running.await();
		assertEquals("Busy", status(1));
		// The interrupt ends the task's await, and the task sets the interrupt flag again, so the
		// worker's next wait throws and its run returns.
		worker.interrupt();
		worker.join();
		assertEquals("Completed", status(1));
	}


	@Test
	public void rowEvents() {
		model.clear();
		model.addThreadInfo(new ThreadInfo(null));
		model.addThreadInfo(new ThreadInfo(null));
		model.addThreadInfo(new ThreadInfo(null));
		model.removeThreadInfo(new ThreadInfo(null));
		// Three events, one for each insert: the clear of the empty model and the removal add
		// none.
		assertEquals(3, events.size());
		TableModelEvent e = (TableModelEvent)events.get(2);
		assertEquals(TableModelEvent.INSERT, e.getType());
		assertEquals(2, e.getFirstRow());
		assertEquals(2, e.getLastRow());
		// Clearing three rows fires one DELETE event for rows 0 to 2, not one event per row.
		model.clear();
		assertEquals(4, events.size());
		e = (TableModelEvent)events.get(3);
		assertEquals(TableModelEvent.DELETE, e.getType());
		assertEquals(0, e.getFirstRow());
		assertEquals(2, e.getLastRow());
		assertEquals(0, model.getRowCount());
	}
}
