package com.peldelin.todolist.plan.wish.ui.activity;

/** The button of the restore-succeeded tip: the backup screen closes. */
public final class RestoreSuccessListener implements Runnable {
    public final BackupActivity.RestoreBackupTask task;

    public RestoreSuccessListener(BackupActivity.RestoreBackupTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.owner().finish();
    }
}
