/*
 * Bukkit plugin that keeps two welcome messages in a YAML file and lets operators change or reset
 * them by command. On enable it creates the plugin folder and seeds config.yml with default
 * messages if it is missing, then registers the listener for login and join events. write, read
 * and load each build a new Configuration from the file, so every read sees the file as it is on
 * disk and every write saves at once. onCommand picks a branch by command name: the set commands
 * join their arguments into a message, the reset commands write the defaults, and each echoes the
 * result with & codes turned into section-sign color codes.
 */
package me.torvetro.WelcomeNewPlayers;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.config.Configuration;

public class WelcomeNewPlayers extends JavaPlugin {

    protected static Configuration CONFIG;
    static String mainDirectory = "plugins/WelcomeNewPlayers";
    /**
     * The path is relative to the server's working directory.
     */
    File file = new File(mainDirectory + File.separator + "config.yml");
    /**
     * The listener is given this plugin so that it can call read when a player joins.
     */
    private final WelcomeNewPlayersPlayerListener playerListener = new WelcomeNewPlayersPlayerListener(this);
    Logger log = Logger.getLogger("Minecraft");
    String WMversion;

    @Override
    public void onEnable() {
        // The folder must exist before createNewFile, which throws an IOException when the parent
        // folder is missing; mkdir makes only one level, so "plugins" must already exist.
        new File(mainDirectory).mkdir();
        if (!file.exists()) {
			try {
				file.createNewFile();
				log.info("[WelcomeNewPlayers] Generating config file");
				// Defaults are written only when the file was just created; each write call
				// reloads and saves the whole file.
				write("sendto.newplayer", "&cWelcome to the server, &2%name&c! Read the rules!");
				write("sendto.others", "&5[WELCOME]&d: Welcome %name to the server!");
			} catch (Exception ex) {
				ex.printStackTrace();
			}
    	}
    	PluginManager pm = this.getServer().getPluginManager();
        // Both events are needed: login marks first-time players, and join sends the messages.
        pm.registerEvent(Event.Type.PLAYER_LOGIN, this.playerListener, Event.Priority.Normal, this);
    	pm.registerEvent(Event.Type.PLAYER_JOIN, this.playerListener, Event.Priority.Normal, this);
    	PluginDescriptionFile pdffile = this.getDescription();
        // Kept so that wmhelp can print it.
        WMversion = pdffile.getVersion();
        log.info("[WelcomeNewPlayers] Version " + WMversion + " by ExampleDev enabled!");
    }
    /**
     * Dotted keys such as "sendto.others" are stored as a nested node, with others under sendto.
     */
    public void write(String root, Object x) {
    	Configuration CONFIG = load();
    	CONFIG.setProperty(root, x);
    	CONFIG.save();
    }
    public String read(String root) {
    	Configuration CONFIG = load();
    	// The fallback is used when the key is missing; it is already in section-sign form, so the
    	// listener's & replacement leaves it unchanged.
    	return CONFIG.getString(root, "\u00a75[WELCOME]\u00a7d: Welcome %name to the server!");
    }
    /**
     * Returns an empty configuration when loading fails, so read gives its fallback.
     */
    public Configuration load() {
    	try {
    		Configuration CONFIG = new Configuration(file);
    		CONFIG.load();
    		return CONFIG;
    	} catch (Exception e) {
    		e.printStackTrace();
    		// This configuration is never loaded, so it is empty.
    		return new Configuration(file);
    	}
    }
    // console (non-player) senders are always allowed
    public boolean canSet(Player p) {
    	if(p == null) { return true; }
    	return p.isOp();
    }
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
    	String message = "";
    	// player stays null for the console; because canSet(null) returns true, the denial
    	// branches that call player.sendMessage run only for real players.
    	Player player = null;
    	if (sender instanceof Player) {
            player = (Player) sender;
        }
    	if(cmd.getName().equalsIgnoreCase("wmseto")) {
    		if(!canSet(player)) {
    			player.sendMessage(ChatColor.RED + "You don't have permission to do that!");
    			return true;
    		}
			// Each argument gets a trailing space, so args ["Hi", "%name"] give "Hi %name ". The &
			// codes are stored raw and are converted only when the message is shown.
			for(String arg : args) { message += arg + " "; }
    		if(message == "") { return false; }
    		write("sendto.others", message);
    		sender.sendMessage(ChatColor.YELLOW + "Message changed to:");
    		// The preview applies the same conversions the listener uses: & becomes the section
    		// sign and %name becomes a fixed name.
    		sender.sendMessage(message.replace('&', '\u00a7').replace("%name", "Notch"));
    		return true;
    	}
    	if(cmd.getName().equalsIgnoreCase("wmsetp")) {
    		if(!canSet(player)) {
    			player.sendMessage(ChatColor.RED + "You don't have permission to do that!");
    			return true;
    		}
			for(String arg : args) { message += arg + " "; }
			if(message == "") { return false; }
    		write("sendto.newplayer", message);
    		sender.sendMessage(ChatColor.YELLOW + "Message changed to:");
    		sender.sendMessage(message.replace('&', '\u00a7').replace("%name", "Notch"));
    		return true;
    	}
    	if(cmd.getName().equalsIgnoreCase("wmhelp")) {
    		sender.sendMessage(ChatColor.DARK_PURPLE + "[WelcomeNewPlayers]" + ChatColor.RED + " (v" + WMversion + ")" + ChatColor.LIGHT_PURPLE + " Help:");
    		sender.sendMessage(ChatColor.LIGHT_PURPLE + "(/wmseto <message>) to change message sent to others");
    		sender.sendMessage(ChatColor.LIGHT_PURPLE + "(/wmsetp <message>) to change message sent to new player");
    		sender.sendMessage(ChatColor.LIGHT_PURPLE + "(/wmhelp) for help");
    		sender.sendMessage(ChatColor.LIGHT_PURPLE + "(/wmreseto) to reset message sent to others");
    		sender.sendMessage(ChatColor.LIGHT_PURPLE + "(/wmresetp) to reset message sent to new player");
    		sender.sendMessage(ChatColor.LIGHT_PURPLE + "Use &<colorHex> to add colors");
    		sender.sendMessage(ChatColor.LIGHT_PURPLE + "Use %name in place of the player's name");
    		sender.sendMessage(ChatColor.LIGHT_PURPLE + "This plugin was made by ExampleDev");
    		return true;
    	}
    	if(cmd.getName().equalsIgnoreCase("wmreseto")) {
    		if(!canSet(player)) {
    			player.sendMessage(ChatColor.RED + "You don't have permission to do that!");
    			return true;
    		}
			// This is the same default that onEnable seeds.
			write("sendto.others", "&5[WELCOME]&d: Welcome %name to the server!");
    		sender.sendMessage(ChatColor.YELLOW + "Message changed to:");
    		// The already-converted form of the default, echoed without a reload.
    		sender.sendMessage("\u00a75[WELCOME]\u00a7d: Welcome Notch to the server!");
    		return true;
    	}
    	if(cmd.getName().equalsIgnoreCase("wmresetp")) {
    		if(!canSet(player)) {
    			player.sendMessage(ChatColor.RED + "You don't have permission to do that!");
    			return true;
    		}
			write("sendto.newplayer", "&cWelcome to the server, &2%name&c! Read the rules!");
    		sender.sendMessage(ChatColor.YELLOW + "Message changed to:");
    		sender.sendMessage("\u00a7cWelcome to the server, \u00a72Notch\u00a7c! Read the rules!");
    		return true;
    	}
    	// Returning false for other command names lets Bukkit show the usage text.
    	return false;
    }
    @Override
    public void onDisable() {
    	log.info("[WelcomeNewPlayers] Disabled!");
    }
}
