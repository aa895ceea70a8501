// Stand-in for the Bukkit server.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

	public final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
	public final Map<String, JavaPlugin> commands = new HashMap<>();
	private final List<Listener> listeners = new ArrayList<>();

	public void registerEvents(Listener listener, Plugin plugin) {
		listeners.add(listener);
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	/**
	 * Bukkit also calls onDisable, unregisters its listeners and cancels its tasks; here those
	 * remain.
	 */
	public void disablePlugin(Plugin plugin) {
		plugins.values().remove(plugin);
		commands.values().removeIf(owner -> owner == plugin);
	}

	public void callEvent(Object event) throws ReflectiveOperationException {
		for (Listener listener : listeners) {
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
					method.invoke(listener, event);
				}
			}
		}
	}
}
