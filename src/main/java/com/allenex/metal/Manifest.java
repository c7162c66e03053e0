/*
 * Declares three custom permission name strings under the com.allenex.metal prefix as static
 * constants.
 */
package com.allenex.metal;

public final class Manifest {
    public static final class permission {
        public static final String INCOMING_CALL = "com.allenex.metal.permission.INCOMING_CALL";
        public static final String JPUSH_MESSAGE = "com.allenex.metal.permission.JPUSH_MESSAGE";
        public static final String RECEIVE_MSG = "com.allenex.metal.permission.RECEIVE_MSG";
    }
}
