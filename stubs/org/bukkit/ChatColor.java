/* Stand-in for the Bukkit server API. */
package org.bukkit;

public enum ChatColor {
	GRAY('7'), BLUE('9'), GREEN('a'), RED('c'), DARK_GRAY('8'), GOLD('6');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	/**
	 * @return the section sign followed by the colour's code
	 */
	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
