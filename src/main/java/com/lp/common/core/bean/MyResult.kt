/*
 * Moshi-serializable response wrapper; isSuccess treats only code 200 as success.
 */
package com.lp.common.core.bean

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MyResult<out T>(val code: Int, val message: String?, val data: T?) {
    fun isSuccess() = code == 200
}
