/*
 * Tracks the status of a user deletion in a live value that starts at IDLE, and reports whether a
 * deletion is in progress.
 */
package com.lp.channel.china.account;

import kotlin.enums.EnumEntriesKt;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.enums.EnumEntries;

public final class DeleteUserViewModel extends ViewModel {
    public final MutableLiveData _state = new MutableLiveData(DeleteState.IDLE);
    /**
     * Same object as _state, so observers of either field see every change.
     */
    public final MutableLiveData state = _state;

    public final boolean isDeleting() {
        // False for a null value or any state other than DELETING.
        return _state.getValue() == DeleteState.DELETING;
    }

    public enum DeleteState {
        IDLE,
        DELETING,
        SUCCESS,
        FAILED;

        private static final EnumEntries<DeleteState> $ENTRIES = EnumEntriesKt.enumEntries(values());

        public static EnumEntries<DeleteState> getEntries() {
            return $ENTRIES;
        }
    }
}
