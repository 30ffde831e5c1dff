package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Stand-in for a Minecraft server: loads one plug-in, plays one player's actions, a line each,
 * and prints what the player and the console are shown, without colour codes. As on a server, chat
 * is passed to listeners on its own thread, and scheduled tasks run on the main thread.
 * Actions: op, look MATERIAL, hold MATERIAL [amount], click SLOT, break, /command args,
 * console command args, quit; any other line is chat.
 */
public class Server {

    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final World world = new World();
    private final Thread mainThread = Thread.currentThread();
    private final JavaPlugin plugin;
    private boolean enabled;

    public final Player player = new Player(world);
    /** Every line printed, in order. */
    public final List<String> seen = new ArrayList<>();

    private final CommandSender console = new CommandSender() {
        public void sendMessage(String message) {
            see("[console] " + message);
        }

        public boolean hasPermission(String permission) {
            return true;
        }

        public boolean isOp() {
            return true;
        }
    };

    /** Loads the plug-in whose plugin.yml the loader finds, its data folder in the given folder, and enables it. */
    public Server(ClassLoader loader, File folder) throws Exception {
        Bukkit.setServer(this);
        plugin = JavaPlugin.load(this, loader, folder);
        try {
            plugin.onEnable();
            enabled = true;
            see("Enabled " + plugin.getName());
        } catch (RuntimeException e) {
            see("Error occurred while enabling " + plugin.getName() + ": " + e.getMessage());
        }
    }

    /** Starts with the plug-in jar named, plays the actions read from standard input and stops at its end. */
    public static void main(String[] args) throws Exception {
        File jar = new File(args[0]).getAbsoluteFile();
        Server server = new Server(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader()), jar.getParentFile());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for(String line = in.readLine(); line != null; line = in.readLine()) {
            try {
                server.act(line);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        server.stop();
    }

    /** Plays one action, then the tasks scheduled until then. */
    public void act(String line) {
        play(line);
        scheduler.runTasks();
    }

    private void play(String line) {
        String[] words = line.split(" ");
        switch(words[0]) {
            case "op":
                player.op = true;
                return;
            case "look":
                player.target = new Block(Material.valueOf(words[1]), world);
                return;
            case "hold":
                player.setItemOnCursor(new ItemStack(Material.valueOf(words[1]), words.length > 2 ? Integer.parseInt(words[2]) : 1));
                return;
            case "click":
                pluginManager.callEvent(new InventoryClickEvent(player, player.open, Integer.parseInt(words[1])));
                return;
            case "break":
                if(player.target.getType() != Material.AIR) {
                    BlockBreakEvent event = new BlockBreakEvent(player.target);
                    pluginManager.callEvent(event);
                    if(!event.isCancelled()) {
                        player.target.setType(Material.AIR);
                    }
                }
                return;
            case "console":
                dispatch(console, line.substring(8));
                return;
            case "quit":
                player.online = false;
                pluginManager.callEvent(new PlayerQuitEvent(player));
                return;
        }
        if(line.startsWith("/")) {
            dispatch(player, line.substring(1));
        }else {
            AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, line);
            FutureTask<Void> chat = new FutureTask<>(() -> pluginManager.callEvent(event), null);
            new Thread(chat, "Async Chat Thread").start();
            try {
                chat.get();
            } catch (InterruptedException | ExecutionException e) {
                throw new IllegalStateException("Chat failed", e);
            }
            if(!event.isCancelled()) {
                see("<player> " + line);
            }
        }
    }

    private void dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        Command command = enabled ? plugin.getCommand(words[0]) : null;
        if(command == null) {
            sender.sendMessage("Unknown command: " + words[0]);
        }else {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    /** Disables the plug-in; as on a server, this runs onDisable even when onEnable threw. */
    public void stop() {
        enabled = false;
        plugin.onDisable();
        see("Disabled " + plugin.getName());
    }

    public void see(String line) {
        line = line.replaceAll("\u00a7.", "");
        seen.add(line);
        System.out.println(line);
    }

    public Inventory createInventory(InventoryHolder holder, int size, String title) {
        return new Inventory(title, size);
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public boolean isPrimaryThread() {
        return Thread.currentThread() == mainThread;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public Player getPlayer(UUID id) {
        return player.online && player.getUniqueId().equals(id) ? player : null;
    }
}
