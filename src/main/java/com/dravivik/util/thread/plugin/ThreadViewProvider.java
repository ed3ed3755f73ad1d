/*
 * Workbench view provider that, after the default setup, gives each ThreadView the provider's
 * name, tooltip and icon as its title, tooltip and icon.
 */
package com.dravivik.util.thread.plugin;

import com.dravivik.util.workbench.DefaultViewProvider;
import com.dravivik.util.workbench.View;

public class ThreadViewProvider extends DefaultViewProvider {
	
	
	/**
	 * Sole public constructor.
	 */
	public ThreadViewProvider() {
	}
	
	protected void initView(View v) {
		super.initView(v);
		if (v instanceof ThreadView) {
			ThreadView tv = (ThreadView)v;
			tv.setTitle(getName());
			tv.setTooltip(getTooltip());
			tv.setIcon(getIcon());
		}
	}
}
