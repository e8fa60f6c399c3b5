package com.oblania.movision;

/**
 * Permission names declared by this app, as string constants.
 */
public final class Manifest {

    public static final class permission {
        /**
         * Allows an application to receive Xiaomi push messages.
         */
        public static final String MIPUSH_RECEIVE = "com.oblania.movision.permission.MIPUSH_RECEIVE";
    }
}
