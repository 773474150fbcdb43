/*
 * Google Mobile Ads unit that provides a bottom banner and interstitials for MainActivity. init,
 * which runs from attach, initializes the SDK, builds one shared AdRequest and adds the banner
 * view to the activity layout, then loads the banner and the first interstitial on the UI thread.
 * The load callback sets the loaded interstitial in fields, the show callback clears them, and a
 * dismissed ad triggers the next load. Banner visibility changes go through a main-looper Handler,
 * so they can be requested from any thread.
 */
package app.ads.unit.admob;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import game.activity.MainActivity;
import app.ads.unit.BannerAdUnit;
import app.ads.unit.InterstitialAdUnit;
import app.ads.unit.NamedAdUnit;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AdMobAdUnit extends NamedAdUnit implements BannerAdUnit, InterstitialAdUnit {

    private InterstitialAd interstitial;
    /**
     * Mirrors interstitial != null: both are set when a load succeeds and cleared when a load
     * fails or the ad is shown.
     */
    private boolean interstitialLoaded;
    private AdRequest adRequest;
    private AdView bannerView;
    /**
     * A message with what 1 shows the banner and 0 hides it, and other values are ignored;
     * bannerView must exist, so messages must arrive after init.
     */
    protected @SuppressLint("HandlerLeak")
    Handler bannerHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    bannerView.setVisibility(View.GONE);
                    break;
                case 1:
                    bannerView.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };
    private final FullScreenContentCallback adCallback = new FullScreenContentCallback() {

        // After onAdDismissedFullScreenContent(), a new interstitial is requested so one is ready for the next show.
        @Override
        public void onAdDismissedFullScreenContent() {
            Log.d("AndroidLauncher", "The ad was dismissed.");
            // The reload uses the same adRequest that was built in init.
            loadInterstitial();
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError error) {
            Log.d("AndroidLauncher", "The ad failed to show.");
        }

        // Clearing the ad and the flag makes the next showInterstitial start a load instead of
        // showing this ad again.
        @Override
        public void onAdShowedFullScreenContent() {
            interstitial = null;
            interstitialLoaded = false;
            Log.d("AndroidLauncher", "The ad was shown.");
        }
    };

    public AdMobAdUnit(String id) {
        super(id);
    }

    @Override
    public void setVisible(boolean visible) {
        // setVisible(true) sends 1 and setVisible(false) sends 0, which match the handler's cases.
        bannerHandler.sendEmptyMessage(visible ? 1 : 0);
    }

    /**
     * Needs init() to have built adRequest first; interstitial and interstitialLoaded change only
     * in the callbacks, after the load finishes or the ad is shown.
     */
    @Override
    public void loadInterstitial() {
        MainActivity x = ((MainActivity) app);
        x.getContext();
        // The load is asynchronous: this call returns at once, and isLoaded changes only when one
        // of these callbacks runs.
        InterstitialAd.load(x, "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.i("AndroidLauncher", loadAdError.getMessage());
                // A failed load leaves nothing loaded; a later showInterstitial call or
                // AdManager.showAds starts another load.
                interstitial = null;
                interstitialLoaded = false;
            }

            @Override
            public void onAdLoaded(InterstitialAd loadedAd) {
                interstitial = loadedAd;
                interstitialLoaded = true;
                Log.i("AndroidLauncher", "onAdLoaded");
            }
        });
    }

    /**
     * True from a finished load until that ad is shown.
     */
    @Override
    public boolean isLoaded() {
        return interstitialLoaded;
    }

    @Override
    public void init() {
        MainActivity x = ((MainActivity) app);
        x.getContext();
        // The completion listener is empty, so the banner and interstitial loads below do not wait
        // for initialization to finish.
        MobileAds.initialize(x, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {

            }
        });
        // One request object is reused for the banner and for every interstitial load.
        adRequest = new AdRequest.Builder().build();
        bannerView = new AdView(app);
        bannerView.setAdSize(AdSize.BANNER);
        bannerView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        bannerView.setAdListener(new AdListener() {
            // After onAdFailedToLoad(), the banner is hidden; a later setVisible(true) shows it again.
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                bannerView.setVisibility(View.GONE);
            }
        });
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Pins the banner to the bottom edge of the activity's RelativeLayout, sized to its
        // content.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        ((MainActivity) app).layout.addView(bannerView, params);
        // Banner loading touches a view in the activity hierarchy, so both loads are posted to the
        // UI thread.
        app.runOnUiThread(new Runnable() {
            @Override
            @SuppressLint("MissingPermission")
            public void run() {
                bannerView.loadAd(adRequest);
                loadInterstitial();
            }
        });
    }

    @Override
    public void showInterstitial() {
        if (interstitial != null) {
            // The callback is set before show so that onAdShowedFullScreenContent() and onAdDismissedFullScreenContent() fire for this ad.
            interstitial.setFullScreenContentCallback(adCallback);
            interstitial.show(app);
        } else {
            // With no ad held, a show request becomes a load request, so the caller sees no ad
            // this time.
            loadInterstitial();
        }
    }

}
