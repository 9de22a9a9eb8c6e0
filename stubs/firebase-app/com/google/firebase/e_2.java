package com.google.firebase;

import android.app.ActivityThread;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the default FirebaseApp as the code reaches it (short name e_2): b() is the app,
 * a() checks that it is usable, a is its application context and d hands out the components that
 * the code asks for by class (the Remote Config and Crashlytics stand-ins). Each component is made
 * once, by its public constructor taking the Context, or else its no-argument one.
 */
public final class e_2 {
    private static e_2 instance;

    public final Context a;
    public final Components d;

    private e_2(Context context) {
        a = context;
        d = new Components(context);
    }

    public static synchronized e_2 b() {
        if (instance == null) {
            Context context = ActivityThread.currentApplication();
            if (context == null) {
                throw new IllegalStateException("Default FirebaseApp is not initialized in this process");
            }
            instance = new e_2(context);
        }
        return instance;
    }

    public void a() {
        // the stand-in app is never deleted
    }

    public static final class Components {
        private final Context context;
        private final Map<Class<?>, Object> made = new HashMap<>();

        Components(Context context) {
            this.context = context;
        }

        public synchronized Object a(Class<?> type) {
            Object component = made.get(type);
            if (component == null) {
                try {
                    try {
                        component = type.getConstructor(Context.class).newInstance(context);
                    } catch (NoSuchMethodException e) {
                        component = type.getConstructor().newInstance();
                    }
                } catch (ReflectiveOperationException e) {
                    return null;
                }
                made.put(type, component);
            }
            return component;
        }
    }
}
