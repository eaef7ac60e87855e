/*
 * Holds the app-specific C2D_MESSAGE permission name as a constant.
 */
package it.ralbevel.omino;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="it.ralbevel.omino.permission.C2D_MESSAGE";
    }
}
