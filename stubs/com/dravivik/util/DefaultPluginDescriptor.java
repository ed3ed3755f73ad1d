package com.dravivik.util;

import java.util.ArrayList;

/**
 * Stand-in for the host platform's plug-in descriptor: it keeps what a plug-in describes of
 * itself, and the host reads back the plug-in class and the extensions.
 */
public class DefaultPluginDescriptor implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private String										id;
	private String										version;
	private String										name;
	private String										tooltip;
	private String										description;
	private boolean										autostart;
	private String										pluginClassName;
	private java.util.List								extensions = new ArrayList();


	public void setId(String id) {
		this.id = id;
	}


	public void setVersion(String version) {
		this.version = version;
	}


	public void setName(String name) {
		this.name = name;
	}


	public void setTooltip(String tooltip) {
		this.tooltip = tooltip;
	}


	public void setDescription(String description) {
		this.description = description;
	}


	public void setAutostart(boolean autostart) {
		this.autostart = autostart;
	}


	/**
	 * Names the class that the host creates for the plug-in.
	 */
	public void setPluginClassName(Class pluginClass) {
		this.pluginClassName = pluginClass.getName();
	}


	public String getPluginClassName() {
		return pluginClassName;
	}


	public void addExtension(DefaultExtension extension) {
		extensions.add(extension);
	}


	/**
	 * The extensions in the order they were added.
	 */
	public java.util.List getExtensions() {
		return extensions;
	}
}
