package analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import c.b.b.a.b.b.c_2;

import java.util.List;
import java.util.Map;

/**
 * Thin wrapper that forwards every call to the wrapped instance.
 */
public class Tracker {
    /**
     * Every method dereferences this field, so a null passed to the constructor fails only on
     * first use.
     */
    private final c_2 t;

    public Tracker(c_2 s) {t = s;}

    public static Tracker create(Context ctx, String appId, String trackerName, String trackerVersion, Bundle config) {
        // The chained result is returned as is; nothing is cached here.
        return c_2.b(ctx, appId, trackerName, trackerVersion, config).e();
    }

    public void sendScreenView(String screenName) {t.x(screenName);}

    public void logEvent(String category, String action, Bundle params) {t.y(category, action, params);}

    public void dispatch(String appName) {t.C(appName);}

    public long getTimestamp() {return t.H();}

    public String getClientId() {return t.O();}

    public String getAppVersion() {return t.G();}

    public List<Bundle> queryEvents(String category, String action) {return t.u(category, action);}

    public String getSessionId() {return t.M();}

    public String getTrackingId() {return t.K();}

    public String getAppName() {return t.B();}

    public int getCount(String category) {return t.F(category);}

    public Map<String, Object> getParams(String category, String required, boolean anon) {return t.f(category, required, anon);}

    public void sendEvent(String category, String action, Bundle params) {t.n(category, action, params);}

    /**
     * Same call as sendHitForResult but with the flag false; any returned Bundle is dropped.
     */
    public void sendHit(Bundle bundle) {t.a(bundle, false);}

    public Bundle sendHitForResult(Bundle bundle) {return t.a(bundle, true);}

    public void setDefaults(Bundle params) {t.i(params);}

    public void setParams(Bundle values) {t.w(values);}

    public void startSession(Activity activity, String appName, String version) {t.h(activity, appName, version);}

    /**
     * The fourth argument is always true; callers cannot choose it.
     */
    public void setProperty(String type, String name, Object value) {t.p(type, name, value, true);}
}
