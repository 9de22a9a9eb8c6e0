package com.google.android.gms.internal.play_billing

import android.content.Intent
import android.os.Bundle
import android.util.Log

/**
 * The billing client's logging and bundle helpers under their short name (not the Play Billing
 * library): h/i log a warning, e reads the response of a billing screen from its result intent,
 * b puts the client's request details into the extras of a service call.
 */
object r_2 {
    /** Version of the request extras that b writes. */
    @JvmField
    val a: Int = 1

    /** A billing screen's answer: its response code [a] and debug message [b]. */
    class Response(@JvmField val a: Int, @JvmField val b: String)

    @JvmStatic
    fun h(tag: String, message: String) {
        Log.w(tag, message)
    }

    @JvmStatic
    fun i(tag: String, message: String, error: Throwable?) {
        Log.w(tag, message, error)
    }

    /**
     * The response of a billing screen: RESPONSE_CODE and DEBUG_MESSAGE of the intent's extras.
     * No intent or no extras reads as an error (6).
     */
    @JvmStatic
    fun e(tag: String, intent: Intent?): Response {
        val extras = intent?.extras
        if (extras == null) {
            h(tag, "Got null intent!")
            return Response(6, "An internal error occurred.")
        }
        return Response(extras.getInt("RESPONSE_CODE", 6), extras.getString("DEBUG_MESSAGE") ?: "")
    }

    /** The client's session, tag and variant written into the extras of a service call. */
    @JvmStatic
    fun b(session: Long, extras: Bundle, tag: String?, variant: String?) {
        extras.putInt("extrasVersion", a)
        extras.putLong("billingClientSessionId", session)
        extras.putString("playBillingLibraryTag", tag)
        extras.putString("playBillingLibraryVariant", variant)
    }
}
