/* Stand-in for the Bukkit server API. */
package org.bukkit;

public final class Bukkit {

	private static Server server = new Server();

	/**
	 * @return the running server
	 */
	public static Server getServer() {
		return server;
	}

	/**
	 * @param server
	 *            the server that plug-ins see from now on
	 */
	public static void setServer(Server server) {
		Bukkit.server = server;
	}
}
