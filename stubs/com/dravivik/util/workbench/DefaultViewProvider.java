package com.dravivik.util.workbench;

import com.dravivik.util.DefaultConfigNode;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Stand-in for the host workbench's view provider: it is set up from the config node of a
 * ViewProvider extension and creates the view that the node's viewClassName names.
 */
public class DefaultViewProvider {

	private String										name;
	private String										tooltip;
	private Icon										icon;
	private String										viewClassName;


	/**
	 * Reads name, tooltip, viewClassName and the icon, whose value is a classpath resource path.
	 */
	public void setConfigNode(DefaultConfigNode node) {
		name = (String)node.getChildValue("name");
		tooltip = (String)node.getChildValue("tooltip");
		icon = new ImageIcon(getClass().getResource((String)node.getChildValue("icon")));
		viewClassName = (String)node.getChildValue("viewClassName");
	}


	/**
	 * Creates the view that viewClassName names and hands it to initView.
	 */
	public View createView() throws Exception {
		View v = (View)Class.forName(viewClassName).getDeclaredConstructor().newInstance();
		initView(v);
		return v;
	}


	/**
	 * Sets up a view that this provider created. The stand-in has no setup of its own; subclasses
	 * add theirs.
	 */
	protected void initView(View v) {
	}


	public String getName() {
		return name;
	}


	public String getTooltip() {
		return tooltip;
	}


	public Icon getIcon() {
		return icon;
	}
}
