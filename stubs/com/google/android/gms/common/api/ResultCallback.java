// Stand-in for Google Play Services' result callback (see com.google.android.gms.awareness.Awareness).
package com.google.android.gms.common.api;

public interface ResultCallback<R> {
    void onResult(R result);
}
