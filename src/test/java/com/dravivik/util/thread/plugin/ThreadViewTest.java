/*
 * Tests the Threads view as the host builds it from the plug-in descriptor and attaches it to a
 * RootView. It reads the view's table and presses its toggle buttons through the
 * ThreadTableViewer, without showing a window. The tests check that rows follow the shared
 * ThreadManager's registrations. They check what the hold and lock toggles change and that a
 * detached view adds no rows. Because the manager is one shared instance, each test's threads are
 * recorded and unregistered afterwards, and any viewer is disposed, so that no row is left over
 * for the next test.
 */
package com.dravivik.util.thread.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dravivik.util.Platform;
import com.dravivik.util.ThreadManager;
import com.dravivik.util.workbench.Workbench;

import java.awt.Component;
import java.awt.Container;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.JViewport;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The Threads view as the workbench joins it: descriptor, extension, provider, view, then the
 * viewer on the platform's thread manager. Headless: the view's table and toggles are read
 * directly.
 */
public class ThreadViewTest {

	private ThreadManager								manager = Platform.getInstance().getThreadManager();
	private Workbench.RootView							root = new Workbench.RootView();
	private ThreadView									view;
	private ThreadTableViewer							viewer;
	private java.util.List								registered = new ArrayList();


	@Before
	public void createView() throws Exception {
		// The descriptor's first ViewProvider extension yields the ThreadView.
		view = (ThreadView)Workbench.createViews(ThreadPluginDescriptor.class.getName()).get(0);
	}


	@After
	public void unregisterAll() {
		// The viewer is null when a test never opened the view.
		if (viewer != null)
			viewer.dispose();
		for (Iterator i = registered.iterator(); i.hasNext(); )
			manager.unregisterThread((Thread)i.next());
	}


	/**
	 * Puts the view on a root view, as the workbench's window does.
	 */
	private JTable open() {
		root.addChild(view);
		// The viewer is read only after the view is attached, in the same order that showView
		// follows.
		viewer = view.getThreadTableViewer();
		return (JTable)find(viewer, JTable.class, null);
	}


	private Thread register(String name) {
		// The thread is never started; listsTheManagersThreads shows such a thread as "Completed".
		Thread t = new Thread(name);
		registered.add(t);
		manager.registerThread(t);
		return t;
	}


	/**
	 * Returns once the event thread has run what the viewer queued on it.
	 */
	private void flush() throws Exception {
		// invokeAndWait with an empty task returns only after everything queued on the event
		// thread before it has run. This makes rows that the viewer posted there visible to the
		// test.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
	}


	private void press(String tooltip, final boolean selected) throws Exception {
		final JToggleButton b = (JToggleButton)find(viewer, JToggleButton.class, tooltip);
		// Selecting the button on the event thread runs its listeners there before press returns.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				b.setSelected(selected);
			}
		});
	}


	/**
	 * The first component below c of type, with the tooltip if one is given; each container on
	 * the way is laid out.
	 */
	private static Component find(Container c, Class type, String tooltip) {
		c.doLayout();
		Component[] children = c.getComponents();
		for (int i = 0; i < children.length; i++) {
			Component child = children[i];
			// The search goes depth first and returns the first match in component order. The cast
			// runs only when a tooltip is given, so a tooltip may be passed only when searching
			// for JToggleButton.
			if (type.isInstance(child) && (tooltip == null || tooltip.equals(((JToggleButton)child).getToolTipText())))
				return child;
			if (child instanceof Container) {
				Component found = find((Container)child, type, tooltip);
				if (found != null)
					return found;
			}
		}
		return null;
	}


	@Test
	public void descriptorYieldsThreadView() {
		assertEquals("Threads", view.getTitle());
		assertEquals("View threads...", view.getTooltip());
		assertNotNull(view.getIcon());
	}


	@Test
	public void listsTheManagersThreads() {
		Thread t = register("listed");
		// The priority is set before the view opens, so the first listing shows it, as the string
		// "7".
		t.setPriority(7);
		JTable table = open();
		assertEquals(1, table.getRowCount());
		assertEquals("listed", table.getValueAt(0, 0));
		assertEquals("Completed", table.getValueAt(0, 1));
		assertEquals("7", table.getValueAt(0, 2));
	}


	@Test
	public void followsRegistrations() throws Exception {
		JTable table = open();
		Thread t = register("later");
		// The manager calls its listeners on this test thread, but the row reaches the table only
		// after the flush.
		flush();
		assertEquals(1, table.getRowCount());
		assertEquals("later", table.getValueAt(0, 0));
		manager.unregisterThread(t);
		flush();
		assertEquals(0, table.getRowCount());
		// The test drops its own references, the registered list and t, so that only the viewer
		// could still hold the thread. Up to 100 collections give the weak reference a chance to
		// clear.
		WeakReference gone = new WeakReference(t);
		registered.clear();
		t = null;
		for (int i = 0; i < 100 && gone.get() != null; i++)
			System.gc();
		assertNull("the viewer keeps no unregistered thread", gone.get());
	}


	@Test
	public void holdKeepsUnregisteredThreads() throws Exception {
		final java.util.List repainted = new ArrayList();
		JTable table = open();
		Thread t = register("held");
		press("Hold completed threads", true);
		flush();
		// The replacement RepaintManager records every repaint request made while the thread is
		// unregistered. The finally block puts the default manager back for later tests.
		RepaintManager.setCurrentManager(new RepaintManager() {
			public void addDirtyRegion(JComponent c, int x, int y, int w, int h) {
				repainted.add(c);
			}
		});
		try {
			manager.unregisterThread(t);
		} finally {
			RepaintManager.setCurrentManager(null);
		}
		// The repaint of the held row is requested during unregisterThread itself, before any
		// flush.
		assertTrue("the held row is repainted", repainted.contains(table));
		flush();
		assertEquals(1, table.getRowCount());
		press("Hold completed threads", false);
		// Turning hold off drops the held row at once; no flush is needed because press has
		// already waited on the event thread.
		assertEquals(0, table.getRowCount());
	}


	@Test
	public void lockStopsScrolling() throws Exception {
		JTable table = open();
		// A height of 100 pixels makes 20 rows overflow the viewport.
		viewer.setSize(540, 100);
		JViewport viewport = (JViewport)find(viewer, JViewport.class, null);
		press("Lock scroll position", true);
		for (int i = 0; i < 20; i++)
			register("locked" + i);
		flush();
		assertEquals(0, viewport.getViewPosition().y);
		press("Lock scroll position", false);
		register("scrolled");
		flush();
		assertTrue(viewport.getViewPosition().y > 0);
	}


	@Test
	public void detachedViewAddsNoRowUntilAttachedAgain() throws Exception {
		JTable table = open();
		root.removeChild(view);
		register("after");
		flush();
		assertEquals(0, table.getRowCount());
		root.addChild(view);
		register("again");
		flush();
		// Both "after", registered while the view was detached, and "again" appear, so the viewer
		// catches up with the manager when it is attached again.
		assertEquals(2, table.getRowCount());
	}
}
