/*
 * Supplies a stack-trace trimmer, a Signature engine factory, app signature lookup, and ViewModel
 * creation that returns LoaderStore. trimStackTrace remembers where each frame was last seen. When
 * a frame recurs and the frames since then repeat exactly, it treats that span as one cycle,
 * copies cycles until ten are kept, and skips the rest. onEvent and flush do nothing, and log only
 * writes a debug message saying the event was skipped.
 */
package app.core;

import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.g0;


import crypto.EngineFactory;

import events.EventSink;

import java.io.Serializable;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.HashMap;

import loaders.LoaderStore;

import logging.EventLogger;

public class StackTraceTrimmer implements stacktrace.StackTraceTrimmer, EngineFactory, g0, EventSink, EventLogger {
    @Override
    public ViewModel a(Class modelClass) {
        return new LoaderStore();
    }

    public Signature[] getSignatures(final PackageManager manager, final String packageName) throws PackageManager.NameNotFoundException {
        // Throws NameNotFoundException when the package is not installed.
        return manager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
    }

    @Override
    public ViewModel c(Class modelClass, r0.c_2 extras) {
        return a(modelClass);
    }

    @Override
    public void onEvent(int code, final Serializable payload) {
    }

    // Collapses repeated runs of frames, keeping at most ten copies of each repetition
    @Override
    public StackTraceElement[] trimStackTrace(StackTraceElement[] elements) {
        // Maps a frame to the index where it was last seen; that distance is the candidate cycle
        // length.
        HashMap<StackTraceElement, Integer> lastIndices = new HashMap<>();
        StackTraceElement[] trimmed = new StackTraceElement[elements.length];
        int count = 0;
        int index = 0;
        int repeats = 1;

        while (index < elements.length) {
            StackTraceElement element = elements[index];
            Integer previousIndex = (Integer) lastIndices.get(element);
            int next;
            // A frame is kept as a single frame when it is new or when its repeat would run past
            // the end of the array.
            if (previousIndex == null || index + (index - previousIndex) > elements.length) {
                trimmed[count++] = element;
                repeats = 1;
                next = index;
            } else {
                int previous = previousIndex;
                int offset = 0;

                while (true) {
                    if (offset >= index - previous) {
                        int length = index - previousIndex;
                        if (repeats < 10) {
                            // repeats counts kept copies of the current cycle. The first copy was
                            // written frame by frame, and copies are added while repeats is below
                            // 10, so ten copies survive. Example: a two-frame cycle repeated 15
                            // times keeps 20 of its 30 frames.
                            System.arraycopy(elements, index, trimmed, count, length);
                            count += length;
                            ++repeats;
                        }
                        // Jumps to the last frame of the matched cycle; the loop then adds 1. The
                        // index map is updated only for the cycle's first frame.
                        next = index + (length - 1);
                        break;
                    }

                    if (!elements[previous + offset].equals(elements[index + offset])) {
                        // On a mismatch only the current frame is kept and the repetition count
                        // restarts.
                        trimmed[count++] = elements[index];
                        repeats = 1;
                        next = index;
                        break;
                    }

                    ++offset;
                }
            }

            lastIndices.put(element, index);
            index = next + 1;
        }

        StackTraceElement[] result = new StackTraceElement[count];
        System.arraycopy(trimmed, 0, result, 0, count);
        // When nothing was dropped, the caller gets the original array back rather than a copy.
        return (count < elements.length) ? result : elements;
    }


    @Override
    public void log(Bundle params) {
        // 3 is Log.DEBUG, so the message is written only when debug logging is enabled for this
        // tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null);
        }

    }

    @Override
    public void flush() {
    }

    @Override
    public Object create(String algorithm, Provider provider) throws NoSuchAlgorithmException {
        // A null provider selects the default provider for the algorithm.
        return provider == null ? java.security.Signature.getInstance(algorithm) : java.security.Signature.getInstance(algorithm, provider);
    }
}
