// Stand-in for the Bukkit server: loads plugins/*.jar, then runs console lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
    private final PluginManager pluginManager = new PluginManager();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final Map<String, Player> online = new LinkedHashMap<>();
    private final World world = () -> "world";
    private final CommandSender console = message -> System.out.println(message);

    public Server() {
        // Each new Server overwrites the static one here, whereas Bukkit's setServer refuses to
        // replace a server already set.
        Bukkit.server = this;
        new File("plugins").mkdirs();
    }

    public PluginManager getPluginManager() { return pluginManager; }

    public Collection<Player> getOnlinePlayers() { return online.values(); }

    public void load(ClassLoader loader) throws Exception {
        PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.initialize(this, description);
        plugins.add(plugin);
        plugin.onEnable();
    }

    public void run(BufferedReader in) throws IOException {
        for (String line; (line = in.readLine()) != null && !line.equals("stop"); ) {
            String[] words = line.split(" ");
            int at = line.indexOf(": /");
            CommandSender sender = at < 0 ? console : online.get(line.substring(0, at));
            if (words[0].equals("join") && words.length > 1) join(new Player(words[1], line.endsWith(" op"), world));
            else if (sender != null) command(sender, at < 0 ? line : line.substring(at + 3));
            else console.sendMessage(line.substring(0, at) + " is not online");
        }
        for (JavaPlugin plugin : plugins) plugin.onDisable();
    }

    private void join(Player player) throws IOException {
        pluginManager.callEvent(Event.Type.PLAYER_LOGIN, player);
        online.put(player.getName(), player);
        pluginManager.callEvent(Event.Type.PLAYER_JOIN, player);
        File data = new File(world.getName() + "/players/" + player.getName() + ".dat");
        data.getParentFile().mkdirs();
        data.createNewFile();
    }

    private void command(CommandSender sender, String line) {
        String[] words = line.split(" ");
        String name = words[0].toLowerCase();
        for (JavaPlugin plugin : plugins) {
            Map<?, ?> command = (Map<?, ?>) plugin.getDescription().getCommands().get(name);
            if (command == null) continue;
            if (!plugin.onCommand(sender, new Command(name), words[0], Arrays.copyOfRange(words, 1, words.length))) {
                sender.sendMessage(command.get("usage").toString().replace("<command>", words[0]));
            }
            return;
        }
        sender.sendMessage("Unknown command: " + words[0]);
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        for (File jar : new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"))) {
            server.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader()));
        }
        server.run(new BufferedReader(new InputStreamReader(System.in)));
    }
}
