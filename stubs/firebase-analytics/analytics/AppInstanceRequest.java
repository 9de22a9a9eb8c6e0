package analytics;

/** Stand-in for the analytics service's request for an app's instance id: the app and the consent it carries. */
public class AppInstanceRequest {
    public final String appId;
    public final String consent;

    public AppInstanceRequest(String appId, String consent) {
        this.appId = appId;
        this.consent = consent;
    }
}
