package scroll

/** Whether a content view can still scroll (canRefresh / canLoadMore): the refresh layout's SmartUtil. */
typealias ScrollBoundaryUtil = com.scwang.smart.refresh.layout.util.SmartUtil
