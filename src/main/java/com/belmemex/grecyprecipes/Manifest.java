/*
 * Exposes this package's custom message permission name as a string constant.
 */
package com.belmemex.grecyprecipes;

public final class Manifest {
    
    public static final class permission {
        public static final String C2D_MESSAGE="com.belmemex.grecyprecipes.permission.C2D_MESSAGE";
    }

}
