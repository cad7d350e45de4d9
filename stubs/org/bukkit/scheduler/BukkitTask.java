// Stand-in for the Paper API and server (see README): only what the plugin calls.
package org.bukkit.scheduler;

public class BukkitTask {
    final Runnable task;
    final long period;
    long next;
    boolean cancelled;

    BukkitTask(Runnable task, long next, long period) {
        this.task = task;
        this.next = next;
        this.period = period;
    }

    public void cancel() {
        cancelled = true;
    }
}
