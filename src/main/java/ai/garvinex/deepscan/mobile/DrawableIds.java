/*
 * Holds drawable identifiers as public static final int fields, with no methods and no mutable
 * state. Every value has the top half 0x7f08 and an entry index that rises by exactly one per
 * declaration, from 0x0007 at the first field to 0x01ba at the last. The fields are constant
 * expressions, so the Java compiler copies each value into every class that reads it. Changing a
 * value here therefore leaves already-compiled readers with the old number until they are
 * recompiled. The top byte 0x7f keeps the sign bit clear, so every identifier is a positive int.
 */
package ai.garvinex.deepscan.mobile;

/**
 * Drawable resource identifiers.
 */
public final class DrawableIds {

    /**
     * Each value packs three fields as 0xPPTTEEEE: a package byte, a type byte and an entry index
     * in the low 16 bits. Here 0x7f080007 splits into package 0x7f, type 0x08 and entry 0x0007,
     * which is 7. Every constant in this class shares the 0x7f08 prefix, so the entries differ
     * only in the low 16 bits.
     */
    public static final int abc_ab_share_pack_mtrl_alpha					= 0x7f080007;
    /**
     * Each constant is the one above it plus one, so 0x7f080007 is followed by 0x7f080008 here. A
     * new name inserted mid-run keeps the sequence unbroken only if every later value moves up by
     * one.
     */
    public static final int abc_action_bar_item_background_material		    = 0x7f080008;
    public static final int abc_btn_borderless_material					    = 0x7f080009;
    /**
     * After 0x0009 the index rolls over to 0x000a, which is decimal 10, not to 0x0010. Any check
     * for gaps in this run has to count in base 16.
     */
    public static final int abc_btn_check_material						    = 0x7f08000a;
    /**
     * The suffixes 000 and 015 are part of the name, not indices. They land on 0x000b and 0x000c,
     * so the suffix and the entry index share only their order.
     */
    public static final int abc_btn_check_to_on_mtrl_000					= 0x7f08000b;
    public static final int abc_btn_check_to_on_mtrl_015					= 0x7f08000c;
    public static final int abc_btn_colored_material						= 0x7f08000d;
    public static final int abc_btn_default_mtrl_shape					    = 0x7f08000e;
    public static final int abc_btn_radio_material						    = 0x7f08000f;
    /**
     * The radio pair repeats the shape of the check pair: _000 then _015, one apart. Four names
     * sit between the two pairs, so the radio pair starts at 0x000b + 5 = 0x0010.
     */
    public static final int abc_btn_radio_to_on_mtrl_000					= 0x7f080010;
    public static final int abc_btn_radio_to_on_mtrl_015					= 0x7f080011;
    /**
     * The five-digit suffixes are compared as text like any other name. 00001 and 00012 sort in
     * the same order as their numeric values, so they take the adjacent indices 0x0012 and 0x0013.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001				    = 0x7f080012;
    public static final int abc_btn_switch_to_on_mtrl_00012				    = 0x7f080013;
    /**
     * abc_cab_ follows abc_btn_ because "c" sorts after "b" once the shared abc_ prefix is past.
     * The index carries on at 0x0014, right after the switch pair's 0x0013.
     */
    public static final int abc_cab_background_internal_bg				    = 0x7f080014;
    public static final int abc_cab_background_top_material				    = 0x7f080015;
    public static final int abc_cab_background_top_mtrl_alpha				= 0x7f080016;
    public static final int abc_control_background_material				    = 0x7f080017;
    public static final int abc_dialog_material_background				    = 0x7f080018;
    public static final int abc_edit_text_material						    = 0x7f080019;
    /**
     * The abc_ic_ names run from 0x001a to 0x002c, which is decimal 26 to 44, or 19 consecutive
     * entries.
     */
    public static final int abc_ic_ab_back_material						    = 0x7f08001a;
    public static final int abc_ic_arrow_drop_right_black_24dp			    = 0x7f08001b;
    public static final int abc_ic_clear_material							= 0x7f08001c;
    public static final int abc_ic_commit_search_api_mtrl_alpha			    = 0x7f08001d;
    public static final int abc_ic_go_search_api_material					= 0x7f08001e;
    public static final int abc_ic_menu_copy_mtrl_am_alpha				    = 0x7f08001f;
    public static final int abc_ic_menu_cut_mtrl_alpha					    = 0x7f080020;
    public static final int abc_ic_menu_overflow_material					= 0x7f080021;
    public static final int abc_ic_menu_paste_mtrl_am_alpha				    = 0x7f080022;
    public static final int abc_ic_menu_selectall_mtrl_alpha				= 0x7f080023;
    public static final int abc_ic_menu_share_mtrl_alpha					= 0x7f080024;
    /**
     * The padding before the equals sign changes from tabs to spaces here. Whitespace never
     * affects a value; only the hex literal after = sets the identifier.
     */
    public static final int abc_ic_search_api_material                      = 0x7f080025;
    /**
     * The size suffixes 16dp, 36dp and 48dp sort as text. They match numeric order only because
     * all three have two digits. A 100dp name would sort before 16dp, since "0" comes before "6"
     * at the second character.
     */
    public static final int abc_ic_star_black_16dp                          = 0x7f080026;
    public static final int abc_ic_star_black_36dp                          = 0x7f080027;
    public static final int abc_ic_star_black_48dp                          = 0x7f080028;
    /**
     * Every star_half_black_ entry follows every star_black_ entry because "h" sorts after "b".
     * The half set mirrors the full set three indices higher, so 16dp moves from 0x0026 to 0x0026
     * + 3 = 0x0029.
     */
    public static final int abc_ic_star_half_black_16dp                     = 0x7f080029;
    public static final int abc_ic_star_half_black_36dp                     = 0x7f08002a;
    public static final int abc_ic_star_half_black_48dp                     = 0x7f08002b;
    public static final int abc_ic_voice_search_api_material				= 0x7f08002c;
    /**
     * In every dark and light pair in the class, the dark name sorts first because "d" comes
     * before "l". Where no other name falls between the two, the light value is the dark value
     * plus one, as with 0x002d and 0x002e here.
     */
    public static final int abc_item_background_holo_dark					= 0x7f08002d;
    public static final int abc_item_background_holo_light				    = 0x7f08002e;
    public static final int abc_list_divider_mtrl_alpha					    = 0x7f08002f;
    public static final int abc_list_focused_holo							= 0x7f080030;
    public static final int abc_list_longpressed_holo						= 0x7f080031;
    /**
     * 0x0032 is decimal 50, which is 50 - 7 = 43 steps past the first entry at 0x0007.
     */
    public static final int abc_list_pressed_holo_dark                      = 0x7f080032;
    public static final int abc_list_pressed_holo_light					    = 0x7f080033;
    /**
     * An underscore sorts before letters in character order. That is why names such as
     * abc_text_cursor_material come before abc_textfield_activated_mtrl_alpha, and
     * abc_list_selector_background_transition_holo_dark comes before
     * abc_list_selector_disabled_holo_dark.
     */
    public static final int abc_list_selector_background_transition_holo_dark	    = 0x7f080034;
    public static final int abc_list_selector_background_transition_holo_light	    = 0x7f080035;
    public static final int abc_list_selector_disabled_holo_dark			= 0x7f080036;
    public static final int abc_list_selector_disabled_holo_light			= 0x7f080037;
    /**
     * abc_list_selector_holo_ comes after the disabled_ pair because "h" sorts after "d". Its dark
     * and light entries sit at 0x0038 and 0x0039.
     */
    public static final int abc_list_selector_holo_dark					    = 0x7f080038;
    public static final int abc_list_selector_holo_light					= 0x7f080039;
    /**
     * abc_menu_ picks up at 0x003a, right after the last abc_list_ entry. The abc_list_ names take
     * 0x002f through 0x0039, which is eleven values.
     */
    public static final int abc_menu_hardkey_panel_mtrl_mult				= 0x7f08003a;
    public static final int abc_popup_background_mtrl_mult				    = 0x7f08003b;
    /**
     * abc_ratingbar_indicator_material sorts before abc_ratingbar_material because "i" comes
     * before "m" after the shared prefix. That puts the plain name in the middle, at 0x003d.
     */
    public static final int abc_ratingbar_indicator_material				= 0x7f08003c;
    public static final int abc_ratingbar_material						    = 0x7f08003d;
    public static final int abc_ratingbar_small_material					= 0x7f08003e;
    public static final int abc_scrubber_control_off_mtrl_alpha			    = 0x7f08003f;
    /**
     * The _000 and _005 suffixes are text again and take the adjacent indices 0x0040 and 0x0041.
     */
    public static final int abc_scrubber_control_to_pressed_mtrl_000		= 0x7f080040;
    public static final int abc_scrubber_control_to_pressed_mtrl_005		= 0x7f080041;
    public static final int abc_scrubber_primary_mtrl_alpha				= 0x7f080042;
    public static final int abc_scrubber_track_mtrl_alpha					= 0x7f080043;
    /**
     * The seekbar names order as thumb, tick_mark, track because "th" < "ti" < "tr". They take
     * 0x0044 to 0x0046.
     */
    public static final int abc_seekbar_thumb_material					    = 0x7f080044;
    public static final int abc_seekbar_tick_mark_material				    = 0x7f080045;
    public static final int abc_seekbar_track_material					    = 0x7f080046;
    public static final int abc_spinner_mtrl_am_alpha						= 0x7f080047;
    public static final int abc_spinner_textfield_background_material		= 0x7f080048;
    public static final int abc_switch_thumb_material						= 0x7f080049;
    public static final int abc_switch_track_mtrl_alpha					    = 0x7f08004a;
    public static final int abc_tab_indicator_material					    = 0x7f08004b;
    public static final int abc_tab_indicator_mtrl_alpha					= 0x7f08004c;
    public static final int abc_text_cursor_material						= 0x7f08004d;
    public static final int abc_text_select_handle_left_mtrl_dark			= 0x7f08004e;
    public static final int abc_text_select_handle_left_mtrl_light		    = 0x7f08004f;
    public static final int abc_text_select_handle_middle_mtrl_dark		    = 0x7f080050;
    public static final int abc_text_select_handle_middle_mtrl_light		= 0x7f080051;
    public static final int abc_text_select_handle_right_mtrl_dark		    = 0x7f080052;
    public static final int abc_text_select_handle_right_mtrl_light		    = 0x7f080053;
    public static final int abc_textfield_activated_mtrl_alpha			    = 0x7f080054;
    public static final int abc_textfield_default_mtrl_alpha				= 0x7f080055;
    /**
     * abc_textfield_search_ follows abc_textfield_default_ because "s" sorts after "d". It starts
     * at 0x0056.
     */
    public static final int abc_textfield_search_activated_mtrl_alpha		= 0x7f080056;
    public static final int abc_textfield_search_default_mtrl_alpha		    = 0x7f080057;
    public static final int abc_textfield_search_material			        = 0x7f080058;
    /**
     * abc_vector_test closes the abc_ names at 0x0059. The abc_ run spans 89 - 7 + 1 = 83 values,
     * and it holds 83 declarations.
     */
    public static final int abc_vector_test								    = 0x7f080059;

    /**
     * The index sequence continues straight across the blank line. abc_vector_test above is
     * 0x0059, and this entry is 0x005a.
     */
    public static final int auto_multi_scan_icon= 	0x7f08005a;
    /**
     * avd_hide_password comes before avd_show_password because "h" sorts before "s". They take
     * 0x005b and 0x005c.
     */
    public static final int avd_hide_password= 	0x7f08005b;
    public static final int avd_show_password= 	0x7f08005c;
    public static final int back= 	0x7f08005d;
    public static final int basic= 	0x7f08005e;
    public static final int blur= 	0x7f08005f;
    /**
     * A name that is a prefix of another sorts first, so blur (0x005f) precedes blur_no (0x0060).
     * blur_no_white (0x0061) comes before blur_white (0x0062) because "n" sorts before "w".
     */
    public static final int blur_no= 	0x7f080060;
    public static final int blur_no_white= 	0x7f080061;
    public static final int blur_white= 	0x7f080062;
    /**
     * border_bottom follows the blur_ names at 0x0063, the last index before the cast_ names
     * begin.
     */
    public static final int border_bottom= 	0x7f080063;
    /**
     * The cast_abc_scrubber entries are separate from the abc_scrubber entries, even though their
     * names share a suffix. abc_scrubber_control_off_mtrl_alpha is 0x003f, while this one is
     * 0x0064. Swapping one for the other loads a different drawable without any error.
     */
    public static final int cast_abc_scrubber_control_off_mtrl_alpha= 	0x7f080064;
    /**
     * Each cast_ scrubber value is its abc_ namesake plus 0x25 (37). For example,
     * abc_scrubber_control_to_pressed_mtrl_000 is 0x0040, and 0x0040 + 0x25 = 0x0065.
     */
    public static final int cast_abc_scrubber_control_to_pressed_mtrl_000= 	0x7f080065;
    public static final int cast_abc_scrubber_control_to_pressed_mtrl_005= 	0x7f080066;
    public static final int cast_abc_scrubber_primary_mtrl_alpha= 	0x7f080067;
    /**
     * The shorter name sorts first, so album_art_placeholder takes 0x0068 and the _large form
     * takes 0x0069.
     */
    public static final int cast_album_art_placeholder= 	0x7f080068;
    public static final int cast_album_art_placeholder_large= 	0x7f080069;
    /**
     * actionbar_bg_gradient_light sorts before bg_gradient_light because "a" comes before "b".
     * That puts the two entries at 0x006a and 0x006b.
     */
    public static final int cast_expanded_controller_actionbar_bg_gradient_light= 	0x7f08006a;
    public static final int cast_expanded_controller_bg_gradient_light= 	0x7f08006b;
    public static final int cast_expanded_controller_seekbar_thumb= 	0x7f08006c;
    public static final int cast_expanded_controller_seekbar_track= 	0x7f08006d;
    public static final int cast_ic_expanded_controller_closed_caption= 	0x7f08006e;
    /**
     * forward30 is plain text inside the name, so it sorts by characters among closed_caption,
     * mute and pause. It lands at 0x006f.
     */
    public static final int cast_ic_expanded_controller_forward30= 	0x7f08006f;
    public static final int cast_ic_expanded_controller_mute= 	0x7f080070;
    public static final int cast_ic_expanded_controller_pause= 	0x7f080071;
    public static final int cast_ic_expanded_controller_play= 	0x7f080072;
    public static final int cast_ic_expanded_controller_rewind30= 	0x7f080073;
    public static final int cast_ic_expanded_controller_skip_next= 	0x7f080074;
    public static final int cast_ic_expanded_controller_skip_previous= 	0x7f080075;
    public static final int cast_ic_expanded_controller_stop= 	0x7f080076;
    /**
     * The mini_controller names span 0x0077 to 0x0082, which is 12 entries. Inserting one among
     * them shifts all of the notification entries that follow.
     */
    public static final int cast_ic_mini_controller_closed_caption= 	0x7f080077;
    public static final int cast_ic_mini_controller_forward30= 	0x7f080078;
    public static final int cast_ic_mini_controller_mute= 	0x7f080079;
    public static final int cast_ic_mini_controller_pause= 	0x7f08007a;
    /**
     * pause_large comes directly after pause because a name sorts right after any shorter name
     * that is its prefix. That gives 0x007a and then 0x007b.
     */
    public static final int cast_ic_mini_controller_pause_large= 	0x7f08007b;
    public static final int cast_ic_mini_controller_play= 	0x7f08007c;
    public static final int cast_ic_mini_controller_play_large= 	0x7f08007d;
    public static final int cast_ic_mini_controller_rewind30= 	0x7f08007e;
    public static final int cast_ic_mini_controller_skip_next= 	0x7f08007f;
    public static final int cast_ic_mini_controller_skip_prev= 	0x7f080080;
    public static final int cast_ic_mini_controller_stop= 	0x7f080081;
    public static final int cast_ic_mini_controller_stop_large= 	0x7f080082;
    /**
     * These suffixes are single digits. Name order matches numeric order only while they stay
     * below 10. A name ending in _10 would sort between _1 and _2 and push the later indices out
     * of the numeric sequence.
     */
    public static final int cast_ic_notification_0= 	0x7f080083;
    public static final int cast_ic_notification_1= 	0x7f080084;
    public static final int cast_ic_notification_2= 	0x7f080085;
    /**
     * connecting follows _2 because digits sort before letters. That puts it at 0x0086, right
     * after the numbered entries.
     */
    public static final int cast_ic_notification_connecting= 	0x7f080086;
    public static final int cast_ic_notification_disconnect= 	0x7f080087;
    public static final int cast_ic_notification_forward= 	0x7f080088;
    /**
     * forward, forward10 and forward30 take 0x0088, 0x0089 and 0x008a. The bare name sorts first,
     * and "1" sorts before "3".
     */
    public static final int cast_ic_notification_forward10= 	0x7f080089;
    public static final int cast_ic_notification_forward30= 	0x7f08008a;
    public static final int cast_ic_notification_on= 	0x7f08008b;
    public static final int cast_ic_notification_pause= 	0x7f08008c;
    public static final int cast_ic_notification_play= 	0x7f08008d;
    public static final int cast_ic_notification_rewind= 	0x7f08008e;
    public static final int cast_ic_notification_rewind10= 	0x7f08008f;
    public static final int cast_ic_notification_rewind30= 	0x7f080090;
    public static final int cast_ic_notification_skip_next= 	0x7f080091;
    public static final int cast_ic_notification_skip_prev= 	0x7f080092;
    /**
     * small_icon falls between skip_prev and stop_live_stream because "sm" sorts between "sk" and
     * "st". It takes 0x0093.
     */
    public static final int cast_ic_notification_small_icon= 	0x7f080093;
    public static final int cast_ic_notification_stop_live_stream= 	0x7f080094;
    public static final int cast_ic_stop_circle_filled_grey600= 	0x7f080095;
    public static final int cast_ic_stop_circle_filled_white= 	0x7f080096;
    public static final int cast_mini_controller_gradient_light= 	0x7f080097;
    public static final int cast_mini_controller_progress_drawable= 	0x7f080098;
    public static final int cast_skip_ad_label_border= 	0x7f080099;
    /**
     * common_ begins at 0x009a, right after the last cast_ entry at 0x0099. The cast_ run covers
     * 0x99 - 0x64 + 1 = 54 values.
     */
    public static final int common_full_open_on_phone= 	0x7f08009a;
    /**
     * The icon and text groups each hold nine names with the same suffixes in the same order. Each
     * text value is therefore its icon partner plus 9.
     */
    public static final int common_google_signin_btn_icon_dark= 	0x7f08009b;
    public static final int common_google_signin_btn_icon_dark_focused= 	0x7f08009c;
    public static final int common_google_signin_btn_icon_dark_normal= 	0x7f08009d;
    public static final int common_google_signin_btn_icon_dark_normal_background= 	0x7f08009e;
    public static final int common_google_signin_btn_icon_disabled= 	0x7f08009f;
    public static final int common_google_signin_btn_icon_light= 	0x7f0800a0;
    public static final int common_google_signin_btn_icon_light_focused= 	0x7f0800a1;
    public static final int common_google_signin_btn_icon_light_normal= 	0x7f0800a2;
    public static final int common_google_signin_btn_icon_light_normal_background= 	0x7f0800a3;
    /**
     * The text group starts at 0x00a4, nine above icon_dark at 0x009b. For example,
     * text_dark_focused is 0x009c + 9 = 0x00a5.
     */
    public static final int common_google_signin_btn_text_dark= 	0x7f0800a4;
    public static final int common_google_signin_btn_text_dark_focused= 	0x7f0800a5;
    public static final int common_google_signin_btn_text_dark_normal= 	0x7f0800a6;
    public static final int common_google_signin_btn_text_dark_normal_background= 	0x7f0800a7;
    public static final int common_google_signin_btn_text_disabled= 	0x7f0800a8;
    public static final int common_google_signin_btn_text_light= 	0x7f0800a9;
    public static final int common_google_signin_btn_text_light_focused= 	0x7f0800aa;
    public static final int common_google_signin_btn_text_light_normal= 	0x7f0800ab;
    public static final int common_google_signin_btn_text_light_normal_background= 	0x7f0800ac;
    /**
     * controls takes 0x00ad and controls_on takes 0x00ae, because the shorter name sorts first.
     */
    public static final int controls= 	0x7f0800ad;
    public static final int controls_on= 	0x7f0800ae;
    public static final int deepscan_logo_white= 	0x7f0800af;
    /**
     * The six design_ names run from 0x00b0 to 0x00b5, ordered bottom, fab, ic, password,
     * snackbar.
     */
    public static final int design_bottom_navigation_item_background= 	0x7f0800b0;
    public static final int design_fab_background= 	0x7f0800b1;
    public static final int design_ic_visibility= 	0x7f0800b2;
    public static final int design_ic_visibility_off= 	0x7f0800b3;
    public static final int design_password_eye= 	0x7f0800b4;
    public static final int design_snackbar_background= 	0x7f0800b5;
    /**
     * dot3 is 0x00b6, decimal 182. Its digit is part of the name and is unrelated to the index.
     */
    public static final int dot3= 	0x7f0800b6;
    public static final int download= 	0x7f0800b7;
    public static final int download_button= 	0x7f0800b8;
    /**
     * faster and faster_white take 0x00b9 and 0x00ba, following the same prefix-first rule as blur
     * and blur_white.
     */
    public static final int faster= 	0x7f0800b9;
    public static final int faster_white= 	0x7f0800ba;
    /**
     * flash_auto, flash_off and flash_on take 0x00bb to 0x00bd. "a" sorts first, and "off" sorts
     * before "on" because "f" comes before "n".
     */
    public static final int flash_auto= 	0x7f0800bb;
    public static final int flash_off= 	0x7f0800bc;
    public static final int flash_on= 	0x7f0800bd;
    public static final int flower= 	0x7f0800be;
    public static final int flower_white= 	0x7f0800bf;
    /**
     * focus_circle_in comes before focus_circle_out because "i" sorts before "o". They take 0x00c0
     * and 0x00c1.
     */
    public static final int focus_circle_in= 	0x7f0800c0;
    public static final int focus_circle_out= 	0x7f0800c1;
    public static final int gear= 	0x7f0800c2;
    /**
     * googleg_disabled_color_18 sorts before googleg_standard_color_18 because "d" comes before
     * "s". The trailing 18 plays no part in the index.
     */
    public static final int googleg_disabled_color_18= 	0x7f0800c3;
    public static final int googleg_standard_color_18= 	0x7f0800c4;
    /**
     * gradient_bg comes before gradient_bg_hover at 0x00c5 and 0x00c6, because a prefix sorts
     * first.
     */
    public static final int gradient_bg= 	0x7f0800c5;
    public static final int gradient_bg_hover= 	0x7f0800c6;
    /**
     * ic_audiotrack_dark and ic_audiotrack_light open the ic_ names at 0x00c7 and 0x00c8.
     */
    public static final int ic_audiotrack_dark= 	0x7f0800c7;
    public static final int ic_audiotrack_light= 	0x7f0800c8;
    public static final int ic_dialog_close_dark= 	0x7f0800c9;
    public static final int ic_dialog_close_light= 	0x7f0800ca;
    /**
     * The entry index for suffix n is 0x00cb + n, so _15 lands on 0x00da. The two-digit zero
     * padding keeps _10 after _09 in name order, and that order is what keeps the indices
     * consecutive.
     */
    public static final int ic_group_collapse_00= 	0x7f0800cb;
    public static final int ic_group_collapse_01= 	0x7f0800cc;
    public static final int ic_group_collapse_02= 	0x7f0800cd;
    public static final int ic_group_collapse_03= 	0x7f0800ce;
    public static final int ic_group_collapse_04= 	0x7f0800cf;
    public static final int ic_group_collapse_05= 	0x7f0800d0;
    public static final int ic_group_collapse_06= 	0x7f0800d1;
    public static final int ic_group_collapse_07= 	0x7f0800d2;
    public static final int ic_group_collapse_08= 	0x7f0800d3;
    public static final int ic_group_collapse_09= 	0x7f0800d4;
    public static final int ic_group_collapse_10= 	0x7f0800d5;
    public static final int ic_group_collapse_11= 	0x7f0800d6;
    public static final int ic_group_collapse_12= 	0x7f0800d7;
    public static final int ic_group_collapse_13= 	0x7f0800d8;
    public static final int ic_group_collapse_14= 	0x7f0800d9;
    public static final int ic_group_collapse_15= 	0x7f0800da;
    /**
     * The expand variants pick up right after collapse_15, with index 0x00db + n. Suffix _15
     * therefore ends on 0x00ea.
     */
    public static final int ic_group_expand_00= 	0x7f0800db;
    public static final int ic_group_expand_01= 	0x7f0800dc;
    public static final int ic_group_expand_02= 	0x7f0800dd;
    public static final int ic_group_expand_03= 	0x7f0800de;
    public static final int ic_group_expand_04= 	0x7f0800df;
    public static final int ic_group_expand_05= 	0x7f0800e0;
    public static final int ic_group_expand_06= 	0x7f0800e1;
    public static final int ic_group_expand_07= 	0x7f0800e2;
    public static final int ic_group_expand_08= 	0x7f0800e3;
    public static final int ic_group_expand_09= 	0x7f0800e4;
    /**
     * For a check against the expand formula, suffix 10 gives 0x00db + 10 = 0x00e5, which matches
     * the value here.
     */
    public static final int ic_group_expand_10= 	0x7f0800e5;
    public static final int ic_group_expand_11= 	0x7f0800e6;
    public static final int ic_group_expand_12= 	0x7f0800e7;
    public static final int ic_group_expand_13= 	0x7f0800e8;
    public static final int ic_group_expand_14= 	0x7f0800e9;
    public static final int ic_group_expand_15= 	0x7f0800ea;
    /**
     * ic_launcher_background and ic_launcher_foreground follow the group names at 0x00eb and
     * 0x00ec, because "l" sorts after "g".
     */
    public static final int ic_launcher_background= 	0x7f0800eb;
    public static final int ic_launcher_foreground= 	0x7f0800ec;
    /**
     * pause sorts before play, and dark before light within each, so the four ic_media_ entries
     * run 0x00ed to 0x00f0.
     */
    public static final int ic_media_pause_dark= 	0x7f0800ed;
    public static final int ic_media_pause_light= 	0x7f0800ee;
    public static final int ic_media_play_dark= 	0x7f0800ef;
    public static final int ic_media_play_light= 	0x7f0800f0;
    /**
     * Dark and light entries alternate, one pair for each numeric suffix. Suffix n has its dark
     * entry at 0x00f1 + 2n and its light entry one above. For example, n = 10 gives 0x0105 and
     * 0x0106. The 23 suffixes, 00 through 22, take 46 entries, ending at 0x011e.
     */
    public static final int ic_mr_button_connected_00_dark= 	0x7f0800f1;
    public static final int ic_mr_button_connected_00_light= 	0x7f0800f2;
    public static final int ic_mr_button_connected_01_dark= 	0x7f0800f3;
    public static final int ic_mr_button_connected_01_light= 	0x7f0800f4;
    public static final int ic_mr_button_connected_02_dark= 	0x7f0800f5;
    public static final int ic_mr_button_connected_02_light= 	0x7f0800f6;
    public static final int ic_mr_button_connected_03_dark= 	0x7f0800f7;
    public static final int ic_mr_button_connected_03_light= 	0x7f0800f8;
    public static final int ic_mr_button_connected_04_dark= 	0x7f0800f9;
    public static final int ic_mr_button_connected_04_light= 	0x7f0800fa;
    public static final int ic_mr_button_connected_05_dark= 	0x7f0800fb;
    public static final int ic_mr_button_connected_05_light= 	0x7f0800fc;
    public static final int ic_mr_button_connected_06_dark= 	0x7f0800fd;
    public static final int ic_mr_button_connected_06_light= 	0x7f0800fe;
    public static final int ic_mr_button_connected_07_dark= 	0x7f0800ff;
    public static final int ic_mr_button_connected_07_light= 	0x7f080100;
    public static final int ic_mr_button_connected_08_dark= 	0x7f080101;
    public static final int ic_mr_button_connected_08_light= 	0x7f080102;
    public static final int ic_mr_button_connected_09_dark= 	0x7f080103;
    public static final int ic_mr_button_connected_09_light= 	0x7f080104;
    public static final int ic_mr_button_connected_10_dark= 	0x7f080105;
    public static final int ic_mr_button_connected_10_light= 	0x7f080106;
    public static final int ic_mr_button_connected_11_dark= 	0x7f080107;
    public static final int ic_mr_button_connected_11_light= 	0x7f080108;
    public static final int ic_mr_button_connected_12_dark= 	0x7f080109;
    public static final int ic_mr_button_connected_12_light= 	0x7f08010a;
    public static final int ic_mr_button_connected_13_dark= 	0x7f08010b;
    public static final int ic_mr_button_connected_13_light= 	0x7f08010c;
    public static final int ic_mr_button_connected_14_dark= 	0x7f08010d;
    public static final int ic_mr_button_connected_14_light= 	0x7f08010e;
    public static final int ic_mr_button_connected_15_dark= 	0x7f08010f;
    public static final int ic_mr_button_connected_15_light= 	0x7f080110;
    /**
     * For suffix 16, the two-per-suffix rule gives a dark entry at 0x00f1 + 32 = 0x0111, which is
     * the value here.
     */
    public static final int ic_mr_button_connected_16_dark= 	0x7f080111;
    public static final int ic_mr_button_connected_16_light= 	0x7f080112;
    public static final int ic_mr_button_connected_17_dark= 	0x7f080113;
    public static final int ic_mr_button_connected_17_light= 	0x7f080114;
    public static final int ic_mr_button_connected_18_dark= 	0x7f080115;
    public static final int ic_mr_button_connected_18_light= 	0x7f080116;
    public static final int ic_mr_button_connected_19_dark= 	0x7f080117;
    public static final int ic_mr_button_connected_19_light= 	0x7f080118;
    public static final int ic_mr_button_connected_20_dark= 	0x7f080119;
    public static final int ic_mr_button_connected_20_light= 	0x7f08011a;
    public static final int ic_mr_button_connected_21_dark= 	0x7f08011b;
    public static final int ic_mr_button_connected_21_light= 	0x7f08011c;
    public static final int ic_mr_button_connected_22_dark= 	0x7f08011d;
    public static final int ic_mr_button_connected_22_light= 	0x7f08011e;
    /**
     * These pairs follow the same two-per-suffix rule, starting from base 0x011f. Suffix 22 has
     * its dark entry at 0x011f + 44 = 0x014b and its light entry at 0x014c.
     */
    public static final int ic_mr_button_connecting_00_dark= 	0x7f08011f;
    /**
     * Each connecting entry is its connected namesake plus 0x2e (46). For example,
     * connected_00_dark is 0x00f1, and 0x00f1 + 0x2e = 0x011f.
     */
    public static final int ic_mr_button_connecting_00_light= 	0x7f080120;
    public static final int ic_mr_button_connecting_01_dark= 	0x7f080121;
    public static final int ic_mr_button_connecting_01_light= 	0x7f080122;
    public static final int ic_mr_button_connecting_02_dark= 	0x7f080123;
    public static final int ic_mr_button_connecting_02_light= 	0x7f080124;
    public static final int ic_mr_button_connecting_03_dark= 	0x7f080125;
    public static final int ic_mr_button_connecting_03_light= 	0x7f080126;
    public static final int ic_mr_button_connecting_04_dark= 	0x7f080127;
    public static final int ic_mr_button_connecting_04_light= 	0x7f080128;
    public static final int ic_mr_button_connecting_05_dark= 	0x7f080129;
    public static final int ic_mr_button_connecting_05_light= 	0x7f08012a;
    public static final int ic_mr_button_connecting_06_dark= 	0x7f08012b;
    public static final int ic_mr_button_connecting_06_light= 	0x7f08012c;
    public static final int ic_mr_button_connecting_07_dark= 	0x7f08012d;
    public static final int ic_mr_button_connecting_07_light= 	0x7f08012e;
    public static final int ic_mr_button_connecting_08_dark= 	0x7f08012f;
    public static final int ic_mr_button_connecting_08_light= 	0x7f080130;
    public static final int ic_mr_button_connecting_09_dark= 	0x7f080131;
    public static final int ic_mr_button_connecting_09_light= 	0x7f080132;
    /**
     * For suffix 10, the dark entry is 0x011f + 20 = 0x0133, and the light entry is 0x0134.
     */
    public static final int ic_mr_button_connecting_10_dark= 	0x7f080133;
    public static final int ic_mr_button_connecting_10_light= 	0x7f080134;
    public static final int ic_mr_button_connecting_11_dark= 	0x7f080135;
    public static final int ic_mr_button_connecting_11_light= 	0x7f080136;
    public static final int ic_mr_button_connecting_12_dark= 	0x7f080137;
    public static final int ic_mr_button_connecting_12_light= 	0x7f080138;
    public static final int ic_mr_button_connecting_13_dark= 	0x7f080139;
    public static final int ic_mr_button_connecting_13_light= 	0x7f08013a;
    public static final int ic_mr_button_connecting_14_dark= 	0x7f08013b;
    public static final int ic_mr_button_connecting_14_light= 	0x7f08013c;
    public static final int ic_mr_button_connecting_15_dark= 	0x7f08013d;
    public static final int ic_mr_button_connecting_15_light= 	0x7f08013e;
    public static final int ic_mr_button_connecting_16_dark= 	0x7f08013f;
    public static final int ic_mr_button_connecting_16_light= 	0x7f080140;
    public static final int ic_mr_button_connecting_17_dark= 	0x7f080141;
    public static final int ic_mr_button_connecting_17_light= 	0x7f080142;
    public static final int ic_mr_button_connecting_18_dark= 	0x7f080143;
    public static final int ic_mr_button_connecting_18_light= 	0x7f080144;
    public static final int ic_mr_button_connecting_19_dark= 	0x7f080145;
    public static final int ic_mr_button_connecting_19_light= 	0x7f080146;
    public static final int ic_mr_button_connecting_20_dark= 	0x7f080147;
    public static final int ic_mr_button_connecting_20_light= 	0x7f080148;
    public static final int ic_mr_button_connecting_21_dark= 	0x7f080149;
    public static final int ic_mr_button_connecting_21_light= 	0x7f08014a;
    public static final int ic_mr_button_connecting_22_dark= 	0x7f08014b;
    public static final int ic_mr_button_connecting_22_light= 	0x7f08014c;
    /**
     * disabled sorts before disconnected because "disa" comes before "disc". The four entries take
     * 0x014d to 0x0150.
     */
    public static final int ic_mr_button_disabled_dark= 	0x7f08014d;
    public static final int ic_mr_button_disabled_light= 	0x7f08014e;
    public static final int ic_mr_button_disconnected_dark= 	0x7f08014f;
    public static final int ic_mr_button_disconnected_light= 	0x7f080150;
    /**
     * ic_mr_button_grey has no dark or light variant. It takes 0x0151, after the disconnected
     * pair, because "g" sorts after "d".
     */
    public static final int ic_mr_button_grey= 	0x7f080151;
    /**
     * The four plusone sizes sort as text: medium, small, standard, tall. small precedes standard
     * because "m" comes before "t". They take 0x0152 to 0x0155.
     */
    public static final int ic_plusone_medium_off_client= 	0x7f080152;
    public static final int ic_plusone_small_off_client= 	0x7f080153;
    public static final int ic_plusone_standard_off_client= 	0x7f080154;
    public static final int ic_plusone_tall_off_client= 	0x7f080155;
    /**
     * The speaker group entries fall between speaker_dark and speaker_light because "speaker_g"
     * sorts between "speaker_d" and "speaker_l". Their indices follow that interleaved order,
     * running 0x0156 through 0x0159.
     */
    public static final int ic_vol_type_speaker_dark= 	0x7f080156;
    public static final int ic_vol_type_speaker_group_dark= 	0x7f080157;
    public static final int ic_vol_type_speaker_group_light= 	0x7f080158;
    public static final int ic_vol_type_speaker_light= 	0x7f080159;
    /**
     * ic_vol_type_tv_ follows all the speaker names because "t" sorts after "s". It takes 0x015a
     * and 0x015b.
     */
    public static final int ic_vol_type_tv_dark= 	0x7f08015a;
    public static final int ic_vol_type_tv_light= 	0x7f08015b;
    /**
     * "list_" sorts before "listv" because an underscore comes before "v". That places
     * list_selector at 0x015c, ahead of listview_footer and listview_header.
     */
    public static final int list_selector= 	0x7f08015c;
    public static final int listview_footer= 	0x7f08015d;
    public static final int listview_header= 	0x7f08015e;
    /**
     * manual_multi_scan_icon at 0x015f is not next to auto_multi_scan_icon at 0x005a. The two
     * share a suffix but sort under different first letters.
     */
    public static final int manual_multi_scan_icon= 	0x7f08015f;
    public static final int menu= 	0x7f080160;
    public static final int mountain= 	0x7f080161;
    public static final int mountain_white= 	0x7f080162;
    /**
     * The mr_button_ names are separate from the ic_mr_button_ names.
     * ic_mr_button_connected_00_dark is 0x00f1, while mr_button_connected_dark is 0x0163.
     */
    public static final int mr_button_connected_dark= 	0x7f080163;
    public static final int mr_button_connected_light= 	0x7f080164;
    public static final int mr_button_connecting_dark= 	0x7f080165;
    public static final int mr_button_connecting_light= 	0x7f080166;
    /**
     * mr_button_dark comes after both mr_button_connecting_ entries because "co" sorts before
     * "da". It takes 0x0167.
     */
    public static final int mr_button_dark= 	0x7f080167;
    public static final int mr_button_light= 	0x7f080168;
    public static final int mr_dialog_close_dark= 	0x7f080169;
    public static final int mr_dialog_close_light= 	0x7f08016a;
    public static final int mr_dialog_material_background_dark= 	0x7f08016b;
    public static final int mr_dialog_material_background_light= 	0x7f08016c;
    /**
     * mr_group_collapse at 0x016d and mr_group_expand at 0x016e are single entries. They are not
     * part of the numbered ic_group_ runs that start at 0x00cb and 0x00db.
     */
    public static final int mr_group_collapse= 	0x7f08016d;
    public static final int mr_group_expand= 	0x7f08016e;
    public static final int mr_media_pause_dark= 	0x7f08016f;
    public static final int mr_media_pause_light= 	0x7f080170;
    public static final int mr_media_play_dark= 	0x7f080171;
    public static final int mr_media_play_light= 	0x7f080172;
    public static final int mr_vol_type_audiotrack_dark= 	0x7f080173;
    public static final int mr_vol_type_audiotrack_light= 	0x7f080174;
    public static final int navigation_empty_icon= 	0x7f080175;
    /**
     * Each notification_ name sorts at the first character where it differs. bg_low and its
     * variants (0x0178 to 0x017a) precede bg_normal (0x017b) because "l" comes before "n".
     */
    public static final int notification_action_background= 	0x7f080176;
    public static final int notification_bg= 	0x7f080177;
    public static final int notification_bg_low= 	0x7f080178;
    public static final int notification_bg_low_normal= 	0x7f080179;
    public static final int notification_bg_low_pressed= 	0x7f08017a;
    public static final int notification_bg_normal= 	0x7f08017b;
    public static final int notification_bg_normal_pressed= 	0x7f08017c;
    public static final int notification_icon_background= 	0x7f08017d;
    public static final int notification_template_icon_bg= 	0x7f08017e;
    public static final int notification_template_icon_low_bg= 	0x7f08017f;
    public static final int notification_tile_bg= 	0x7f080180;
    /**
     * notify_panel_ follows every notification_ name because, after "notif", "y" sorts after "i".
     * It takes 0x0181.
     */
    public static final int notify_panel_notification_icon_bg= 	0x7f080181;
    /**
     * places_ic_clear and places_ic_search take 0x0182 and 0x0183, because "c" sorts before "s".
     */
    public static final int places_ic_clear= 	0x7f080182;
    public static final int places_ic_search= 	0x7f080183;
    public static final int powered_by_google_dark= 	0x7f080184;
    public static final int powered_by_google_light= 	0x7f080185;
    /**
     * The quantum_ names span 0x0186 to 0x01ae, which is 0x1ae - 0x186 + 1 = 41 values.
     */
    public static final int quantum_ic_art_track_grey600_48= 	0x7f080186;
    public static final int quantum_ic_bigtop_updates_white_24= 	0x7f080187;
    public static final int quantum_ic_cast_connected_white_24= 	0x7f080188;
    public static final int quantum_ic_cast_white_36= 	0x7f080189;
    public static final int quantum_ic_clear_white_24= 	0x7f08018a;
    public static final int quantum_ic_closed_caption_grey600_36= 	0x7f08018b;
    public static final int quantum_ic_closed_caption_white_36= 	0x7f08018c;
    /**
     * forward_10 sorts before forward_30. Within forward_30, grey600 precedes white because "g"
     * comes before "w", and white_24 precedes white_36. That gives 0x018d to 0x0190.
     */
    public static final int quantum_ic_forward_10_white_24= 	0x7f08018d;
    public static final int quantum_ic_forward_30_grey600_36= 	0x7f08018e;
    public static final int quantum_ic_forward_30_white_24= 	0x7f08018f;
    public static final int quantum_ic_forward_30_white_36= 	0x7f080190;
    public static final int quantum_ic_keyboard_arrow_down_white_36= 	0x7f080191;
    public static final int quantum_ic_pause_circle_filled_grey600_36= 	0x7f080192;
    public static final int quantum_ic_pause_circle_filled_white_36= 	0x7f080193;
    public static final int quantum_ic_pause_grey600_36= 	0x7f080194;
    public static final int quantum_ic_pause_grey600_48= 	0x7f080195;
    public static final int quantum_ic_pause_white_24= 	0x7f080196;
    public static final int quantum_ic_play_arrow_grey600_36= 	0x7f080197;
    public static final int quantum_ic_play_arrow_grey600_48= 	0x7f080198;
    public static final int quantum_ic_play_arrow_white_24= 	0x7f080199;
    public static final int quantum_ic_play_circle_filled_grey600_36= 	0x7f08019a;
    public static final int quantum_ic_play_circle_filled_white_36= 	0x7f08019b;
    public static final int quantum_ic_refresh_white_24= 	0x7f08019c;
    public static final int quantum_ic_replay_10_white_24= 	0x7f08019d;
    public static final int quantum_ic_replay_30_grey600_36= 	0x7f08019e;
    public static final int quantum_ic_replay_30_white_24= 	0x7f08019f;
    public static final int quantum_ic_replay_30_white_36= 	0x7f0801a0;
    public static final int quantum_ic_replay_white_24= 	0x7f0801a1;
    public static final int quantum_ic_skip_next_grey600_36= 	0x7f0801a2;
    public static final int quantum_ic_skip_next_white_24= 	0x7f0801a3;
    public static final int quantum_ic_skip_next_white_36= 	0x7f0801a4;
    public static final int quantum_ic_skip_previous_grey600_36= 	0x7f0801a5;
    public static final int quantum_ic_skip_previous_white_24= 	0x7f0801a6;
    public static final int quantum_ic_skip_previous_white_36= 	0x7f0801a7;
    public static final int quantum_ic_stop_grey600_36= 	0x7f0801a8;
    public static final int quantum_ic_stop_grey600_48= 	0x7f0801a9;
    public static final int quantum_ic_stop_white_24= 	0x7f0801aa;
    public static final int quantum_ic_volume_off_grey600_36= 	0x7f0801ab;
    public static final int quantum_ic_volume_off_white_36= 	0x7f0801ac;
    public static final int quantum_ic_volume_up_grey600_36= 	0x7f0801ad;
    public static final int quantum_ic_volume_up_white_36= 	0x7f0801ae;
    /**
     * question32 follows the quantum_ names because "qua" sorts before "que". Its digits are part
     * of the name, and its index is 0x01af.
     */
    public static final int question32= 	0x7f0801af;
    /**
     * ripple at 0x01b0 sorts before rounded_shape at 0x01b1 because "i" comes before "o".
     */
    public static final int ripple= 	0x7f0801b0;
    public static final int rounded_shape= 	0x7f0801b1;
    /**
     * rounded_shape comes before roundshapelistview because "rounde" sorts before "rounds". Their
     * indices are 0x01b1 and 0x01b2.
     */
    public static final int roundshapelistview= 	0x7f0801b2;
    /**
     * slower and slower_white take 0x01b3 and 0x01b4, with the prefix sorting first.
     */
    public static final int slower= 	0x7f0801b3;
    public static final int slower_white= 	0x7f0801b4;
    /**
     * tooltip_frame_dark and tooltip_frame_light take 0x01b5 and 0x01b6, with dark first.
     */
    public static final int tooltip_frame_dark= 	0x7f0801b5;
    public static final int tooltip_frame_light= 	0x7f0801b6;
    /**
     * update_alert takes 0x01b7, between the tooltip names and the vdo_ names.
     */
    public static final int update_alert= 	0x7f0801b7;
    /**
     * "vdo_" sorts before "vdot" because an underscore comes before "t". Both vdo_ entries
     * therefore take lower indices than garvinex, which closes the sequence.
     */
    public static final int vdo_lodo_blue= 	0x7f0801b8;
    /**
     * vdo_lodo_blue sorts before vdo_logo_white because "lod" comes before "log". Their indices
     * are 0x01b8 and 0x01b9.
     */
    public static final int vdo_logo_white= 	0x7f0801b9;
    /**
     * This is the last and highest index: 0x01ba, or 442. The first is 7, so the class holds 442 -
     * 7 + 1 = 436 identifiers, one per declaration. If the span and the count of names ever
     * disagree, an index has been skipped or reused.
     */
    public static final int garvinex= 	0x7f0801ba;

}
