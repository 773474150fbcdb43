/*
 * Exposes an AppMeasurementSdk instance through one-line methods, each passing its arguments
 * unchanged to a single SDK method and returning that method's result. What a call does is set by
 * the SDK method it reaches, noted beside it, not by its name here. The only state is the wrapped
 * instance, fixed at construction.
 */
package analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

import java.util.List;
import java.util.Map;

/**
 * Thin wrapper that forwards every call to the wrapped instance.
 */
public class Tracker {
    /**
     * The SDK instance every method forwards to; set once in the constructor and never replaced.
     */
    private final AppMeasurementSdk t;

    public Tracker(AppMeasurementSdk s) {t = s;}

    public static Tracker create(Context ctx, String appId, String trackerName, String trackerVersion, Bundle config) {
        // A new wrapper around the SDK's instance on every call; nothing is cached here.
        return new Tracker(AppMeasurementSdk.getInstance(ctx, appId, trackerName, trackerVersion, config));
    }

    /**
     * Begins an ad unit exposure, with screenName used as the ad unit id.
     */
    public void sendScreenView(String screenName) {t.beginAdUnitExposure(screenName);}

    public void logEvent(String category, String action, Bundle params) {t.logEvent(category, action, params);}

    /**
     * Ends the ad unit exposure for the id passed as appName, so it pairs with sendScreenView
     * given the same string.
     */
    public void dispatch(String appName) {t.endAdUnitExposure(appName);}

    /**
     * Returns the SDK's generateEventId value, not a clock reading.
     */
    public long getTimestamp() {return t.generateEventId();}

    public String getClientId() {return t.getAppInstanceId();}

    public String getAppVersion() {return t.getAppIdOrigin();}

    /**
     * Returns the SDK's conditional user properties for the given pair of strings.
     */
    public List<Bundle> queryEvents(String category, String action) {return t.getConditionalUserProperties(category, action);}

    /**
     * Returns the current screen class recorded by the SDK.
     */
    public String getSessionId() {return t.getCurrentScreenClass();}

    /**
     * Returns the current screen name recorded by the SDK.
     */
    public String getTrackingId() {return t.getCurrentScreenName();}

    public String getAppName() {return t.getGmpAppId();}

    /**
     * Returns the SDK's maximum user property count for the string passed as category.
     */
    public int getCount(String category) {return t.getMaxUserProperties(category);}

    public Map<String, Object> getParams(String category, String required, boolean anon) {return t.getUserProperties(category, required, anon);}

    /**
     * Clears a conditional user property; the three arguments go to clearConditionalUserProperty
     * in order.
     */
    public void sendEvent(String category, String action, Bundle params) {t.clearConditionalUserProperty(category, action, params);}

    /**
     * Same action as sendHitForResult, through performAction, which returns nothing.
     */
    public void sendHit(Bundle bundle) {t.performAction(bundle);}

    public Bundle sendHitForResult(Bundle bundle) {return t.performActionWithResponse(bundle);}

    /**
     * Sets a conditional user property from the bundle.
     */
    public void setDefaults(Bundle params) {t.setConditionalUserProperty(params);}

    /**
     * Passes the bundle to the SDK's setConsent.
     */
    public void setParams(Bundle values) {t.setConsent(values);}

    /**
     * Sets the SDK's current screen for the activity, with the two strings as screen name and
     * class.
     */
    public void startSession(Activity activity, String appName, String version) {t.setCurrentScreen(activity, appName, version);}

    /**
     * Hands the three values to the SDK's setUserProperty as they are.
     */
    public void setProperty(String type, String name, Object value) {t.setUserProperty(type, name, value);}
}
