package com.unity3d.ads;

import android.app.Activity;

/**
 * Stand-in for the Unity Ads SDK 3 (an ad service that can't be had here). It plays no video:
 * after initialize every placement is ready, and a show starts and completes at once, reporting to
 * the listener that initialize was given. Before initialize nothing is ready and a show fails.
 */
public class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { NOT_INITIALIZED, SHOW_ERROR }

    private static IUnityAdsListener listener;

    public static void initialize(Activity activity, String gameId, IUnityAdsListener adsListener) {
        listener = adsListener;
    }

    public static boolean isReady(String placementId) {
        return listener != null;
    }

    public static void show(Activity activity, String placementId) {
        if (listener == null) return;
        listener.onUnityAdsStart(placementId);
        listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
    }
}
