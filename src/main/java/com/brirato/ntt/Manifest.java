package com.brirato.ntt;

/**
 * Constants only; the nested class groups permission name strings for lookup in code.
 */
public final class Manifest {
    public static final class permission {
        /**
         * Permission that will only allow an application holding it to receive C2DM messages.
         */
        public static final String C2D_MESSAGE = "com.brirato.ntt.permission.C2D_MESSAGE";
    }
}
