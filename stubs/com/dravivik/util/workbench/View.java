package com.dravivik.util.workbench;

import java.awt.Component;

import javax.swing.Icon;

/**
 * Stand-in for the host workbench's view: a titled part of a window whose component is created
 * once, on first request. A view holds child views, whose components it installs into its own.
 */
public abstract class View {

	private String										title;
	private String										tooltip;
	private Icon										icon;
	private View										parent;
	private Component									component;


	/**
	 * Creates this view's component; called once, by getComponent.
	 */
	protected abstract Component createComponent();


	/**
	 * Puts the component of child into this view's component.
	 */
	protected abstract void installChildComponent(View child, Component childComponent);


	/**
	 * Takes the component of child out of this view's component.
	 */
	protected abstract void uninstallChildComponent(View child, Component childComponent);


	public synchronized Component getComponent() {
		if (component == null)
			component = createComponent();
		return component;
	}


	/**
	 * Installs the component of child, then makes this view its parent.
	 */
	public void addChild(View child) {
		installChildComponent(child, child.getComponent());
		child.setParent(this);
	}


	/**
	 * Uninstalls the component of child, then sets its parent to null.
	 */
	public void removeChild(View child) {
		uninstallChildComponent(child, child.getComponent());
		child.setParent(null);
	}


	private void setParent(View newParent) {
		View oldParent = parent;
		parent = newParent;
		parentChanged(oldParent, newParent);
	}


	/**
	 * Called after this view's parent has changed; newParent is null once the view is taken off.
	 */
	protected void parentChanged(View oldParent, View newParent) {
	}


	public String getTitle() {
		return title;
	}


	public void setTitle(String title) {
		this.title = title;
	}


	public String getTooltip() {
		return tooltip;
	}


	public void setTooltip(String tooltip) {
		this.tooltip = tooltip;
	}


	public Icon getIcon() {
		return icon;
	}


	public void setIcon(Icon icon) {
		this.icon = icon;
	}
}
