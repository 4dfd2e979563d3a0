/*
 * Keeps one custom permission name as a compile-time string constant.
 */
package com.garrelor.evtenix;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.garrelor.evtenix.permission.JPUSH_MESSAGE";
    }
}
