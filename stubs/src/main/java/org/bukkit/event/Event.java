// Stand-in for Bukkit's Event.
package org.bukkit.event;

public abstract class Event {
    /**
     * Only two event types and one priority exist here, far fewer than in Bukkit.
     */
    public enum Type { PLAYER_LOGIN, PLAYER_JOIN }

    public enum Priority { Normal }
}
