// Stand-in for Bukkit's PluginManager: hands each event to the listeners registered for its type.
package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerListener;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private final Map<Event.Type, List<PlayerListener>> listeners = new EnumMap<>(Event.Type.class);

    /**
     * Priority and plugin are ignored; Bukkit orders listeners by priority.
     */
    public void registerEvent(Event.Type type, PlayerListener listener, Event.Priority priority, JavaPlugin plugin) {
        listeners.computeIfAbsent(type, t -> new ArrayList<>()).add(listener);
    }

    public void callEvent(Event.Type type, Player player) {
        for (PlayerListener listener : listeners.getOrDefault(type, List.of())) {
            if (type == Event.Type.PLAYER_LOGIN) listener.onPlayerLogin(new PlayerLoginEvent(player));
            else listener.onPlayerJoin(new PlayerJoinEvent(player));
        }
    }
}
