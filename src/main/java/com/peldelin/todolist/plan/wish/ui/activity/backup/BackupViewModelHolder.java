/*
 * Wraps one BackupOperationViewModel in a public final field that the constructor sets once.
 */
package com.peldelin.todolist.plan.wish.ui.activity.backup;

/**
 * Holds a {@link BackupOperationViewModel}.
 */
public final class BackupViewModelHolder {

    public final BackupOperationViewModel viewModel;

    public BackupViewModelHolder(BackupOperationViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
