/*
 * Detects players joining for the first time and sends welcome messages. At login, a player with
 * no saved data file whose login is allowed is recorded in the login map; otherwise any stale
 * entry for that player is dropped. At join, the entry is removed, and if it was present, every
 * other online player gets the "others" message, the console gets a copy with colors stripped, and
 * the new player gets the "newplayer" message. Messages are read from the config at each join
 * through the static plugin field that the constructor sets.
 */
package me.torvetro.WelcomeNewPlayers;

import java.io.File;
import java.util.HashMap;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerListener;
import org.bukkit.event.player.PlayerLoginEvent;

public class WelcomeNewPlayersPlayerListener extends PlayerListener {
    public static final Logger log = Logger.getLogger("Minecraft");
    /**
     * Keyed by the Player object; only the presence of an entry matters, not its value.
     */
    HashMap<Player, String> login = new HashMap<Player, String>();
    public static WelcomeNewPlayers plugin;
    public WelcomeNewPlayersPlayerListener(WelcomeNewPlayers instance) { plugin = instance; }

    @Override
    public void onPlayerLogin(PlayerLoginEvent event) {
		Player p = event.getPlayer();
		String name = p.getName();
		// a player without a saved data file has never joined before
		File file = new File(p.getWorld().getName() + "/players/" + name + ".dat");
		// The ALLOWED check keeps refused logins out of the map, so they never trigger a welcome.
		if(!file.exists() && event.getResult() == PlayerLoginEvent.Result.ALLOWED) { login.put(p, "true"); }
		else if(login.containsKey(p)) { login.remove(p); }
	}
	@Override
    public void onPlayerJoin(PlayerJoinEvent event) {
    	Player p = event.getPlayer();
    	// Removing the entry here means each first join is welcomed once; null means this is not a
    	// first-time player.
    	String sendBoolean = login.remove(p);
    	if (sendBoolean != null) {
    		System.out.println("[WelcomeNewPlayers] " + p.getName() + " has joined for the first time");
    		for (Player player : Bukkit.getServer().getOnlinePlayers()) {
    			// The reference comparison skips the joining player, who gets a separate message
    			// below.
    			if (p != player) {
    				player.sendMessage(plugin.read("sendto.others").replace("&", "\u00a7").replace("%name", p.getName()));
    			}
    		}
    		// color codes are stripped for the console
    		System.out.println(plugin.read("sendto.others").replace("&", "\u00a7").replace("%name", p.getName()).replace("\u00a7a", "").replace("\u00a7b", "").replace("\u00a7c", "").replace("\u00a7d", "").replace("\u00a7e", "").replace("\u00a7f", "").replace("\u00a71", "").replace("\u00a72", "").replace("\u00a73", "").replace("\u00a74", "").replace("\u00a75", "").replace("\u00a76", "").replace("\u00a77", "").replace("\u00a78", "").replace("\u00a79", "").replace("\u00a70", ""));
    		// The new player is messaged after the broadcast and the console copy.
    		p.sendMessage(plugin.read("sendto.newplayer").replace("&", "\u00a7").replace("%name", p.getName()));
		}
	}
}
