/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package com.tordavan.gaurav.prssoftware;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.tordavan.gaurav.prssoftware.permission.C2D_MESSAGE";
    }
}
