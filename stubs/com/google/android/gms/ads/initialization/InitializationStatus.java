package com.google.android.gms.ads.initialization;

/** Stand-in for the AdMob SDK's InitializationStatus: the state of each mediation adapter. */
public interface InitializationStatus {
}
