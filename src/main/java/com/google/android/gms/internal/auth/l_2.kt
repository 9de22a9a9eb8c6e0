package com.google.android.gms.internal.auth

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources

/** Short-named host: AppCompat's drawable lookup. */
object l_2 {
    @JvmStatic
    fun Y(context: Context, @DrawableRes id: Int): Drawable? = AppCompatResources.getDrawable(context, id)
}
