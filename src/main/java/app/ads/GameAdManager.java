/*
 * An Android AdManager that registers an AdMob unit and then a Unity unit, and runs interstitial
 * selection on the UI thread.
 */
package app.ads;

import app.ads.unit.admob.AdMobAdUnit;
import app.ads.unit.unity.UnityAdUnit;

public class GameAdManager extends AdManager<com.badlogic.gdx.backends.android.AndroidApplication> {

    public GameAdManager(com.badlogic.gdx.backends.android.AndroidApplication app) {
        super(app);
    }

    @Override
    protected void registerUnits() {
        adUnits.add(new AdMobAdUnit("admob"));
        adUnits.add(new UnityAdUnit("unity"));
    }

    @Override
    public void requestInterstitial() {
        // showAds can call into the ad SDKs, so it is posted to the Android UI thread.
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showAds();
            }
        });
    }
}
