/* The example that plays a Bukkit server's part: loads the plug-in, delivers a player's events. */
package server;

import java.io.InputStream;
import java.util.Properties;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.enchantment.EnchantItemEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class ExampleServer {

	/**
	 * Starts a fresh server and loads the plug-in into it: reads main from plugin.yml, creates that
	 * class and enables it.
	 * 
	 * @return the enabled plug-in
	 * @throws Exception
	 *             if plugin.yml or its main class cannot be loaded
	 */
	public static JavaPlugin load() throws Exception {
		Bukkit.setServer(new Server());
		Properties pluginYml = new Properties();
		InputStream in = ExampleServer.class.getResourceAsStream("/plugin.yml");
		try {
			pluginYml.load(in);
		} finally {
			in.close();
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName(pluginYml.getProperty("main")).newInstance();
		plugin.onEnable();
		return plugin;
	}

	/**
	 * A player enchants new bows until one is enchanted, shoots it, and the arrow hits a mob.
	 * 
	 * @param args
	 *            the enchanting table's level cost, 30 when none is given
	 * @throws Exception
	 *             if the plug-in cannot be loaded
	 */
	public static void main(String[] args) throws Exception {
		int cost = args.length > 0 ? Integer.parseInt(args[0]) : 30;
		load();
		PluginManager server = Bukkit.getServer().getPluginManager();
		World world = new World();
		Player player = new Player(new Location(world, 0, 64, 0, 30, -10));
		ItemStack bow;
		do {
			bow = new ItemStack(Material.BOW);
			server.callEvent(new EnchantItemEvent(player, bow, cost));
		} while (!bow.hasItemMeta());
		System.out.println("Bow's lore: " + bow.getItemMeta().getLore());
		System.out.println("Messages: " + player.getMessages());

		player.setItemInHand(bow);
		Arrow arrow = new Arrow(player.getEyeLocation(), player);
		server.callEvent(new EntityShootBowEvent(player, arrow));
		for (String key : new String[] { "poisonous", "isExploding", "isWithering", "isQuick" }) {
			if (arrow.hasMetadata(key)) {
				System.out.println("Arrow's metadata: " + key + " = " + arrow.getMetadata(key).get(0).asInt());
			}
		}

		LivingEntity target = new LivingEntity(new Location(world, -5, 64, 9, 0, 0));
		server.callEvent(new EntityDamageByEntityEvent(arrow, target));
		System.out.println("Target's potion effects: " + target.getActivePotionEffects());
		for (World.Explosion explosion : world.getExplosions()) {
			System.out.println("Explosion of power " + explosion.power + " at " + explosion.location);
		}
		System.out.println("Arrow's velocity: " + arrow.getVelocity());
	}
}
