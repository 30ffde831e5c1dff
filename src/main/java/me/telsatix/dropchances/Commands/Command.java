/*
 * Contract for a subcommand that acts on a sender and arguments.
 */
package me.telsatix.dropchances.Commands;

import org.bukkit.command.CommandSender;

public interface Command {

    void onCommand(CommandSender s, String[] args);

}
