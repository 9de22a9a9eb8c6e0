/*
 * Base fragment whose view is whatever the subclass binding returns; onCreateView is final.
 */
package com.lp.common.core.base.fragment

import O0.a_2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

abstract class BaseFragment<T : a_2> : Fragment() {
    abstract fun getBinding(): a_2?

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = getBinding()
        // A null binding yields a null view, so the fragment has no UI.
        return binding?.b()
    }
}
