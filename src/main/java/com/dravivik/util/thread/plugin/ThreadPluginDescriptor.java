/*
 * Describes the thread plugin in code: the constructor fills in its id, version, name and plugin
 * class, and registers one extension for the workbench's ViewProvider extension point. That
 * extension's config node names ThreadViewProvider as its class and carries the view id, label,
 * icon path, tooltip, priority and the ThreadView class name.
 */
package com.dravivik.util.thread.plugin;

import com.dravivik.util.DefaultConfigNode;
import com.dravivik.util.DefaultExtension;
import com.dravivik.util.DefaultPluginDescriptor;

public class ThreadPluginDescriptor extends DefaultPluginDescriptor {
	
	private static final long serialVersionUID = -6011612416334127849L;

	private static final String ID_THREADVIEWPROVIDER = "ThreadViewProvider";
	
	
	/**
	 * Sole public constructor.
	 */
	public ThreadPluginDescriptor() {
		// The method is overridable, so an override in a subclass runs before that subclass's own
		// field initializers.
		initPluginDescriptor();
	}
	
	
	/**
	 * Initializes this plugin descriptor.
	 */
	protected void initPluginDescriptor() {
		//Plugin
		setId("com.dravivik.util.thread.plugin");
		setVersion("1.0.0");
		setName("Space-Killer Thread Plugin");
		setTooltip(null);
		setDescription(null);
		setAutostart(false);
		setPluginClassName(ThreadPlugin.class);
		//Extensions
		addExtension(createThreadViewProvider());
	}
	
	
	protected DefaultExtension createThreadViewProvider() {
		DefaultExtension e = new DefaultExtension();
		e.setExtensionPointId("com.dravivik.util.workbench.ViewProvider");
		// The same constant is also stored as the config node's "id" child below, so the two
		// values cannot drift apart.
		e.setId(ID_THREADVIEWPROVIDER);
		//Config node
		DefaultConfigNode cn = new DefaultConfigNode();
		cn.setClassName(ThreadViewProvider.class);
		cn.addChild("id", ID_THREADVIEWPROVIDER);
		cn.addChild("name", "Threads");
		cn.addChild(
			"icon", 
			"/com/dravivik/util/thread/plugin/icons/matrix_code_icon16.png", 
			"icon");
		cn.addChild("tooltip", "View threads...");
		cn.addChild("priority", 187.44789d);
		cn.addChild("viewClassName", ThreadView.class.getName());
		e.setConfigNode(cn);
		return e;
	}
}
