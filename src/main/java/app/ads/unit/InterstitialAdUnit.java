/*
 * An ad unit with full-screen ads that are loaded before being shown.
 */
package app.ads.unit;

public interface InterstitialAdUnit extends AdComponent {
    void loadInterstitial();

    boolean isLoaded();

    void showInterstitial();
}
