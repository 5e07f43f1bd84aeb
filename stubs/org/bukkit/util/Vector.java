/* Stand-in for the Bukkit server API. */
package org.bukkit.util;

public class Vector {

	private double x, y, z;

	public Vector(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/**
	 * @param m
	 *            factor
	 * @return this vector, scaled by m
	 */
	public Vector multiply(int m) {
		x *= m;
		y *= m;
		z *= m;
		return this;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	@Override
	public String toString() {
		return "(" + x + ", " + y + ", " + z + ")";
	}
}
