/*
 * Keeps every measurement call in memory and sends nothing, unlike the real SDK, which reports to
 * the analytics service. The user-property, conditional-property, screen and consent queries
 * answer only from these in-memory records.
 */
package com.google.android.gms.measurement.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the measurement SDK (an analytics service that can't be had here). It sends
 * nothing: every call is recorded in memory, and the queries answer from what was recorded.
 */
public class AppMeasurementSdk {
    /** The most user properties one origin may set. */
    private static final int MAX_USER_PROPERTIES = 25;

    private final String origin;
    private final String gmpAppId;
    private final String appIdOrigin;
    private final String appInstanceId = UUID.randomUUID().toString();
    private long lastEventId;
    private String screenName;
    private String screenClass;
    private Bundle consent = new Bundle();
    private final List<Bundle> events = new ArrayList<>();
    private final List<Bundle> actions = new ArrayList<>();
    private final Map<String, Long> exposures = new HashMap<>();
    private final Map<String, Map<String, Object>> userProperties = new HashMap<>();
    private final List<Bundle> conditionalProperties = new ArrayList<>();

    private AppMeasurementSdk(String origin, String gmpAppId, String appIdOrigin) {
        this.origin = origin;
        this.gmpAppId = gmpAppId;
        this.appIdOrigin = appIdOrigin;
    }

    /**
     * Ignores the context and the bundle and builds a new instance with empty records on each
     * call. The real SDK uses the context to reach its measurement service.
     */
    public static AppMeasurementSdk getInstance(Context context, String origin, String gmpAppId, String appIdOrigin, Bundle bundle) {
        return new AppMeasurementSdk(origin, gmpAppId, appIdOrigin);
    }

    public void beginAdUnitExposure(String adUnitId) {
        exposures.put(adUnitId, System.currentTimeMillis());
    }

    public void endAdUnitExposure(String adUnitId) {
        exposures.remove(adUnitId);
    }

    public void logEvent(String origin, String name, Bundle params) {
        Bundle event = new Bundle(params == null ? new Bundle() : params);
        event.putString("origin", origin);
        event.putString("name", name);
        events.add(event);
    }

    public synchronized long generateEventId() {
        return ++lastEventId;
    }

    public String getAppInstanceId() {
        return appInstanceId;
    }

    public String getAppIdOrigin() {
        return appIdOrigin;
    }

    public String getGmpAppId() {
        return gmpAppId;
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClass) {
        this.screenName = screenName;
        this.screenClass = screenClass;
    }

    public String getCurrentScreenName() {
        return screenName;
    }

    public String getCurrentScreenClass() {
        return screenClass;
    }

    public void setUserProperty(String origin, String name, Object value) {
        Map<String, Object> properties = userProperties.computeIfAbsent(origin, k -> new HashMap<>());
        if (properties.containsKey(name) || properties.size() < MAX_USER_PROPERTIES) properties.put(name, value);
    }

    public int getMaxUserProperties(String origin) {
        return MAX_USER_PROPERTIES;
    }

    public Map<String, Object> getUserProperties(String origin, String namePrefix, boolean includeInternal) {
        Map<String, Object> found = new HashMap<>();
        for (Map.Entry<String, Object> e : userProperties.getOrDefault(origin, new HashMap<>()).entrySet()) {
            if (namePrefix == null || e.getKey().startsWith(namePrefix)) found.put(e.getKey(), e.getValue());
        }
        return found;
    }

    public void setConditionalUserProperty(Bundle property) {
        conditionalProperties.add(new Bundle(property));
    }

    public List<Bundle> getConditionalUserProperties(String name, String namePrefix) {
        List<Bundle> found = new ArrayList<>();
        for (Bundle property : conditionalProperties) {
            String propertyName = property.getString("name", "");
            if ((name == null || name.equals(propertyName)) && (namePrefix == null || propertyName.startsWith(namePrefix)))
                found.add(property);
        }
        return found;
    }

    public void clearConditionalUserProperty(String name, String clearEventName, Bundle clearEventParams) {
        conditionalProperties.removeIf(p -> name.equals(p.getString("name")));
        if (clearEventName != null) logEvent(origin, clearEventName, clearEventParams);
    }

    public void setConsent(Bundle consentSettings) {
        consent.putAll(consentSettings);
    }

    public void performAction(Bundle action) {
        actions.add(new Bundle(action));
    }

    public Bundle performActionWithResponse(Bundle action) {
        performAction(action);
        Bundle response = new Bundle(consent);
        response.putInt("actions", actions.size());
        return response;
    }
}
