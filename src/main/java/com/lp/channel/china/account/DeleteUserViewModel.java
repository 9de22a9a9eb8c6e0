package com.lp.channel.china.account;

import M3.h_2;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import v6.a_2;

public final class DeleteUserViewModel extends ViewModel {
    public final MutableLiveData _state = new MutableLiveData(DeleteState.IDLE);
    /**
     * Same instance as _state, so writes through either reach all observers.
     */
    public final MutableLiveData state = _state;

    /**
     * False for IDLE, SUCCESS and FAILED alike.
     */
    public final boolean isDeleting() {
        return _state.getValue() == DeleteState.DELETING;
    }

    public enum DeleteState {
        IDLE,
        DELETING,
        SUCCESS,
        FAILED;

        private static final a_2 $ENTRIES = h_2.l(values());

        public static a_2 getEntries() {
            return $ENTRIES;
        }
    }
}
