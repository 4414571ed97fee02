/*
 * Maps each of 90 names to its own int constant; there are no methods, no instance state and no
 * runtime logic, so a caller only reads a field or has its value inlined at compile time. Values
 * start at 2131558400 and rise by one per field in the order written, so a field's position alone
 * fixes its value. Names are kept in ascending character-code order, so adding a name in sorted
 * position shifts every value after it by one.
 */
package ai.garvinex.deepscan.mobile;

/**
 * Every field is static, final and set from a literal, so each is a compile-time constant: javac
 * copies the number into the calling class, and a caller built against old values keeps them until
 * it is recompiled. The same property lets these fields serve as switch case labels.
 */
public final class Layout {
  /**
   * 2131558400 is 0x7F0D0000 in hex, so the high 16 bits stay fixed across this class and the low
   * 16 bits count fields from zero. MipmapIds starts at 0x7F0E0000, exactly 65536 higher, so no
   * value here can collide with it unless this block grew past 65536 fields.
   */
  public static final int abc_action_bar_title_item = 2131558400;

  public static final int abc_action_bar_up_container = 2131558401;

  public static final int abc_action_menu_item_layout = 2131558402;

  public static final int abc_action_menu_layout = 2131558403;

  public static final int abc_action_mode_bar = 2131558404;

  public static final int abc_action_mode_close_item_material = 2131558405;

  public static final int abc_activity_chooser_view = 2131558406;

  public static final int abc_activity_chooser_view_list_item = 2131558407;

  public static final int abc_alert_dialog_button_bar_material = 2131558408;

  public static final int abc_alert_dialog_material = 2131558409;

  public static final int abc_alert_dialog_title_material = 2131558410;

  public static final int abc_dialog_title_material = 2131558411;

  public static final int abc_expanded_menu_layout = 2131558412;

  public static final int abc_list_menu_item_checkbox = 2131558413;

  public static final int abc_list_menu_item_icon = 2131558414;

  public static final int abc_list_menu_item_layout = 2131558415;

  public static final int abc_list_menu_item_radio = 2131558416;

  public static final int abc_popup_menu_header_item_layout = 2131558417;

  public static final int abc_popup_menu_item_layout = 2131558418;

  public static final int abc_screen_content_include = 2131558419;

  public static final int abc_screen_simple = 2131558420;

  public static final int abc_screen_simple_overlay_action_mode = 2131558421;

  public static final int abc_screen_toolbar = 2131558422;

  public static final int abc_search_dropdown_item_icons_2line = 2131558423;

  public static final int abc_search_view = 2131558424;

  public static final int abc_select_dialog_material = 2131558425;

  public static final int abc_tooltip = 2131558426;

  /**
   * Worked position: 2131558427 minus 2131558400 is 27, so this is the 28th field and its low half
   * is 0x001B. Inserting one name above it would make this 2131558428, the value activity_main
   * holds now.
   */
  public static final int activity_detect = 2131558427;

  public static final int activity_main = 2131558428;

  public static final int activity_prepare = 2131558429;

  public static final int activity_settings = 2131558430;

  public static final int activity_splash = 2131558431;

  public static final int cast_expanded_controller_activity = 2131558432;

  public static final int cast_help_text = 2131558433;

  public static final int cast_intro_overlay = 2131558434;

  public static final int cast_mini_controller = 2131558435;

  public static final int cast_tracks_chooser_dialog_layout = 2131558436;

  public static final int cast_tracks_chooser_dialog_row_layout = 2131558437;

  public static final int design_bottom_navigation_item = 2131558438;

  public static final int design_bottom_sheet_dialog = 2131558439;

  public static final int design_layout_snackbar = 2131558440;

  public static final int design_layout_snackbar_include = 2131558441;

  public static final int design_layout_tab_icon = 2131558442;

  public static final int design_layout_tab_text = 2131558443;

  public static final int design_menu_item_action_area = 2131558444;

  public static final int design_navigation_item = 2131558445;

  public static final int design_navigation_item_header = 2131558446;

  public static final int design_navigation_item_separator = 2131558447;

  public static final int design_navigation_item_subheader = 2131558448;

  public static final int design_navigation_menu = 2131558449;

  public static final int design_navigation_menu_item = 2131558450;

  public static final int design_text_input_password_icon = 2131558451;

  /**
   * focus_touch sorts before fragment_common_header because the second characters compare 'o'
   * (111) against 'r' (114); the whole list follows this raw character comparison rather than word
   * meaning.
   */
  public static final int focus_touch = 2131558452;

  public static final int fragment_common_header = 2131558453;

  public static final int fragment_detect = 2131558454;

  public static final int fragment_detect_auto = 2131558455;

  public static final int fragment_detect_manual = 2131558456;

  public static final int fragment_detect_settings = 2131558457;

  public static final int listview_find_result = 2131558458;

  public static final int listview_footer = 2131558459;

  public static final int listview_header = 2131558460;

  public static final int mr_chooser_dialog = 2131558461;

  public static final int mr_chooser_list_item = 2131558462;

  public static final int mr_controller_material_dialog_b = 2131558463;

  public static final int mr_controller_volume_item = 2131558464;

  public static final int mr_playback_control = 2131558465;

  public static final int mr_volume_control = 2131558466;

  public static final int notification_action = 2131558467;

  public static final int notification_action_tombstone = 2131558468;

  public static final int notification_media_action = 2131558469;

  public static final int notification_media_cancel_action = 2131558470;

  /**
   * A name that is a prefix of another comes first, so the four big_media variants run plain,
   * _custom, _narrow, _narrow_custom, with 'c' (99) ahead of 'n' (110) after the shared
   * underscore.
   */
  public static final int notification_template_big_media = 2131558471;

  public static final int notification_template_big_media_custom = 2131558472;

  public static final int notification_template_big_media_narrow = 2131558473;

  public static final int notification_template_big_media_narrow_custom = 2131558474;

  public static final int notification_template_custom_big = 2131558475;

  public static final int notification_template_icon_group = 2131558476;

  public static final int notification_template_lines_media = 2131558477;

  public static final int notification_template_media = 2131558478;

  public static final int notification_template_media_custom = 2131558479;

  public static final int notification_template_part_chronometer = 2131558480;

  public static final int notification_template_part_time = 2131558481;

  public static final int place_autocomplete_fragment = 2131558482;

  public static final int place_autocomplete_item_powered_by_google = 2131558483;

  public static final int place_autocomplete_item_prediction = 2131558484;

  public static final int place_autocomplete_progress = 2131558485;

  public static final int select_dialog_item_material = 2131558486;

  public static final int select_dialog_multichoice_material = 2131558487;

  public static final int select_dialog_singlechoice_material = 2131558488;

  /**
   * The last value is 2131558489, start plus 89, giving 90 fields in all; the low half here is
   * only 0x0059, far below the 65536 ceiling before MipmapIds' range begins.
   */
  public static final int support_simple_spinner_dropdown_item = 2131558489;
}
