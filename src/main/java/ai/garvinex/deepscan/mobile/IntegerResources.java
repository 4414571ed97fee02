/*
 * Holds sixteen public static final int constants and no methods or state. The names are declared
 * in ascending order and the values run one apart, from 2131427328 to 2131427343.
 */
package ai.garvinex.deepscan.mobile;

public final class IntegerResources {
    /**
     * Each value is its own literal, so moving or inserting a declaration changes no value; the
     * one-apart spacing lasts only while the literals keep it.
     */
    public static final int abc_config_activityDefaultDur = 2131427328;
    public static final int abc_config_activityShortDur = 2131427329;
    public static final int app_bar_elevation_anim_duration = 2131427330;
    public static final int bottom_sheet_slide_duration = 2131427331;
    public static final int cancel_button_image_alpha = 2131427332;
    public static final int cast_libraries_material_featurehighlight_pulse_base_alpha = 2131427333;
    public static final int config_tooltipAnimTime = 2131427334;
    public static final int design_snackbar_text_max_lines = 2131427335;
    public static final int google_play_services_version = 2131427336;
    public static final int hide_password_duration = 2131427337;
    public static final int mr_controller_volume_group_list_animation_duration_ms = 2131427338;
    public static final int mr_controller_volume_group_list_fade_in_duration_ms = 2131427339;
    public static final int mr_controller_volume_group_list_fade_out_duration_ms = 2131427340;
    public static final int show_password_duration = 2131427341;
    public static final int splashtime = 2131427342;
    public static final int status_bar_notification_info_maxnum = 2131427343;
}
