/*
 * Declares four int constants, public and final, that callers refer to by name instead of by raw
 * number.
 */
package ai.garvinex.deepscan.mobile;

public final class ArrayIds {
    public final static int cast_expanded_controller_default_control_buttons = 0x7f030000;
    public final static int cast_mini_controller_default_control_buttons = 0x7f030001;
    public final static int pref_barcode_types = 0x7f030002;
    public final static int pref_def_barcode_types = 0x7f030003;
}
