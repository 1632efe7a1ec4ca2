// Stand-in for Bukkit's ChatColor: a section sign and the colour's code.
package org.bukkit;

public enum ChatColor {
    /**
     * Only four of Bukkit's colours exist here, so code using any other colour will not compile.
     */
    RED('c'), YELLOW('e'), DARK_PURPLE('5'), LIGHT_PURPLE('d');

    private final char code;

    ChatColor(char code) { this.code = code; }

    @Override
    public String toString() { return "\u00a7" + code; }
}
