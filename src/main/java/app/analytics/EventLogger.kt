/*
 * Sends usage events to the analytics instance from AnalyticsHolder.getAnalytics() and writes a
 * matching Logcat line under the "lucaevent" tag. logFunUsage puts each true flag into a Bundle as
 * the string "true" and sends them together as one "useFun" event. logItemStyle sends one
 * "itemStyle" parameter under the "style" event. Neither method keeps state, so they can be called
 * in any order.
 */
package app.analytics

import android.os.Bundle
import android.util.Log
import app.analytics4.AnalyticsHolder

/**
 * 事件日志工具类
 * 用于收集和记录应用使用数据
 */
class EventLogger {

    /**
     * 记录功能使用情况
     * @param usePlanSingleType 是否使用单一计划类型
     * @param useTargetNum 是否使用目标数量
     * @param useTimer 是否使用计时器
     * @param usePenalty 是否使用惩罚
     * @param useDescription 是否使用描述
     * @param useShowInWhichDay 是否使用显示日期
     * @param useRandomCoin 是否使用随机硬币
     * @param useNotifyTime 是否使用通知时间
     */
    fun logFunUsage(usePlanSingleType: Boolean, useTargetNum: Boolean, useTimer: Boolean,
    usePenalty: Boolean, useDescription: Boolean, useShowInWhichDay: Boolean, useRandomCoin: Boolean, useNotifyTime: Boolean) {
        // The instance is fetched on every call. Unlike logItemStyle, this method catches nothing,
        // so a failure in getAnalytics or logEvent reaches the caller.
        val firebaseAnalytics = AnalyticsHolder.getAnalytics()
        val params = Bundle()
        // A false flag adds no key at all, so an unused feature shows up as a missing key, never
        // as "false". With all eight flags false, the event is sent with an empty Bundle.
        if(usePlanSingleType){
            params.putString("usePlanSingleType", usePlanSingleType.toString())
        }
        if(useTargetNum){
            params.putString("useTargetNum", useTargetNum.toString())
        }
        if(useTimer){
            params.putString("useTimer", useTimer.toString())
        }
        if(usePenalty){
            params.putString("usePenalty", usePenalty.toString())
        }
        if(useDescription){
            params.putString("useDescription", useDescription.toString())
        }
        if(useShowInWhichDay){
            params.putString("useShowInWhichDay", useShowInWhichDay.toString())
        }
        if(useRandomCoin){
            params.putString("useRandomCoin", useRandomCoin.toString())
        }
        if(useNotifyTime){
            params.putString("useNotifyTime", useNotifyTime.toString())
        }
        firebaseAnalytics.logEvent("useFun", params)
        // Unlike the Bundle, this Logcat line prints false values as well as true ones.
        Log.i("lucaevent", "useFun usePlanSingleType:$usePlanSingleType useTargetNum:$useTargetNum useTimer:$useTimer usePenalty:$usePenalty useDescription:$useDescription useShowInWhichDay:$useShowInWhichDay useRandomCoin:$useRandomCoin")
    }

    /**
     * 记录项目风格选择
     * @param isBar 是否为 bar 样式
     */
    fun logItemStyle(isBar: Boolean){
        // Any exception from fetching the instance or logging is swallowed, so switching the style
        // never fails because of analytics. The value is sent as text, for example "isBar:true".
        try {
            val firebaseAnalytics = AnalyticsHolder.getAnalytics()
            val params = Bundle()
            params.putString("itemStyle", "isBar:$isBar")
            firebaseAnalytics.logEvent("style", params)
            Log.i("lucaevent", "switchItemStyle isBar:$isBar")
        }catch (e: Exception){

        }
    }
}
