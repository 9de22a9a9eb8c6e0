/*
 * Bundles several small factories and callbacks. create looks up a KeyFactory engine, and get
 * builds a task queue. The two permission-result hooks forward results: onRequestGranted calls the
 * listener directly, while onRequestFinished goes through HashUtils.deliver. accept ignores its
 * value.
 */
package app.core;

import android.app.Activity;

import app.auth.ValueReceiver;

import componentsTabIntroKey.HashUtils;

import crypto.EngineFactory;

import executors.QueueFactory;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.ArrayList;
import java.util.concurrent.Executors;

import permissions.ResultInterceptor;
import permissions.WeekBarListener;

import providers.ComponentProvider;

import tasks.SerialQueue;

import util2.InstanceSupplier;

public final class KeyFactoryProvider implements ValueReceiver, ResultInterceptor, QueueFactory, ComponentProvider, EngineFactory, InstanceSupplier {

    @Override
    public Object create(String algorithm, Provider provider) throws NoSuchAlgorithmException {
        // A null provider means the highest-priority installed provider supporting the algorithm
        // is used. An unknown algorithm throws NoSuchAlgorithmException.
        return provider == null ? KeyFactory.getInstance(algorithm) : KeyFactory.getInstance(algorithm, provider);
    }

    @Override
    public void onRequestGranted(Activity activity, ArrayList requested, ArrayList results, boolean complete, WeekBarListener listener) {
        // A missing listener drops the results silently.
        if (listener == null) {
            return;
        }
        listener.onResult(results, complete);
    }

    @Override
    public void onRequestFinished(Activity activity, ArrayList requested, ArrayList results, boolean complete, WeekBarListener listener) {
        HashUtils.deliver(results, complete, listener);
    }

    @Override
    public Object get() {
        // Each call creates a new queue backed by its own single-thread executor, so tasks in one
        // queue run one at a time in submission order.
        return new SerialQueue(1, Executors.newSingleThreadExecutor());
    }

    @Override
    public void accept(Object value) {
    }

}
