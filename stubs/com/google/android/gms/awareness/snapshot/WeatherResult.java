// Stand-in for Google Play Services' weather snapshot result (see Awareness).
package com.google.android.gms.awareness.snapshot;

import com.google.android.gms.awareness.state.Weather;

/**
 * Unlike Play Services' interface, this has no status.
 */
public class WeatherResult {
    private final Weather weather;

    public WeatherResult(Weather weather) {
        this.weather = weather;
    }

    /** The weather of the snapshot, or null when none is known. */
    public Weather getWeather() {
        return weather;
    }
}
