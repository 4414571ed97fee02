/*
 * Declares one int constant, public and final, for use by name.
 */
package ai.garvinex.deepscan.mobile;

public final class AnimatorIds {
    public final static int design_appbar_state_list_animator = 0x7f020000;
}
