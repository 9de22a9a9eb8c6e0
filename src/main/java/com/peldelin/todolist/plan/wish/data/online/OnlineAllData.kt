/*
 * Holds the full set of backup data as lists of online entities plus a format version, and turns
 * it into JSON through Moshi. wishGroupList and coinTypeList have defaults, so JSON without those
 * keys can still be read.
 */
package com.peldelin.todolist.plan.wish.data.online

import android.util.Log
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi

@JsonClass(generateAdapter = true)
data class OnlineAllData(
    val minVersion: Int,
    val habitList: List<OnlineHabit>,
    val habitRecordList: List<OnlineHabitRecord>,
    val habitGroupList: List<OnlineHabitGroup>,
    val wishGroupList: List<OnlineWishGroup> = emptyList(),
    val wishList: List<OnlineWish>,
    val wishRecordList: List<OnlineWishRecord>,
    val delayFinesRecordList: List<OnlineDelayFinesRecord>,
    val challengeFinishRecord: List<OnlineChallengeFinishRecord>,
    val draneNixList: List<OnlineDraneNix>,
    val coinTypeList: List<OnlineCoinType> = ArrayList<OnlineCoinType>(),
) {
    // ---- JSON serializer (Moshi) ----

    fun toJsonString(): String {
        // A new Moshi instance is built on each call. Because of @JsonClass(generateAdapter =
        // true), Moshi uses OnlineAllDataJsonAdapter for this class.
        val adapter = Moshi.Builder().build().adapter(OnlineAllData::class.java)
        val json = adapter.toJson(this)
        // Logs the whole JSON at info level together with the calling thread's name.
        Log.i(this::class.java.simpleName, "${Thread.currentThread().name}:generateLocalModelJsonBySelf toJson = $json")
        return json
    }

    /** The backup's format version, under the name the restore reads. */
    val version: Int
        get() = minVersion
}
