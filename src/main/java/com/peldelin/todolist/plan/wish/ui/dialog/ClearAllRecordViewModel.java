/*
 * Holds the clear-all dialog's delete state, which starts at IDLE; isDeleting is true only while
 * the state is DELETING.
 */
package com.peldelin.todolist.plan.wish.ui.dialog;

import androidx.lifecycle.K_2;
import androidx.lifecycle.ViewModel;

public class ClearAllRecordViewModel extends ViewModel {

    public final K_2 deleteState = new K_2(DeleteState.IDLE);

    public final boolean isDeleting() {
        return deleteState.d() == DeleteState.DELETING;
    }

    public enum DeleteState {
        IDLE,
        DELETING,
        SUCCESS,
        FAILED
    }
}
