/*
 * Declares a custom permission name as a string constant for code lookups.
 */
package com.privatra.kzds.vivo;

public final class Manifest {
  public static final class permission {
    public static final String TT_PANGOLIN = "com.glife.dpxns.nearme.gamecenter.openadsdk.permission.TT_PANGOLIN";
  }
}
