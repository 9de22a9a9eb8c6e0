/*
 * Parses crash-reporting settings JSON into a SettingsResult and also provides unrelated helper
 * callbacks. parse gives defaults for most keys but requires a "features" object. expires_at is
 * taken as given, or else computed from cache_duration and the current time. The bitmap methods
 * never pool: obtain and obtainDirty allocate new bitmaps, release recycles immediately, and trim
 * and clear do nothing. create returns a KeyAgreement engine, and initialize feeds a ByteBuffer
 * into a MediaMetadataRetriever.
 */
package app.core;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.g0;

import componentsTabIntroKey.HashUtils;

import crypto.EngineFactory;

import java.nio.ByteBuffer;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.ArrayList;

import javax.crypto.KeyAgreement;

import org.json.JSONException;
import org.json.JSONObject;

import permissions.ResultInterceptor;
import permissions.WeekBarListener;

import pool.BitmapStore;

import session.SessionLimits;

import settings.FeatureFlags;
import settings.SettingsParser;
import settings.SettingsResult;

import transitions.TransitionSpec;

import v1.ByteBufferMediaSource;
import v1.RetrieverInitializer;

public class SettingsHelper implements ResultInterceptor, SettingsParser, g0, TransitionSpec, EngineFactory, BitmapStore, RetrieverInitializer {
    public static SharedPreferences sharedPreferences;
    public static SettingsHelper settingsHelper;

    @Override
    public ViewModel a(Class modelClass) {
        return new androidx.navigation.r_2();
    }

    @Override
    public void initialize(MediaMetadataRetriever retriever, Object source) {
        // source must be a ByteBuffer; anything else throws ClassCastException.
        ByteBuffer b = (ByteBuffer) source;
        retriever.setDataSource(new ByteBufferMediaSource(b));
    }

    @Override
    public ViewModel c(Class modelClass, r0.c_2 extras) {
        return a(modelClass);
    }

    @Override
    public Bitmap obtain(int width, int height, Bitmap.Config config) {
        // Both obtain methods allocate a fresh bitmap every time, so no earlier pixels are ever
        // reused.
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    public void onRequestGranted(Activity activity, ArrayList requested, ArrayList results, boolean complete, WeekBarListener listener) {
        if (listener == null) {
            return;
        }
        listener.onResult(results, complete);
    }

    @Override
    public Object create(String algorithm, Provider provider) throws NoSuchAlgorithmException {
        return provider == null ? KeyAgreement.getInstance(algorithm) : KeyAgreement.getInstance(algorithm, provider);
    }

    @Override
    public Bitmap obtainDirty(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    public void release(final Bitmap bitmap) {
        // Recycling frees the pixel memory immediately; the caller must not draw or read this
        // bitmap afterward.
        bitmap.recycle();
    }

    @Override
    public void onRequestFinished(Activity activity, ArrayList requested, ArrayList results, boolean complete, WeekBarListener listener) {
        HashUtils.deliver(results, complete, listener);
    }

    @Override
    public void trim(final int level) {
    }

    @Override
    public SettingsResult parse(StackTraceTrimmer trimmer, JSONObject settingsJson) throws JSONException {
        settingsJson.optInt("settings_version", 0);
        // Defaults when keys are absent: cache 3600 seconds, 10 on-demand uploads per minute,
        // backoff base 1.2 and step 60 seconds.
        int cacheDuration = settingsJson.optInt("cache_duration", 3600);
        double uploadRate = settingsJson.optDouble("on_demand_upload_rate_per_minute", 10.0);
        double backoffBase = settingsJson.optDouble("on_demand_backoff_base", 1.2);
        int backoffStep = settingsJson.optInt("on_demand_backoff_step_duration_seconds", 60);
        SessionLimits sessionLimits;
        if (settingsJson.has("session")) {
            int max_custom_exception_events = settingsJson.getJSONObject("session").optInt("max_custom_exception_events", 8);
            sessionLimits = new SessionLimits(max_custom_exception_events);
        } else {
            // With no "session" object, an empty JSONObject supplies the default limit of 8.
            int max_custom_exception_events1 = new JSONObject().optInt("max_custom_exception_events", 8);
            sessionLimits = new SessionLimits(max_custom_exception_events1);
        }
        // Unlike the other keys, "features" is required: getJSONObject throws JSONException when
        // it is missing, which aborts the whole parse.
        JSONObject features = settingsJson.getJSONObject("features");
        boolean collect_reports = features.optBoolean("collect_reports", true);
        boolean collect_anrs = features.optBoolean("collect_anrs", false);
        boolean collect_build_ids = features.optBoolean("collect_build_ids", false);
        FeatureFlags featureFlags = new FeatureFlags(collect_reports, collect_anrs, collect_build_ids);
        long expiresAt;
        if (settingsJson.has("expires_at")) {
            // optLong returns 0 when the value cannot be read as a number.
            expiresAt = settingsJson.optLong("expires_at");
        } else {
            // The long cast comes before the multiply to avoid int overflow. Example:
            // cache_duration 3600 adds 3,600,000 ms to the current wall-clock time.
            expiresAt = (long) cacheDuration * 1000L + System.currentTimeMillis();
        }
        return new SettingsResult(expiresAt, sessionLimits, featureFlags, uploadRate, backoffBase, backoffStep);
    }

    @Override
    public void clear() {
    }

    public float getAlpha(float start, float end) {
        return 1.0f;
    }
}
