package launcher

import com.peldelin.todolist.plan.wish.R

/** Launcher makers with their own way of allowing an app to place widgets; [stringRes] explains it. */
enum class LauncherVendor(val stringRes: Int) {
    XIAOMI(R.string.widget_vendor_hint_xiaomi),
    VIVO(R.string.widget_vendor_hint_vivo),
    OPLUS(R.string.widget_vendor_hint_oplus),
    HONOR(R.string.widget_vendor_hint_honor),
    HUAWEI(R.string.widget_vendor_hint_huawei),
    GENERIC(R.string.widget_vendor_hint_generic),
}
