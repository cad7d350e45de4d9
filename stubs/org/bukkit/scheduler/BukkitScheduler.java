// Stand-in for the Paper API and server (see README): only what the plugin calls.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

/** Runs tasks by server ticks; the host lets ticks pass with tick(n). */
public class BukkitScheduler {
    private final List<BukkitTask> tasks = new ArrayList<>();
    private long now;

    public BukkitTask runTaskLater(JavaPlugin plugin, Runnable task, long delay) {
        return schedule(task, delay, 0);
    }

    /** A delay under one tick runs on the next tick; a period of 0 runs once. */
    public BukkitTask schedule(Runnable task, long delay, long period) {
        BukkitTask scheduled = new BukkitTask(task, now + Math.max(1, delay), period);
        tasks.add(scheduled);
        return scheduled;
    }

    public void tick(long ticks) {
        for (long i = 0; i < ticks; i++) {
            now++;
            for (BukkitTask task : List.copyOf(tasks)) {
                if (!task.cancelled && task.next == now) {
                    task.next += task.period;
                    if (task.period <= 0) {
                        task.cancel();
                    }
                    task.task.run();
                }
            }
            tasks.removeIf(task -> task.cancelled);
        }
    }
}
