// Stand-in for Bukkit's PlayerLoginEvent.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerLoginEvent extends PlayerEvent {
    public enum Result { ALLOWED }

    public PlayerLoginEvent(Player player) { super(player); }

    /**
     * Always ALLOWED here; Bukkit's result can be changed.
     */
    public Result getResult() { return Result.ALLOWED; }
}
