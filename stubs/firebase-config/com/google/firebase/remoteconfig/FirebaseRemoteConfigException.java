package com.google.firebase.remoteconfig;

/** Stand-in for Firebase Remote Config (not served by the registry): its base exception. */
public class FirebaseRemoteConfigException extends Exception {
    public FirebaseRemoteConfigException(String message) {
        super(message);
    }

    public FirebaseRemoteConfigException(String message, Throwable cause) {
        super(message, cause);
    }
}
