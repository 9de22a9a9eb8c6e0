package com.google.firebase.remoteconfig;

/** Stand-in for Firebase Remote Config (not served by the registry): a fetch failed on this side. */
public class FirebaseRemoteConfigClientException extends FirebaseRemoteConfigException {
    public FirebaseRemoteConfigClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
