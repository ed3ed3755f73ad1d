/*
 * Shows a ThreadManager's threads in a live Swing table with a small toolbar. ThreadHandler
 * receives the manager's register and unregister calls and queues records to ThreadPublisher or
 * ThreadRemover, which batch them and apply them to the model on the Swing event thread through
 * invokeLater. threadInfoMap keeps one ThreadInfo per Thread, so a later removal finds the same
 * record that is in the model. Two toggle buttons switch off scrolling to new rows and automatic
 * removal of finished threads; held rows wait in toRemove until Hold is released. setThreadManager
 * attaches the viewer, and dispose detaches it.
 */
package com.dravivik.util.thread.plugin;

import com.dravivik.util.ThreadListener;
import com.dravivik.util.ThreadManager;

import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

public class ThreadTableViewer extends JPanel {
	
	private static final long 							serialVersionUID = 4643103468653100211L;

	/**
	 * One ThreadInfo per Thread, reused when the thread is seen again until it is unregistered.
	 * Reuse lets removeThreadInfo find the same object that is already in the table.
	 */
	private Map 										threadInfoMap;
	/**
	 * Created in initThreadTableViewer, which the constructor runs, so the model exists before any
	 * manager is attached.
	 */
	private ThreadTableModel 							model;
	private ThreadManager 								threadManager;
	private ThreadHandler 								threadHandler = new ThreadHandler();
	private ThreadPublisher 							publisher = new ThreadPublisher();
	private ThreadRemover 								remover = new ThreadRemover();
	private JScrollPane jScrollPane = null;
	private JTable jTableThreads = null;
	private boolean autoScroll = true; //scrolls to newly added threads
	private boolean autoRemove = true; //automatically removes the completed threads from the list
	/**
	 * Records of unregistered threads kept visible while Hold is on; guarded by this viewer's
	 * lock.
	 */
	private java.util.List toRemove = new ArrayList();
	private JToolBar jToolBar = null;
	private JToggleButton jToggleButtonHold = null;
	private JPanel jPanel = null;
	private JToggleButton jToggleButtonLock = null;
	
	
	/**
	 * One fixed instance is added to and removed from the manager, so removeThreadListener matches
	 * the listener that was added.
	 */
	protected class ThreadHandler implements ThreadListener {
		public void threadRegistered(Thread thread) {
			handleThreadRegistered(thread);
		}
		public void threadUnregistered(Thread thread) {
			handleThreadUnregistered(thread);
		}

	}
	
	
	protected class ThreadPublisher implements Runnable {
		
		private LinkedList listAdd = new LinkedList();
		private LinkedList listAdd2 = new LinkedList();
		private boolean todo = false;
		
		
		public ThreadPublisher() {
		}
		
		public synchronized void add(ThreadInfo info) {
			listAdd.add(info);
			if (!todo) {
				SwingUtilities.invokeLater(this);
				todo = true;
			}
		}
		
		/**
		 * Drops the rows not yet added, so that they don't outlive a clear of the table.
		 */
		public synchronized void clear() {
			listAdd.clear();
		}
		
		/**
		 * Swaps the two lists under the lock, so adds that arrive during the loop go into the
		 * other list and schedule a new run. Each record is removed as it is read, so the drained
		 * list is empty when it is swapped back. row ends on the last appended row, e.g. 3 records
		 * added to 10 rows leave row at 12, and it stays -1 when nothing was added, so no scroll
		 * happens.
		 */
		public void run() {
			LinkedList list;
			synchronized(this) {
				list = listAdd;
				listAdd = listAdd2;
				listAdd2 = list;
				todo = false;
			}
			ThreadInfo rec;
			Iterator iterator = list.iterator();
			int row = -1;
			for ( ; iterator.hasNext(); ) {
				rec = (ThreadInfo)iterator.next();
				iterator.remove();
				row = model.getRowCount();
				model.addThreadInfo(rec);
			}
			if ((row >= 0) && autoScroll) {
				Rectangle rect = getJTableThreads().getCellRect(row, 0, true);
				getJTableThreads().scrollRectToVisible(rect);				
			}
		}

	}
	
	
	/**
	 * Uses the same double-list batching as ThreadPublisher, but removes each queued record from
	 * the model on the event thread; removeThreadInfo skips records that are no longer in the
	 * model.
	 */
	protected class ThreadRemover implements Runnable {
		
		private LinkedList listAdd = new LinkedList();
		private LinkedList listAdd2 = new LinkedList();
		private boolean todo = false;
		
		
		public ThreadRemover() {
		}
		
		public synchronized void add(ThreadInfo info) {
			listAdd.add(info);
			if (!todo) {
				SwingUtilities.invokeLater(this);
				todo = true;
			}
		}
		
		public void run() {
			LinkedList list;
			synchronized(this) {
				list = listAdd;
				listAdd = listAdd2;
				listAdd2 = list;
				todo = false;
			}
			ThreadInfo rec;
			Iterator iterator = list.iterator();
			for ( ; iterator.hasNext(); ) {
				rec = (ThreadInfo)iterator.next();
				iterator.remove();
				model.removeThreadInfo(rec);
			}
		}

	}
	

	/**
	 * One renderer serves all three columns. Cases are chosen by model index, so moving columns in
	 * the view does not change which case applies; an Integer in the priority column is written as
	 * decimal text, and any icon is cleared.
	 */
	protected class ThreadCellRenderer extends DefaultTableCellRenderer {
		
		private static final long serialVersionUID = 1367666856469050340L;

		public ThreadCellRenderer() {
		}

		public Component getTableCellRendererComponent(
			JTable 			table, 
			Object 			value,
			boolean 		isSelected,
			boolean 		hasFocus, 
			int 			row,
			int 			column) {
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			TableColumn col = table.getColumnModel().getColumn(column);
			int colIndex = col.getModelIndex();
			switch(colIndex) {
			case ThreadTableModel.COLUMN_PRIORITY:
				if (value != null) {
					if (value instanceof Integer) {
						int intValue = ((Integer)value).intValue();
						setText(intValue + "");
					}
				}
				break;
			}
			setIcon(null);
			return this;
		}
	}
	
	/**
	 * This is the default constructor
	 */
	public ThreadTableViewer() {
		// initialize builds the components first; initThreadTableViewer then creates the map and
		// the model that setThreadManager and the handlers use.
		super();
		initialize();
		initThreadTableViewer();
	}

	
	protected void initThreadTableViewer() {
		threadInfoMap = new HashMap();
		model = new ThreadTableModel();
		// Columns keep the fixed widths set below, and the scroll pane scrolls sideways instead of
		// squeezing them.
		getJTableThreads().setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		getJTableThreads().setColumnSelectionAllowed(false);
		getJTableThreads().setRowSelectionAllowed(true);
		getJTableThreads().setModel(model);
		// Replaces the columns the table built from the model in setModel; each column maps a
		// model index to a preferred width in pixels and a header.
		DefaultTableColumnModel columnModel = new DefaultTableColumnModel();
		ThreadCellRenderer renderer = new ThreadCellRenderer();
		TableColumn col = new TableColumn(ThreadTableModel.COLUMN_NAME, 250, renderer, null);
		col.setHeaderValue("Thread");
		columnModel.addColumn(col);
		col = new TableColumn(ThreadTableModel.COLUMN_STATUS, 100, renderer, null);
		col.setHeaderValue("Status");
		columnModel.addColumn(col);
		col = new TableColumn(ThreadTableModel.COLUMN_PRIORITY, 90, renderer, null);
		col.setHeaderValue("Priority");
		columnModel.addColumn(col);
		getJTableThreads().setColumnModel(columnModel);
		// The row height is the renderer font's line height plus the row margin, e.g. a font
		// height of 16 and a margin of 1 gives 17.
		Font font = renderer.getFont();
		if (font != null) {
			FontMetrics fm = this.getFontMetrics(font);
			if (fm != null) {
				int rowHeight = fm.getHeight() + getJTableThreads().getRowMargin();
				getJTableThreads().setRowHeight(rowHeight);
			}
		}
	}
	
	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		// The toolbar fills row 0 across; the scroll pane in row 2 takes all extra space in both
		// directions.
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.weightx = 1.0D;
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.weightx = 1.0D;
		gridBagConstraints.weighty = 1.0D;
		gridBagConstraints.gridx = 0;
		this.setLayout(new GridBagLayout());
		this.setSize(new java.awt.Dimension(382,262));
		this.add(getJScrollPane(), gridBagConstraints);
		this.add(getJToolBar(), gridBagConstraints1);
	}

	/**
	 * This method initializes jScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setViewportView(getJTableThreads());
		}
		return jScrollPane;
	}

	/**
	 * This method initializes jTableThreads	
	 * 	
	 * @return javax.swing.JTable	
	 */
	private JTable getJTableThreads() {
		if (jTableThreads == null) {
			jTableThreads = new JTable();
		}
		return jTableThreads;
	}

	public boolean isAutoScroll() {
		return autoScroll;
	}

	public void setAutoScroll(boolean autoScroll) {
		this.autoScroll = autoScroll;
	}

	/**
	 * This method initializes jToolBar	
	 * 	
	 * @return javax.swing.JToolBar	
	 */
	private JToolBar getJToolBar() {
		if (jToolBar == null) {
			jToolBar = new JToolBar();
			jToolBar.setFloatable(false);
			jToolBar.add(getJPanel());
			jToolBar.add(getJToggleButtonHold());
			jToolBar.add(getJToggleButtonLock());
		}
		return jToolBar;
	}

	public ThreadManager getThreadManager() {
		return threadManager;
	}

	/**
	 * Detaches from the old manager and drops both the queued and the displayed rows. It then
	 * loads the new manager's current threads straight into the model, and only after that starts
	 * listening. Existing threadInfoMap entries are reused. A null manager leaves the table empty
	 * and unattached.
	 */
	public synchronized void setThreadManager(ThreadManager newManager) {
		if (this.threadManager != null) {
			threadManager.removeThreadListener(threadHandler);
		}
		this.threadManager = newManager;
		publisher.clear();
		model.clear();
		if (newManager != null) {
			Thread[] newThreads = newManager.getThreads();
			if (newThreads != null) {
				Thread thread;
				ThreadInfo info;
				int num = newThreads.length;
				for (int i = 0; i < num; i++) {
					thread = newThreads[i];
					// Null entries in the manager's array are skipped.
					if (thread == null)
						continue;
					info = (ThreadInfo)threadInfoMap.get(thread);
					if (info == null) {
						info = new ThreadInfo(thread);
						threadInfoMap.put(thread, info);
					}
					model.addThreadInfo(info);
				}
			}
			newManager.addThreadListener(threadHandler);
		}
	}
	
	/**
	 * Looks up or creates the thread's record under the viewer lock and hands it to the publisher,
	 * which appends it on the event thread. A thread that registers again without unregistering
	 * reuses its record but is queued again.
	 */
	protected synchronized void handleThreadRegistered(Thread thread) {
		if (thread == null)
			return;
		ThreadInfo info = (ThreadInfo)this.threadInfoMap.get(thread);
		if (info == null) {
			info = new ThreadInfo(thread);
			threadInfoMap.put(thread, info);
		}
		publisher.add(info);
	}

	protected synchronized void handleThreadUnregistered(Thread thread) {
		// Unknown threads are ignored. Otherwise the row is removed at once when autoRemove is on,
		// or parked in toRemove until Hold is released, and repainted to show its new status.
		ThreadInfo info = (ThreadInfo)this.threadInfoMap.remove(thread);
		if (info == null)
			return;
		if (autoRemove)
			remover.add(info);
		else {
			toRemove.add(info);
			refresh();
		}
	}

	/**
	 * Stops listening, forgets the threads and empties the table. The viewer can be attached again
	 * with setThreadManager.
	 */
	public synchronized void dispose() {
		// Unlike setThreadManager(null), this also empties threadInfoMap, so a later attach
		// creates fresh records.
		if (this.threadManager != null) {
			threadManager.removeThreadListener(threadHandler);
		}
		this.threadManager = null;
		threadInfoMap.clear();
		publisher.clear();
		model.clear();
	}
	
	/**
	 * Only repaints: the row count is unchanged, and the cell values are re-read from the live
	 * threads.
	 */
	protected void refresh() {
		getJTableThreads().repaint();
	}

	/**
	 * This method initializes jToggleButtonHold	
	 * 	
	 * @return javax.swing.JToggleButton	
	 */
	private JToggleButton getJToggleButtonHold() {
		if (jToggleButtonHold == null) {
			jToggleButtonHold = new JToggleButton();
			jToggleButtonHold.setIcon(new ImageIcon(getClass().getResource("/com/dravivik/util/thread/plugin/icons/clear_log.gif")));
			jToggleButtonHold.setToolTipText("Hold completed threads");
			jToggleButtonHold.setSelected(false);
			// Releasing Hold turns automatic removal back on and removes the rows parked while it
			// was held; pressing Hold only stops later automatic removals.
			jToggleButtonHold.addItemListener(new java.awt.event.ItemListener() { 
				public void itemStateChanged(java.awt.event.ItemEvent e) {    
					setAutoRemove(! getJToggleButtonHold().isSelected());
					if (autoRemove)
						removeCompletedThreads();
				}
			});
		}
		return jToggleButtonHold;
	}

	/**
	 * This method initializes jPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();
			// A transparent spacer before the buttons, capped at 10 by 10 pixels.
			jPanel.setSize(new java.awt.Dimension(10,10));
			jPanel.setOpaque(false);
			jPanel.setMaximumSize(new java.awt.Dimension(10,10));
		}
		return jPanel;
	}

	/**
	 * This method initializes jToggleButtonLock	
	 * 	
	 * @return javax.swing.JToggleButton	
	 */
	private JToggleButton getJToggleButtonLock() {
		if (jToggleButtonLock == null) {
			jToggleButtonLock = new JToggleButton();
			jToggleButtonLock.setIcon(new ImageIcon(getClass().getResource("/com/dravivik/util/thread/plugin/icons/lock.gif")));
			jToggleButtonLock.setToolTipText("Lock scroll position");
			jToggleButtonLock.setSelected(false);
			jToggleButtonLock.addItemListener(new java.awt.event.ItemListener() { 
				// Selected means new rows are not scrolled into view; ThreadPublisher reads
				// autoScroll on its next run.
				public void itemStateChanged(java.awt.event.ItemEvent e) {    
					setAutoScroll(! getJToggleButtonLock().isSelected());
				}
			});
		}
		return jToggleButtonLock;
	}

	public boolean isAutoRemove() {
		return autoRemove;
	}

	public void setAutoRemove(boolean autoRemove) {
		this.autoRemove = autoRemove;
	}

	protected void removeCompletedThreads() {
		// Copies and clears the list, under the lock that handleThreadUnregistered adds under,
		// before any model event fires.
		Object[] infos;
		synchronized (this) {
			infos = toRemove.toArray();
			toRemove.clear();
		}
		int num = infos.length;
		ThreadInfo info;
		// Removal runs outside the lock on the caller's thread; records already gone from the
		// model are skipped by removeThreadInfo.
		for (int index = 0; index < num; index++) {
			info = (ThreadInfo)infos[index];
			this.model.removeThreadInfo(info);
		}
	}
	
}
