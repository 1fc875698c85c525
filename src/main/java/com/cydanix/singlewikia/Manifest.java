/*
 * Exposes the application's C2D_MESSAGE permission name as a string constant.
 */
package com.cydanix.singlewikia;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.cydanix.singlewikia.clashofclans.permission.C2D_MESSAGE";
    }
}
