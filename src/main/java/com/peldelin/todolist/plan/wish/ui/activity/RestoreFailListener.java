package com.peldelin.todolist.plan.wish.ui.activity;

/** The button of the restore-failed tip: only closes the tip, the screen stays for another try. */
public final class RestoreFailListener implements Runnable {
    @Override
    public void run() {
    }
}
