/*
 * An Android Platform that forwards ad calls to an AdManager and opens store and share intents
 * through the activity. Interstitial requests are throttled by a call counter kept in the
 * instance.
 */
package app.ads;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

public class PlatformImpl implements Platform {

    private final Activity activity;
    private final AdManager manager;
    /**
     * Counts showInterstitial calls; with the check below, requests go out on the 4th, 7th and
     * 10th calls and so on.
     */
    private int interstitialCount = 0;

    public PlatformImpl(com.badlogic.gdx.backends.android.AndroidApplication activity, AdManager adManager) {
        this.activity = activity;
        this.manager = adManager;
    }

    @Override
    public void setBanner(boolean visible) {
        manager.setBannerVisible(visible);
    }

    @Override
    public void showRewarded() {
        manager.showRewardedAds();
    }

    @Override
    public void rateApp() {
        try {
            // The market URI opens the store app; if no activity handles it, the catch falls back
            // to the web store page.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e1) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }
    }

    @Override
    public boolean isRewardReady() {
        return manager.isRewardReady();
    }

    @Override
    public void shareGame() {
        String PACKAGE_NAME = activity.getPackageName();
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // The shared text is the store web link built from this app's package name.
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + PACKAGE_NAME);
        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "This game is so much fun!");
        // The chooser lets the user pick any app that accepts plain text.
        activity.startActivity(Intent.createChooser(shareIntent, "Share"));
    }

    // Requests an interstitial on every third call, skipping the first one.
    @Override
    public void showInterstitial() {
        if (interstitialCount != 0 && interstitialCount % 3 == 0) {
            manager.requestInterstitial();
        }
        interstitialCount++;
    }
}
