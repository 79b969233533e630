/*
 * Holds the app's custom permission name as a compile-time string constant.
 */
package com.garmerix.nightclock;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.garmerix.nightclock.permission.C2D_MESSAGE";
    }
}
