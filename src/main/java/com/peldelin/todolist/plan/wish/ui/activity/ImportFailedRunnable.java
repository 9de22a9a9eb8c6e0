package com.peldelin.todolist.plan.wish.ui.activity;

import app.toast.ToastHelper;

/** Posted when a picked backup file could not be copied in for a restore: says so. */
public final class ImportFailedRunnable implements Runnable {
    public final Object task;

    public ImportFailedRunnable(Object task) {
        this.task = task;
    }

    @Override
    public void run() {
        ToastHelper.showError("导入失败，请检查备份文件", false);
    }
}
