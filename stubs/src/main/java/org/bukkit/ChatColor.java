package org.bukkit;

/**
 * Stand-in for the Bukkit API: chat colours, written as a section sign and a code.
 */
public enum ChatColor {
    RED('c'), AQUA('b'), WHITE('f'), GOLD('6'), GRAY('7'), GREEN('a');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
