/* Stand-in for the Bukkit server API. */
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Event;

/** A living entity shoots a bow. */
public class EntityShootBowEvent extends Event {

	private final LivingEntity entity;
	private final Entity projectile;

	public EntityShootBowEvent(LivingEntity entity, Entity projectile) {
		this.entity = entity;
		this.projectile = projectile;
	}

	public LivingEntity getEntity() {
		return entity;
	}

	public Entity getProjectile() {
		return projectile;
	}
}
