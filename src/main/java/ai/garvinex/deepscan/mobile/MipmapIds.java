/*
 * Three int constants, 2131623936 to 2131623938, rising by one per field.
 */
package ai.garvinex.deepscan.mobile;

public final class MipmapIds {
  public static final int basic = 2131623936;

  public static final int ic_launcher = 2131623937;

  public static final int ic_launcher_round = 2131623938;
}
