/*
 * Holds permission name strings as constants in a nested permission class.
 */
package com.elnono.selfiebeautycamera;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.elnono.selfiebeautycamera.permission.C2D_MESSAGE";
        public static final String FLASHLIGHT="android.permission.FLASHLIGHT";
    }
}
