/*
 * Holds two int constants with consecutive values, 2131492864 and 2131492865, and no behavior.
 */
package ai.garvinex.deepscan.mobile;

public final class AnimationResources {
    public static final int mr_fast_out_slow_in = 2131492864;
    public static final int mr_linear_out_slow_in = 2131492865;
}
