package com.scwang.smart.refresh.layout

import com.scwang.smart.refresh.layout.api.RefreshKernel

/** The layout's refresh kernel (its protected mKernel), reached from the library's own package. */
val SmartRefreshLayout.K0: RefreshKernel
    get() = mKernel
