/* Stand-in for the Bukkit server API. */
package org.bukkit.plugin.java;

public abstract class JavaPlugin {

	/**
	 * Called by the server once the plug-in is loaded.
	 */
	public void onEnable() {
	}
}
