package com.google.android.gms.ads.initialization;

import java.util.Map;

/** Stand-in for the AdMob SDK's InitializationStatus: the state of each mediation adapter. */
public interface InitializationStatus {
    Map<String, Object> getAdapterStatusMap();
}
