/*
 * Abstract AnalyticsApi base that declares no members of its own.
 */
package app.analytics2;

import app.analytics.AnalyticsApi;

public abstract class AnalyticsBase implements AnalyticsApi {

}
