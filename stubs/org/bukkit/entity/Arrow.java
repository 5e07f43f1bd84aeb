/* Stand-in for the Bukkit server API. */
package org.bukkit.entity;

import org.bukkit.Location;

public class Arrow extends Entity {

	private final LivingEntity shooter;

	public Arrow(Location location, LivingEntity shooter) {
		super(location);
		this.shooter = shooter;
	}

	/**
	 * The shooter is fixed here, whereas Bukkit's projectiles offer setShooter.
	 */
	public LivingEntity getShooter() {
		return shooter;
	}
}
