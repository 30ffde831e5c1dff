package org.bukkit.scheduler;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the Bukkit API: queues tasks from any thread; the server runs them on its main
 * thread after each action.
 */
public class BukkitScheduler {

    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public void runTask(JavaPlugin plugin, Runnable task) {
        tasks.add(task);
    }

    /** Runs the queued tasks on the calling thread. */
    public void runTasks() {
        for(Runnable task = tasks.poll(); task != null; task = tasks.poll()) {
            task.run();
        }
    }
}
