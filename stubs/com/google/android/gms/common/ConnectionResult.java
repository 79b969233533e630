// Stand-in for Google Play Services' connection result (see com.google.android.gms.awareness.Awareness).
package com.google.android.gms.common;

/**
 * Empty here; the real class carries an error code.
 */
public class ConnectionResult {
}
