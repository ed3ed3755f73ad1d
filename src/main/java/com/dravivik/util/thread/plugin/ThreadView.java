/*
 * Workbench view whose component is a ThreadTableViewer, built on first request and attached to
 * the platform's ThreadManager when one exists. The viewer's listening follows the view's place in
 * the view tree: losing its parent disposes the viewer, and gaining a parent again re-attaches it.
 * finalize also disposes it.
 */
package com.dravivik.util.thread.plugin;

import com.dravivik.util.Platform;
import com.dravivik.util.ThreadManager;
import com.dravivik.util.workbench.View;

import java.awt.Component;
import java.awt.Dimension;
import java.util.logging.Logger;

public class ThreadView extends View {
	
	private ThreadTableViewer 							threadTableViewer;

	private static final Logger 						logger = Logger.getLogger(ThreadView.class.getName());
	
	
	protected Component createComponent() {
		return getThreadTableViewer();
	}

	
	/**
	 * The view places no child views, so both hooks do nothing.
	 */
	protected void installChildComponent(View child, Component childComponent) {
	}


	protected void uninstallChildComponent(View child, Component childComponent) {
	}


	protected void finalize() throws Throwable {
		if (threadTableViewer != null) {
			logger.fine("Dispose: " + threadTableViewer);
			threadTableViewer.dispose();
			threadTableViewer = null;
		}
		super.finalize();
	}


	/**
	 * A null platform manager leaves the viewer unattached until parentChanged supplies one.
	 */
	protected ThreadTableViewer createThreadTableViewer() {
		ThreadTableViewer viewer = new ThreadTableViewer();
		ThreadManager m = Platform.getInstance().getThreadManager();
		if (m != null)
			viewer.setThreadManager(m);
		viewer.setPreferredSize(new Dimension(540, 250));
		return viewer;
	}
	
	
	/**
	 * Synchronized so that callers racing on the first request share one viewer instead of each
	 * creating one.
	 */
	public synchronized ThreadTableViewer getThreadTableViewer() {
		if (threadTableViewer == null) {
			setThreadTableViewer(createThreadTableViewer());
		}
		return threadTableViewer;
	}

	
	protected void setThreadTableViewer(ThreadTableViewer threadTableViewer) {
		this.threadTableViewer = threadTableViewer;
	}

	
	protected void parentChanged(View oldParent, View newParent) {
		super.parentChanged(oldParent, newParent);
		// Removing the view from its parent detaches the viewer from the manager. The viewer
		// object itself is kept, and attached again when the view gets a parent.
		if ((newParent == null) && (threadTableViewer != null)) {
			threadTableViewer.dispose();
		} else if ((threadTableViewer != null) && (threadTableViewer.getThreadManager() == null)) {
			threadTableViewer.setThreadManager(Platform.getInstance().getThreadManager());
		}
	}

}
