/*
 * Maps names one-to-one onto consecutive int constants, with no methods, no state and no call
 * order, so a caller simply reads a field or gets its value inlined. A field's value is the block
 * start plus its zero-based position in declaration order, so moving, adding or deleting a name
 * changes the value of every field after it. Any stored copy of a value, such as one persisted or
 * held by a separately built caller, may then match a different name until it is regenerated
 * against this class.
 */
package ai.garvinex.deepscan.mobile;

/**
 * The rules that apply to Layout and MipmapIds apply here too. These are compile-time int constants
 * that callers inline, so a changed value takes effect in a caller only once that caller is
 * recompiled. Values are unique within this class and do not overlap the other two blocks, so one
 * int identifies exactly one field across all three classes.
 */
public final class StringRes {
  /**
   * The block starts at 2131689472, which is 65536 above MipmapIds' first value (2131623936 +
   * 65536). It rises by one per field in the order written. With 206 fields, the values run from
   * 2131689472 to 2131689677. Names are ordered by character code rather than dictionary order. An
   * underscore sorts before lowercase letters, so the a_ names come ahead of abc_.
   */
  public static final int a_er_put = 2131689472;

  /**
   * The a_v_ names sit at offsets 1 to 3, ordered call, get, updateBeta by the first letter after
   * a_v_: 'c' (99), 'g' (103), 'u' (117).
   */
  public static final int a_v_call = 2131689473;

  public static final int a_v_get = 2131689474;

  public static final int a_v_updateBeta = 2131689475;

  /**
   * abc_ starts at offset 4, so this value is 0x7F0F0004 in hex; the high half 0x7F0F is shared by
   * every field here and is one above MipmapIds' 0x7F0E.
   */
  public static final int abc_action_bar_home_description = 2131689476;

  public static final int abc_action_bar_up_description = 2131689477;

  public static final int abc_action_menu_overflow_description = 2131689478;

  public static final int abc_action_mode_done = 2131689479;

  public static final int abc_activity_chooser_view_see_all = 2131689480;

  public static final int abc_activitychooserview_choose_application = 2131689481;

  public static final int abc_capital_off = 2131689482;

  public static final int abc_capital_on = 2131689483;

  public static final int abc_font_family_body_1_material = 2131689484;

  public static final int abc_font_family_body_2_material = 2131689485;

  public static final int abc_font_family_button_material = 2131689486;

  public static final int abc_font_family_caption_material = 2131689487;

  public static final int abc_font_family_display_1_material = 2131689488;

  public static final int abc_font_family_display_2_material = 2131689489;

  public static final int abc_font_family_display_3_material = 2131689490;

  public static final int abc_font_family_display_4_material = 2131689491;

  public static final int abc_font_family_headline_material = 2131689492;

  public static final int abc_font_family_menu_material = 2131689493;

  public static final int abc_font_family_subhead_material = 2131689494;

  public static final int abc_font_family_title_material = 2131689495;

  public static final int abc_search_hint = 2131689496;

  public static final int abc_searchview_description_clear = 2131689497;

  public static final int abc_searchview_description_query = 2131689498;

  public static final int abc_searchview_description_search = 2131689499;

  public static final int abc_searchview_description_submit = 2131689500;

  public static final int abc_searchview_description_voice = 2131689501;

  public static final int abc_shareactionprovider_share_with = 2131689502;

  public static final int abc_shareactionprovider_share_with_application = 2131689503;

  public static final int abc_toolbar_collapse_description = 2131689504;

  public static final int af = 2131689505;

  /**
   * Worked position: 2131689506 minus 2131689472 is 34, so this is the 35th field with low half
   * 0x0022. app_name precedes appbar_scrolling_view_behavior because '_' (95) is lower than 'b'
   * (98) at the fourth character.
   */
  public static final int app_name = 2131689506;

  public static final int appbar_scrolling_view_behavior = 2131689507;

  public static final int auto_multi_scan = 2131689508;

  /**
   * autoae follows auto_multi_scan for the same reason: at the fifth character '_' (95) beats 'a'
   * (97).
   */
  public static final int autoae = 2131689509;

  /**
   * The capital T (84) sorts below every lowercase letter, so the whole bType_ group comes before
   * bottom_sheet_behavior; a case-blind sort would reverse them and renumber all 13 fields from
   * here to there.
   */
  public static final int bType_codabar = 2131689510;

  public static final int bType_code128 = 2131689511;

  public static final int bType_code39 = 2131689512;

  public static final int bType_code93 = 2131689513;

  public static final int bType_data_matrix = 2131689514;

  /**
   * Digits compare one character at a time, not as numbers: ean13 comes before ean8 because '1'
   * (49) is lower than '8' (56), and code128, code39, code93 above follow the same rule.
   */
  public static final int bType_ean13 = 2131689515;

  public static final int bType_ean8 = 2131689516;

  public static final int bType_itf = 2131689517;

  public static final int bType_pdf417 = 2131689518;

  public static final int bType_qr = 2131689519;

  public static final int bType_upc_a = 2131689520;

  public static final int bType_upc_e = 2131689521;

  public static final int bottom_sheet_behavior = 2131689522;

  public static final int cast_ad_label = 2131689523;

  public static final int cast_casting_to_device = 2131689524;

  public static final int cast_closed_captions = 2131689525;

  public static final int cast_closed_captions_unavailable = 2131689526;

  public static final int cast_disconnect = 2131689527;

  public static final int cast_expanded_controller_ad_image_description = 2131689528;

  public static final int cast_expanded_controller_ad_in_progress = 2131689529;

  public static final int cast_expanded_controller_background_image = 2131689530;

  public static final int cast_expanded_controller_live_stream_indicator = 2131689531;

  public static final int cast_expanded_controller_loading = 2131689532;

  public static final int cast_expanded_controller_skip_ad_label = 2131689533;

  public static final int cast_forward = 2131689534;

  /**
   * cast_forward is a prefix of cast_forward_10, so the bare name takes the lower value and the
   * _10 and _30 variants follow; the cast_rewind trio below is laid out the same way.
   */
  public static final int cast_forward_10 = 2131689535;

  public static final int cast_forward_30 = 2131689536;

  public static final int cast_intro_overlay_button_text = 2131689537;

  public static final int cast_invalid_stream_duration_text = 2131689538;

  public static final int cast_invalid_stream_position_text = 2131689539;

  public static final int cast_mute = 2131689540;

  public static final int cast_notification_connected_message = 2131689541;

  public static final int cast_notification_connecting_message = 2131689542;

  public static final int cast_notification_disconnect = 2131689543;

  public static final int cast_pause = 2131689544;

  public static final int cast_play = 2131689545;

  public static final int cast_rewind = 2131689546;

  public static final int cast_rewind_10 = 2131689547;

  public static final int cast_rewind_30 = 2131689548;

  public static final int cast_seek_bar = 2131689549;

  public static final int cast_skip_next = 2131689550;

  public static final int cast_skip_prev = 2131689551;

  public static final int cast_stop = 2131689552;

  public static final int cast_stop_live_stream = 2131689553;

  public static final int cast_tracks_chooser_dialog_audio = 2131689554;

  public static final int cast_tracks_chooser_dialog_cancel = 2131689555;

  public static final int cast_tracks_chooser_dialog_closed_captions = 2131689556;

  public static final int cast_tracks_chooser_dialog_default_track_name = 2131689557;

  public static final int cast_tracks_chooser_dialog_none = 2131689558;

  public static final int cast_tracks_chooser_dialog_ok = 2131689559;

  public static final int cast_tracks_chooser_dialog_subtitles = 2131689560;

  public static final int cast_unmute = 2131689561;

  public static final int character_counter_pattern = 2131689562;

  /**
   * charset comes after character_counter_pattern because at the fifth character 'a' (97) is lower
   * than 's' (115).
   */
  public static final int charset = 2131689563;

  public static final int clear = 2131689564;

  public static final int common_google_play_services_enable_button = 2131689565;

  public static final int common_google_play_services_enable_text = 2131689566;

  public static final int common_google_play_services_enable_title = 2131689567;

  public static final int common_google_play_services_install_button = 2131689568;

  public static final int common_google_play_services_install_text = 2131689569;

  public static final int common_google_play_services_install_title = 2131689570;

  public static final int common_google_play_services_notification_ticker = 2131689571;

  public static final int common_google_play_services_unknown_issue = 2131689572;

  public static final int common_google_play_services_unsupported_text = 2131689573;

  public static final int common_google_play_services_update_button = 2131689574;

  public static final int common_google_play_services_update_text = 2131689575;

  public static final int common_google_play_services_update_title = 2131689576;

  /**
   * updating_text comes after update_button, update_text and update_title because, after the
   * shared 'updat', 'e' (101) is lower than 'i' (105).
   */
  public static final int common_google_play_services_updating_text = 2131689577;

  public static final int common_google_play_services_wear_update_text = 2131689578;

  public static final int common_open_on_phone = 2131689579;

  public static final int common_signin_button_text = 2131689580;

  public static final int common_signin_button_text_long = 2131689581;

  /**
   * Worked position: 2131689582 is the start plus 110, giving low half 0x006E; this is the 111th
   * field.
   */
  public static final int deepscan = 2131689582;

  public static final int default_base64_encode_type = 2131689583;

  public static final int download_comment = 2131689584;

  public static final int download_complete_msg = 2131689585;

  public static final int download_err_msg = 2131689586;

  public static final int e_date_format = 2131689587;

  public static final int e_method = 2131689588;

  public static final int e_p1 = 2131689589;

  public static final int e_p2 = 2131689590;

  public static final int e_p3 = 2131689591;

  public static final int e_p4 = 2131689592;

  public static final int e_p5 = 2131689593;

  public static final int fail_open_camera = 2131689594;

  public static final int fail_to_load = 2131689595;

  public static final int fcm_fallback_notification_channel_label = 2131689596;

  public static final int first_fname = 2131689597;

  public static final int flash = 2131689598;

  public static final int gpu_not = 2131689599;

  /**
   * init_once precedes init_once_message as its prefix, and internal_fname follows both because
   * 'i' (105) is lower than 't' (116) at the third character.
   */
  public static final int init_once = 2131689600;

  public static final int init_once_message = 2131689601;

  public static final int internal_fname = 2131689602;

  public static final int invalid_enc_msg = 2131689603;

  /**
   * A trailing digit extends the name, so invalid_enc_msg takes the lower value and
   * invalid_enc_msg2 the next one.
   */
  public static final int invalid_enc_msg2 = 2131689604;

  public static final int ks_alias = 2131689605;

  public static final int later = 2131689606;

  public static final int list_header = 2131689607;

  public static final int main_bottom_subtext = 2131689608;

  public static final int main_menu_subtext_auto = 2131689609;

  public static final int main_menu_subtext_manual = 2131689610;

  /**
   * mainlogo follows all three main_ names because '_' (95) is lower than 'l' (108) at the fifth
   * character.
   */
  public static final int mainlogo = 2131689611;

  public static final int manual_multi_scan = 2131689612;

  public static final int mr_button_content_description = 2131689613;

  public static final int mr_cast_button_connected = 2131689614;

  public static final int mr_cast_button_connecting = 2131689615;

  public static final int mr_cast_button_disconnected = 2131689616;

  public static final int mr_chooser_searching = 2131689617;

  public static final int mr_chooser_title = 2131689618;

  public static final int mr_controller_album_art = 2131689619;

  public static final int mr_controller_casting_screen = 2131689620;

  public static final int mr_controller_close_description = 2131689621;

  public static final int mr_controller_collapse_group = 2131689622;

  public static final int mr_controller_disconnect = 2131689623;

  public static final int mr_controller_expand_group = 2131689624;

  public static final int mr_controller_no_info_available = 2131689625;

  public static final int mr_controller_no_media_selected = 2131689626;

  public static final int mr_controller_pause = 2131689627;

  public static final int mr_controller_play = 2131689628;

  public static final int mr_controller_stop = 2131689629;

  public static final int mr_controller_volume_slider = 2131689630;

  public static final int mr_system_route_name = 2131689631;

  public static final int mr_user_route_category_name = 2131689632;

  public static final int msg_new_version = 2131689633;

  public static final int msg_play_store_reinstall = 2131689634;

  /**
   * noise precedes the not_ names since 'i' (105) is lower than 't' (116) at the third character.
   */
  public static final int noise = 2131689635;

  public static final int not_available_rooted = 2131689636;

  public static final int not_support_manual_camera = 2131689637;

  public static final int not_yet_supported = 2131689638;

  public static final int ok = 2131689639;

  public static final int password_toggle_content_description = 2131689640;

  public static final int path_password_eye = 2131689641;

  public static final int path_password_eye_mask_strike_through = 2131689642;

  public static final int path_password_eye_mask_visible = 2131689643;

  public static final int path_password_strike_through = 2131689644;

  public static final int place_autocomplete_clear_button = 2131689645;

  public static final int place_autocomplete_search_hint = 2131689646;

  public static final int play_store = 2131689647;

  /**
   * The bare play_store takes the lower value and play_store_update_url the next; the pref_ names
   * follow since 'l' (108) is lower than 'r' (114) at the second character.
   */
  public static final int play_store_update_url = 2131689648;

  public static final int pref_summ_barcode_types = 2131689649;

  public static final int pref_summ_sound = 2131689650;

  public static final int pref_title_barcodeTypes = 2131689651;

  public static final int pref_title_high_resolution = 2131689652;

  public static final int pref_title_sound = 2131689653;

  public static final int pref_title_try_harder = 2131689654;

  /**
   * preparing_message lands after every pref_ name because 'f' (102) is lower than 'p' (112) at
   * the fourth character.
   */
  public static final int preparing_message = 2131689655;

  public static final int s1 = 2131689656;

  public static final int s2 = 2131689657;

  public static final int s3 = 2131689658;

  public static final int s4 = 2131689659;

  public static final int s5 = 2131689660;

  public static final int s6 = 2131689661;

  /**
   * The six names just above end in the digits '1' to '6' (49 to 54), all below '_' (95), so they
   * come before s_d_base and s_r_base.
   */
  public static final int s_d_base = 2131689662;

  public static final int s_r_base = 2131689663;

  /**
   * scan_zero follows s_r_base since '_' (95) is lower than 'c' (99) at the second character.
   */
  public static final int scan_zero = 2131689664;

  public static final int search_menu_title = 2131689665;

  public static final int speed = 2131689666;

  public static final int srh = 2131689667;

  public static final int status_bar_notification_info_overflow = 2131689668;

  public static final int tagmanager_preview_dialog_button = 2131689669;

  public static final int tagmanager_preview_dialog_message = 2131689670;

  public static final int tagmanager_preview_dialog_title = 2131689671;

  /**
   * title_new_version precedes total because 'i' (105) is lower than 'o' (111) at the second
   * character.
   */
  public static final int title_new_version = 2131689672;

  public static final int total = 2131689673;

  public static final int update = 2131689674;

  public static final int update_version_prefix = 2131689675;

  public static final int url_google = 2131689676;

  /**
   * Last field: start plus 205 gives 2131689677, low half 0x00CD. The next free value is
   * 2131689678; the low half could keep rising to 0xFFFF before reaching 2131755008, 65536 above
   * the start.
   */
  public static final int wallet_buy_button_place_holder = 2131689677;
}
