/*
 * Holds one string constant naming a permission under this app's package.
 */
package ai.garvinex.deepscan.mobile;

public final class PermissionNames {
    public final static String c2dMessagePermission = "ai.garvinex.deepscan.mobile.permission.C2D_MESSAGE";
}
