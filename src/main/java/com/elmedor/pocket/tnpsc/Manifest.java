/*
 * Defines the permission name string that other code can reference as a compile-time constant.
 */
package com.elmedor.pocket.tnpsc;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.elmedor.pocket.tnpsc.permission.C2D_MESSAGE";
    }
}
