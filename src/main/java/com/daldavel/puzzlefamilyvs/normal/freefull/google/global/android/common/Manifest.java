/*
 * Holds this package's C2D_MESSAGE permission name as a constant that code can reference instead
 * of repeating it.
 */
package com.daldavel.puzzlefamilyvs.normal.freefull.google.global.android.common;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.daldavel.puzzlefamilyvs.normal.freefull.google.global.android.common.permission.C2D_MESSAGE";
    }
}
