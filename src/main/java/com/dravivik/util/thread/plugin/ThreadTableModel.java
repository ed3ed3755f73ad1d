/*
 * Backs a read-only three-column Swing table with a list of ThreadInfo records. Rows are appended,
 * removed or cleared through synchronized methods that each fire one insert or delete
 * TableModelEvent to the listeners. Cell values are computed from the live Thread on every
 * getValueAt call, so a repaint shows the current status and priority without any update event.
 * Listener registration is not synchronized, and the listener list is created on the first add.
 */
package com.dravivik.util.thread.plugin;

import com.dravivik.util.thread.WorkerThread;

import java.util.ArrayList;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

public class ThreadTableModel implements TableModel {

	
	/**
	 * Model column indexes; COLUMNS is the value getColumnCount returns.
	 */
	public static final int 							COLUMN_NAME = 0;
	public static final int 							COLUMN_STATUS = 1;
	public static final int 							COLUMN_PRIORITY = 2;
	public static final int	 							COLUMNS = 3;

	private java.util.List								records = new ArrayList();
	private int											columnCount = COLUMNS;
	private transient java.util.List 					tableModelListeners;
	
	

	public Class getColumnClass(int columnIndex) {
		switch(columnIndex) {
		case COLUMN_NAME:
			return String.class;
		case COLUMN_PRIORITY:
			return Integer.class;
		case COLUMN_STATUS:
			return String.class;
		default:
			return String.class;
		}
	}


	public int getColumnCount() {
		return columnCount;
	}


	public String getColumnName(int columnIndex) {
		switch (columnIndex) {
		case COLUMN_NAME:
			return "Thread";
		case COLUMN_PRIORITY:
			return "Priority";
		case COLUMN_STATUS:
			return "Status";
		default:
			return "Column" + columnIndex;
		}
	}


	public int getRowCount() {
		return records.size();
	}


	/**
	 * Returns null for a null record or thread. Status is Completed once the thread has ended; a
	 * live WorkerThread shows Idle or Busy according to isIdle, and any other live thread shows
	 * Active. Priority is returned as decimal text.
	 */
	public Object getValueAt(int rowIndex, int columnIndex) {
		ThreadInfo tr = getThreadInfoAt(rowIndex); 
		if (tr == null)
			return null;
		switch(columnIndex) {
		case COLUMN_NAME:
			Thread t = tr.getThread();
			return t == null ? null : t.getName();
		case COLUMN_STATUS:
			t = tr.getThread();
			if (t == null)
				return null;
			if (t.isAlive()) {
				if (t instanceof WorkerThread) {
					WorkerThread wt = (WorkerThread)t;
					if (wt.isIdle()) {
						return "Idle";
					}
					return "Busy";
				}
				return "Active";
			} else {
				return "Completed";
			}
		case COLUMN_PRIORITY:
			t = tr.getThread();
			return t == null ? null : Integer.toString(t.getPriority());
		default:
			return null;
		}
	}


	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}

	
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		//do nothing
	}

	
	/**
	 * Throws IndexOutOfBoundsException for a row outside the list.
	 */
	protected ThreadInfo getThreadInfoAt(int rowIndex) {
		return (ThreadInfo)records.get(rowIndex);
	}
	

	public synchronized void addThreadInfo(ThreadInfo rec) {
		// The new row's index is the size before the add, so the event covers exactly that row.
		int row = records.size();
		records.add(rec);
		fireTableRowsInserted(row, row);
	}


	public synchronized void removeThreadInfoAt(int rowIndex) {
		records.remove(rowIndex);
		fireTableRowsDeleted(rowIndex, rowIndex);
	}


	public synchronized void removeThreadInfo(ThreadInfo info) {
		// indexOf matches by equals, which ThreadInfo does not override, so only the same instance
		// is found; an absent record changes nothing and fires no event.
		int i = records.indexOf(info);
		if (i < 0)
			return;
		records.remove(i);
		fireTableRowsDeleted(i, i);
	}
	
	
	/**
	 * The size is read once before the loop; listeners are fetched by index, and null entries are
	 * skipped.
	 */
	protected void fireTableChanged(TableModelEvent e) {
		if (tableModelListeners == null)
			return;
		TableModelListener ls;
		int currentSize = tableModelListeners.size();
		for (int index = 0; index < currentSize; index++) {
			ls = (TableModelListener)tableModelListeners.get(index);
			if (ls != null)
				ls.tableChanged(e);
		}
	}


	public void fireTableRowsInserted(int firstRow, int lastRow) {
		fireTableChanged(new TableModelEvent(this, firstRow, lastRow, TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT));
	}


	public void fireTableRowsDeleted(int firstRow, int lastRow) {
		fireTableChanged(new TableModelEvent(this, firstRow, lastRow, TableModelEvent.ALL_COLUMNS, TableModelEvent.DELETE));
	}


	public void addTableModelListener(TableModelListener l) {
		if (tableModelListeners == null)
			tableModelListeners = new java.util.LinkedList();
		tableModelListeners.add(l);
	}


	public void removeTableModelListener(TableModelListener l) {
		if (tableModelListeners != null)
			tableModelListeners.remove(l);
	}
	
	public TableModelListener[] getTableModelListeners() {
		if (tableModelListeners == null) {
			return new TableModelListener[0];
		}
		return (TableModelListener[]) tableModelListeners.toArray(new TableModelListener[tableModelListeners.size()]);
	}

	/**
	 * An empty model fires nothing; otherwise a single delete event spans every old row, e.g. 5
	 * rows gives rows 0 to 4.
	 */
	public synchronized void clear() {
		if (records.isEmpty())
			return;
		int num = records.size();
		records.clear();
		fireTableRowsDeleted(0, num - 1);
	}


}
