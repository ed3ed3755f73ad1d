package com.dravivik.util.workbench;

import com.dravivik.util.DefaultConfigNode;
import com.dravivik.util.DefaultExtension;
import com.dravivik.util.DefaultPluginDescriptor;
import com.dravivik.util.Platform;
import com.dravivik.util.ThreadManager;
import com.dravivik.util.thread.WorkerThread;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Stand-in for the host workbench: it loads a plug-in descriptor, creates the views of its
 * ViewProvider extensions and shows each in a window of its own, while the platform's thread
 * manager is given a few threads to show.
 */
public class Workbench {

	public static final String							VIEW_PROVIDER_POINT_ID = "com.dravivik.util.workbench.ViewProvider";
	public static final String							DEFAULT_DESCRIPTOR = "com.dravivik.util.thread.plugin.ThreadPluginDescriptor";


	/**
	 * Root view of a window: its component holds the component of its child view.
	 */
	public static class RootView extends View {

		protected Component createComponent() {
			return new JPanel(new BorderLayout());
		}

		protected void installChildComponent(View child, Component childComponent) {
			((Container)getComponent()).add(childComponent);
		}

		protected void uninstallChildComponent(View child, Component childComponent) {
			((Container)getComponent()).remove(childComponent);
		}
	}


	/**
	 * Creates the descriptor that descriptorClassName names and the plug-in class it names, then
	 * for each ViewProvider extension the provider that its config node names, set up from that
	 * node, and the provider's view. Returns the views in the order of the extensions.
	 */
	public static java.util.List createViews(String descriptorClassName) throws Exception {
		DefaultPluginDescriptor descriptor = (DefaultPluginDescriptor)newInstance(descriptorClassName);
		newInstance(descriptor.getPluginClassName());
		java.util.List views = new ArrayList();
		for (Iterator i = descriptor.getExtensions().iterator(); i.hasNext(); ) {
			DefaultExtension e = (DefaultExtension)i.next();
			if (!VIEW_PROVIDER_POINT_ID.equals(e.getExtensionPointId()))
				continue;
			DefaultConfigNode cn = e.getConfigNode();
			DefaultViewProvider provider = (DefaultViewProvider)newInstance(cn.getClassName());
			provider.setConfigNode(cn);
			views.add(provider.createView());
		}
		return views;
	}


	private static Object newInstance(String className) throws Exception {
		return Class.forName(className).getDeclaredConstructor().newInstance();
	}


	/**
	 * Shows view in a window titled with its title. Closing the window takes the view off its
	 * parent.
	 */
	private static void showView(final View view) {
		final RootView root = new RootView();
		JFrame frame = new JFrame(view.getTitle());
		frame.getContentPane().add(root.getComponent());
		root.addChild(view);
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosed(WindowEvent e) {
				root.removeChild(view);
			}
		});
		frame.pack();
		frame.setVisible(true);
	}


	/**
	 * A task that sleeps for millis.
	 */
	private static Runnable sleeper(final long millis) {
		return new Runnable() {
			public void run() {
				try {
					Thread.sleep(millis);
				} catch (InterruptedException e) {
					// ends early
				}
			}
		};
	}


	/**
	 * Starts the workbench with the descriptor class named by the first argument, or
	 * DEFAULT_DESCRIPTOR.
	 */
	public static void main(String[] args) throws Exception {
		ThreadManager manager = Platform.getInstance().getThreadManager();
		WorkerThread worker = new WorkerThread("Worker");
		worker.setDaemon(true);
		worker.start();
		manager.registerThread(worker);
		worker.addTask(sleeper(4000));
		java.util.List views = createViews(args.length > 0 ? args[0] : DEFAULT_DESCRIPTOR);
		for (Iterator i = views.iterator(); i.hasNext(); ) {
			final View view = (View)i.next();
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					showView(view);
				}
			});
		}
		Thread plain = new Thread(sleeper(6000), "Plain");
		plain.start();
		manager.registerThread(plain);
		plain.join();
		manager.unregisterThread(plain);
	}
}
