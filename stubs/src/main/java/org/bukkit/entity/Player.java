// Stand-in for Bukkit's Player: what it is sent is printed as [NAME] text.
package org.bukkit.entity;

import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
    private final String name;
    private final boolean op;
    private final World world;

    public Player(String name, boolean op, World world) {
        this.name = name;
        this.op = op;
        this.world = world;
    }

    public String getName() { return name; }

    /**
     * Fixed when the player joins; this stub has no setOp.
     */
    public boolean isOp() { return op; }

    public World getWorld() { return world; }

    @Override
    public void sendMessage(String message) { System.out.println("[" + name + "] " + message); }
}
