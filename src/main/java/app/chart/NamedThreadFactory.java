/*
 * Thread factory whose kind picks the name and wrapping of each new thread. Kind 0 runs the task
 * directly on a plain named thread. Kind 1 and every other value wrap the task in a
 * PriorityRunnable, passing 0 or 1 respectively, before naming the thread.
 */
package app.chart;

import app.habititem.support.PriorityRunnable;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {

    // Selects which named thread is created.
    public final int kind;

    public NamedThreadFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        switch (this.kind) {
            case 0:
                return new Thread(runnable, "DrateVikRefreshThread");
            case 1: {
                Thread thread = new Thread(new PriorityRunnable(runnable, 0));
                thread.setName("HeatmapAsyncThread");
                return thread;
            }
            // Any kind other than 0 or 1 ends up here.
            default: {
                Thread thread = new Thread(new PriorityRunnable(runnable, 1));
                thread.setName("WishHeatmapAsync");
                return thread;
            }
        }
    }
}
