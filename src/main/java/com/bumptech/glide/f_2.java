package com.bumptech.glide;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;
import androidx.viewbinding.ViewBindings;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import kotlin.jvm.functions.Function1;

/**
 * View and number helpers that the app calls through one short name (not a Glide class):
 * o = find a child view by id, r = dp to px, s = sp to px, F/I = show or hide (gone/invisible),
 * x = hide, E = show, A = uniform auto-size text, l = click action, m = exact product of two
 * amounts, i = MD5 of a file's bytes, p = the context's locale.
 */
public final class f_2 {
    private f_2() {
    }

    public static View o(View root, int id) {
        return ViewBindings.findChildViewById(root, id);
    }

    public static int r(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    public static float s(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().getDisplayMetrics());
    }

    public static void F(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void I(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public static void x(View view) {
        view.setVisibility(View.GONE);
    }

    public static void E(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void A(TextView textView, int minSizeSp, int maxSizeSp, int stepSp) {
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView, minSizeSp, maxSizeSp, stepSp, TypedValue.COMPLEX_UNIT_SP);
    }

    public static void l(View view, Function1<? super View, ?> action) {
        view.setOnClickListener(action::invoke);
    }

    public static double m(double amount, double ratio) {
        return new BigDecimal(String.valueOf(amount)).multiply(new BigDecimal(String.valueOf(ratio))).doubleValue();
    }

    public static String i(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format(Locale.ROOT, "%02x", b));
            }
            return hex.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }

    public static Locale p(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0);
    }
}
