/* Stand-in for the Bukkit server API. */
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

	private final List<Listener> listeners = new ArrayList<Listener>();
	private final List<Method> handlers = new ArrayList<Method>();

	/**
	 * @param listener
	 *            whose public @EventHandler methods of one event parameter are registered
	 * @param plugin
	 *            the plug-in that owns them
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method m : listener.getClass().getMethods()) {
			if (m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes().length == 1
					&& Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
				listeners.add(listener);
				handlers.add(m);
			}
		}
	}

	/**
	 * Calls each handler that takes this event, LOWEST priority first.
	 * 
	 * @param event
	 *            the event to deliver
	 */
	public void callEvent(Event event) {
		for (EventPriority priority : EventPriority.values()) {
			for (int i = 0; i < handlers.size(); i++) {
				Method m = handlers.get(i);
				if (m.getAnnotation(EventHandler.class).priority() == priority
						&& m.getParameterTypes()[0].isInstance(event)) {
					try {
						m.invoke(listeners.get(i), event);
					} catch (IllegalAccessException | InvocationTargetException e) {
						throw new RuntimeException("Could not pass " + event.getClass().getSimpleName(), e);
					}
				}
			}
		}
	}
}
