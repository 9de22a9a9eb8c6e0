package app.drawer

/** Layout params of a drawer layout's children. */
typealias DrawerLayoutParams = androidx.drawerlayout.widget.DrawerLayout.LayoutParams
