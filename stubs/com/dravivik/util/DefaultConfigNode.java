package com.dravivik.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the host platform's config node: the class that an extension contributes, and named
 * values that are read back by name.
 */
public class DefaultConfigNode implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private String										className;
	private Map											children = new HashMap();


	public void setClassName(Class c) {
		this.className = c.getName();
	}


	public String getClassName() {
		return className;
	}


	public void addChild(String name, Object value) {
		children.put(name, value);
	}


	/**
	 * The type tells the host how to read the value. The only type used, "icon", marks a
	 * classpath resource path, which the view provider loads; the value is kept as given.
	 */
	public void addChild(String name, Object value, String type) {
		addChild(name, value);
	}


	/**
	 * The value added under name, or null.
	 */
	public Object getChildValue(String name) {
		return children.get(name);
	}
}
