// Stand-in for Google Play Services' Awareness API, which no registry here serves: only what
// Clock_Activity calls. It reports the weather last given to SnapshotApi.setWeather.
package com.google.android.gms.awareness;

public final class Awareness {
    /**
     * A plain string here, whereas Play Services declares an Api object that is passed to
     * GoogleApiClient.Builder.addApi.
     */
    public static final Object API = "Awareness";
    public static final SnapshotApi SnapshotApi = new SnapshotApi();

    private Awareness() {
    }
}
