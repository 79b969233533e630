// Stand-in for Google Play Services' Awareness snapshot API (see Awareness): no device service is
// asked; a snapshot reports the weather last given here, or none.
package com.google.android.gms.awareness;

import com.google.android.gms.awareness.snapshot.WeatherResult;
import com.google.android.gms.awareness.state.Weather;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

public class SnapshotApi {
    private Weather weather;

    /** Sets the weather that later snapshots report; null when none is known. */
    public void setWeather(Weather weather) {
        this.weather = weather;
    }

    public PendingResult<WeatherResult> getWeather(GoogleApiClient client) {
        // The client is ignored and no location permission is checked, whereas Play Services needs
        // a connected client and fine-location permission and can report failure. Here the result
        // is created at once and always holds the last weather set.
        return new PendingResult<>(new WeatherResult(weather));
    }
}
