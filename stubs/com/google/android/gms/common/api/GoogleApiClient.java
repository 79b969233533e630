// Stand-in for Google Play Services' API client (see com.google.android.gms.awareness.Awareness):
// there is no service to connect to, so building and connecting do nothing and never fail.
package com.google.android.gms.common.api;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult connectionResult);
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public Builder addApi(Object api) {
            return this;
        }

        public Builder enableAutoManage(FragmentActivity activity, OnConnectionFailedListener listener) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }

    /**
     * Does nothing, unlike Play Services, which starts an asynchronous connection.
     */
    public void connect() {
    }
}
