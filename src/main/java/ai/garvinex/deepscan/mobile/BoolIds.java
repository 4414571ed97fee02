/*
 * Declares four int constants, public and final, that callers refer to by name instead of by raw
 * number.
 */
package ai.garvinex.deepscan.mobile;

public final class BoolIds {
    public final static int abc_action_bar_embed_tabs = 0x7f050000;
    public final static int abc_allow_stacked_button_bar = 0x7f050001;
    public final static int abc_config_actionMenuItemAllCaps = 0x7f050002;
    public final static int abc_config_showMenuShortcutsWhenKeyboardPresent = 0x7f050003;
}
