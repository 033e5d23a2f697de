/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package com.selveria.screendimmernightmode;

public final class Manifest {
  public static final class permission {
    public static final java.lang.String C2D_MESSAGE="com.selveria.screendimmernightmode.permission.C2D_MESSAGE";
  }
}
