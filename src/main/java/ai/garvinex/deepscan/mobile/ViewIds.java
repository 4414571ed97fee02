/*
 * Holds 391 public static final int constants and no methods or state. The names are declared in
 * ascending ASCII order, with uppercase names first. The values run one apart from 2131361792 to
 * 2131362182, so each is exactly one above the one before it and no two are equal. None of these
 * values falls inside the ranges used by the other two constant classes.
 */
package ai.garvinex.deepscan.mobile;

/**
 * Every field is a compile-time constant, so javac copies its value into each class that reads it,
 * and such a reader keeps the old number until it is recompiled; the values may also serve as
 * switch case labels, which needs them distinct, as they are here.
 */
public final class ViewIds {
    /**
     * ALT through SYM take the six lowest values, 2131361792 to 2131361797, because uppercase
     * letters (ASCII 65 to 90) sort before every lowercase name.
     */
    public static final int ALT = 2131361792;
    public static final int CTRL = 2131361793;
    public static final int FUNCTION = 2131361794;
    public static final int META = 2131361795;
    public static final int SHIFT = 2131361796;
    public static final int SYM = 2131361797;
    /**
     * action0 comes before action_bar because '0' (48) sorts below '_' (95); its value 2131361798
     * is ALT plus 6, matching its seventh place in the list.
     */
    public static final int action0 = 2131361798;
    public static final int action_bar = 2131361799;
    public static final int action_bar_activity_content = 2131361800;
    public static final int action_bar_container = 2131361801;
    public static final int action_bar_root = 2131361802;
    public static final int action_bar_spinner = 2131361803;
    public static final int action_bar_subtitle = 2131361804;
    public static final int action_bar_title = 2131361805;
    public static final int action_container = 2131361806;
    public static final int action_context_bar = 2131361807;
    public static final int action_divider = 2131361808;
    public static final int action_image = 2131361809;
    public static final int action_menu_divider = 2131361810;
    public static final int action_menu_presenter = 2131361811;
    public static final int action_mode_bar = 2131361812;
    public static final int action_mode_bar_stub = 2131361813;
    public static final int action_mode_close_button = 2131361814;
    public static final int action_text = 2131361815;
    /**
     * actions follows action_text because '_' (95) sorts below 's' (115); at 2131361816 it is ALT
     * plus 24, the twenty-fifth declaration.
     */
    public static final int actions = 2131361816;
    public static final int activity_chooser_view_content = 2131361817;
    public static final int ad_container = 2131361818;
    public static final int ad_image_view = 2131361819;
    public static final int ad_in_progress_label = 2131361820;
    public static final int ad_label = 2131361821;
    /**
     * add comes after the ad_ names because '_' (95) sorts below 'd' (100), so ad_label is
     * 2131361821 and add is one higher at 2131361822.
     */
    public static final int add = 2131361822;
    public static final int adjust_height = 2131361823;
    public static final int adjust_width = 2131361824;
    public static final int alertTitle = 2131361825;
    /**
     * all, always, android_pay and its variants, any and async follow one another because their
     * second and third letters ascend (l, n, s), taking 2131361826 through 2131361833.
     */
    public static final int all = 2131361826;
    public static final int always = 2131361827;
    public static final int android_pay = 2131361828;
    public static final int android_pay_dark = 2131361829;
    public static final int android_pay_light = 2131361830;
    public static final int android_pay_light_with_border = 2131361831;
    public static final int any = 2131361832;
    public static final int async = 2131361833;
    public static final int audio_list_view = 2131361834;
    public static final int auto = 2131361835;
    /**
     * autoMultiLayout_innerVertical directly follows autoMultiLayout because a name sorts before
     * any longer name it is a prefix of; the pair holds 2131361836 and 2131361837.
     */
    public static final int autoMultiLayout = 2131361836;
    public static final int autoMultiLayout_innerVertical = 2131361837;
    public static final int back = 2131361838;
    public static final int background_image_view = 2131361839;
    public static final int background_place_holder_image_view = 2131361840;
    public static final int basic = 2131361841;
    public static final int beginning = 2131361842;
    public static final int blocking = 2131361843;
    public static final int blurred_background_image_view = 2131361844;
    public static final int book_now = 2131361845;
    public static final int bottom = 2131361846;
    public static final int button = 2131361847;
    /**
     * buttonPanel sits between button and button_0 because 'P' (80) sorts below '_' (95); the
     * three values are 2131361847, 2131361848 and 2131361849.
     */
    public static final int buttonPanel = 2131361848;
    /**
     * button_0 to button_3 span four consecutive values, 2131361849 to 2131361852, so button_0
     * plus k equals button_k for k from 0 to 3 only while the literals stay one apart.
     */
    public static final int button_0 = 2131361849;
    public static final int button_1 = 2131361850;
    public static final int button_2 = 2131361851;
    public static final int button_3 = 2131361852;
    public static final int button_list_clear = 2131361853;
    public static final int button_play_pause_toggle = 2131361854;
    public static final int button_scan = 2131361855;
    public static final int buyButton = 2131361856;
    public static final int buy_now = 2131361857;
    public static final int buy_with = 2131361858;
    public static final int buy_with_google = 2131361859;
    public static final int cancel_action = 2131361860;
    /**
     * The nine cast_button_type_ constants occupy 2131361861 through 2131361869, a run of nine
     * since 2131361869 minus 2131361861 plus 1 is 9.
     */
    public static final int cast_button_type_closed_caption = 2131361861;
    public static final int cast_button_type_custom = 2131361862;
    public static final int cast_button_type_empty = 2131361863;
    public static final int cast_button_type_forward_30_seconds = 2131361864;
    public static final int cast_button_type_mute_toggle = 2131361865;
    public static final int cast_button_type_play_pause_toggle = 2131361866;
    public static final int cast_button_type_rewind_30_seconds = 2131361867;
    public static final int cast_button_type_skip_next = 2131361868;
    public static final int cast_button_type_skip_previous = 2131361869;
    public static final int cast_featurehighlight_help_text_body_view = 2131361870;
    public static final int cast_featurehighlight_help_text_header_view = 2131361871;
    public static final int cast_featurehighlight_view = 2131361872;
    public static final int cast_notification_id = 2131361873;
    public static final int center = 2131361874;
    public static final int center_horizontal = 2131361875;
    public static final int center_vertical = 2131361876;
    public static final int chains = 2131361877;
    public static final int checkbox = 2131361878;
    public static final int chronometer = 2131361879;
    public static final int classic = 2131361880;
    public static final int clip_horizontal = 2131361881;
    public static final int clip_vertical = 2131361882;
    public static final int collapseActionView = 2131361883;
    public static final int contact = 2131361884;
    public static final int container = 2131361885;
    public static final int container_all = 2131361886;
    public static final int container_current = 2131361887;
    public static final int container_detect = 2131361888;
    /**
     * contentPanel follows the container_ names because 'e' sorts after 'a' at the fifth letter,
     * which puts it at 2131361889, one above container_detect.
     */
    public static final int contentPanel = 2131361889;
    public static final int controllers = 2131361890;
    public static final int coordinator = 2131361891;
    /**
     * crash_reporting_present, at 2131361892, lands between coordinator and custom because 'r'
     * sorts between 'o' and 'u' at the second letter.
     */
    public static final int crash_reporting_present = 2131361892;
    public static final int custom = 2131361893;
    public static final int customPanel = 2131361894;
    public static final int dark = 2131361895;
    public static final int date = 2131361896;
    public static final int decor_content_parent = 2131361897;
    public static final int default_activity_button = 2131361898;
    public static final int demote_common_words = 2131361899;
    public static final int demote_rfc822_hostnames = 2131361900;
    public static final int design_bottom_sheet = 2131361901;
    public static final int design_menu_item_action_area = 2131361902;
    public static final int design_menu_item_action_area_stub = 2131361903;
    public static final int design_menu_item_text = 2131361904;
    public static final int design_navigation_view = 2131361905;
    public static final int disableHome = 2131361906;
    public static final int donate_with = 2131361907;
    public static final int donate_with_google = 2131361908;
    public static final int edit_query = 2131361909;
    public static final int email = 2131361910;
    public static final int end = 2131361911;
    public static final int end_padder = 2131361912;
    public static final int end_text = 2131361913;
    /**
     * enterAlways precedes enterAlwaysCollapsed as its prefix, and both precede exitUntilCollapsed
     * because 'n' sorts below 'x', giving 2131361914, 2131361915 and 2131361916.
     */
    public static final int enterAlways = 2131361914;
    public static final int enterAlwaysCollapsed = 2131361915;
    public static final int exitUntilCollapsed = 2131361916;
    public static final int expand_activities_button = 2131361917;
    public static final int expanded_controller_layout = 2131361918;
    public static final int expanded_menu = 2131361919;
    public static final int fill = 2131361920;
    public static final int fill_horizontal = 2131361921;
    public static final int fill_vertical = 2131361922;
    public static final int fixed = 2131361923;
    public static final int forever = 2131361924;
    public static final int front = 2131361925;
    public static final int ghost_view = 2131361926;
    public static final int google_wallet_classic = 2131361927;
    public static final int google_wallet_grayscale = 2131361928;
    public static final int google_wallet_monochrome = 2131361929;
    public static final int grayscale = 2131361930;
    public static final int holo_dark = 2131361931;
    public static final int holo_light = 2131361932;
    /**
     * home is 2131361933 and homeAsUp 2131361934; the shorter name, being a prefix of the longer,
     * comes first.
     */
    public static final int home = 2131361933;
    public static final int homeAsUp = 2131361934;
    public static final int html = 2131361935;
    public static final int hybrid = 2131361936;
    public static final int icon = 2131361937;
    public static final int icon_group = 2131361938;
    public static final int icon_only = 2131361939;
    public static final int icon_uri = 2131361940;
    public static final int icon_view = 2131361941;
    public static final int ifRoom = 2131361942;
    public static final int image = 2131361943;
    /**
     * imageView and its nineteen imageView_ variants take the twenty values 2131361944 to
     * 2131361963; the underscore forms follow because imageView is their prefix.
     */
    public static final int imageView = 2131361944;
    public static final int imageView_autoMultiScan = 2131361945;
    public static final int imageView_autoMultiScanDot3 = 2131361946;
    public static final int imageView_bottom_logo = 2131361947;
    public static final int imageView_commonheader_title = 2131361948;
    public static final int imageView_control = 2131361949;
    public static final int imageView_deepscan = 2131361950;
    public static final int imageView_download_button = 2131361951;
    public static final int imageView_exposure_1 = 2131361952;
    public static final int imageView_exposure_2 = 2131361953;
    public static final int imageView_flash = 2131361954;
    public static final int imageView_focus_touch_in = 2131361955;
    public static final int imageView_focus_touch_out = 2131361956;
    /**
     * imageView_fucus_1 lands after imageView_focus_touch_out because 'u' sorts after 'o', giving
     * it 2131361957, one above 2131361956.
     */
    public static final int imageView_fucus_1 = 2131361957;
    public static final int imageView_fucus_2 = 2131361958;
    public static final int imageView_iso_1 = 2131361959;
    public static final int imageView_iso_2 = 2131361960;
    public static final int imageView_manualMultiScan = 2131361961;
    public static final int imageView_manualMultiScanDot3 = 2131361962;
    public static final int imageView_menu = 2131361963;
    public static final int index_entity_types = 2131361964;
    public static final int info = 2131361965;
    public static final int instant_message = 2131361966;
    public static final int intent_action = 2131361967;
    public static final int intent_activity = 2131361968;
    public static final int intent_data = 2131361969;
    public static final int intent_data_id = 2131361970;
    public static final int intent_extra_data = 2131361971;
    public static final int italic = 2131361972;
    public static final int item_touch_helper_previous_elevation = 2131361973;
    public static final int largeLabel = 2131361974;
    public static final int large_icon_uri = 2131361975;
    public static final int left = 2131361976;
    public static final int light = 2131361977;
    /**
     * line1 and line3 hold the adjacent values 2131361978 and 2131361979, and linearLayout_manual
     * follows at 2131361980 because '3' (51) sorts below 'a' (97).
     */
    public static final int line1 = 2131361978;
    public static final int line3 = 2131361979;
    public static final int linearLayout_manual = 2131361980;
    public static final int listMode = 2131361981;
    public static final int list_item = 2131361982;
    public static final int live_stream_indicator = 2131361983;
    public static final int live_stream_seek_bar = 2131361984;
    public static final int loading_indicator = 2131361985;
    public static final int logo_only = 2131361986;
    /**
     * manualMultiLayout_innerVertical, masked, the two match_ names and maunalMultiLayout come in
     * that order because their third letters n, s, t, u ascend; their values run 2131361987 to
     * 2131361991.
     */
    public static final int manualMultiLayout_innerVertical = 2131361987;
    public static final int masked = 2131361988;
    public static final int match_global_nicknames = 2131361989;
    public static final int match_parent = 2131361990;
    public static final int maunalMultiLayout = 2131361991;
    public static final int media_actions = 2131361992;
    public static final int message = 2131361993;
    public static final int middle = 2131361994;
    public static final int mini = 2131361995;
    public static final int monochrome = 2131361996;
    /**
     * The twenty-five mr_ constants take 2131361997 through 2131362021, since 2131362021 minus
     * 2131361997 plus 1 is 25.
     */
    public static final int mr_art = 2131361997;
    public static final int mr_chooser_list = 2131361998;
    public static final int mr_chooser_route_desc = 2131361999;
    /**
     * mr_chooser_route_icon is where the values pass from 2131361999 to 2131362000; the step is
     * still exactly one.
     */
    public static final int mr_chooser_route_icon = 2131362000;
    public static final int mr_chooser_route_name = 2131362001;
    public static final int mr_chooser_title = 2131362002;
    public static final int mr_close = 2131362003;
    public static final int mr_control_divider = 2131362004;
    public static final int mr_control_play_pause = 2131362005;
    public static final int mr_control_subtitle = 2131362006;
    public static final int mr_control_title = 2131362007;
    public static final int mr_control_title_container = 2131362008;
    public static final int mr_custom_control = 2131362009;
    public static final int mr_default_control = 2131362010;
    public static final int mr_dialog_area = 2131362011;
    public static final int mr_expandable_area = 2131362012;
    public static final int mr_group_expand_collapse = 2131362013;
    public static final int mr_media_main_control = 2131362014;
    public static final int mr_name = 2131362015;
    public static final int mr_playback_control = 2131362016;
    public static final int mr_title_bar = 2131362017;
    public static final int mr_volume_control = 2131362018;
    public static final int mr_volume_group_list = 2131362019;
    public static final int mr_volume_item_icon = 2131362020;
    public static final int mr_volume_slider = 2131362021;
    public static final int multiply = 2131362022;
    public static final int navigation_header_container = 2131362023;
    /**
     * never, none, normal and the notification_ names ascend by second and third letter (e, o then
     * n, r, t), holding 2131362024 through 2131362029.
     */
    public static final int never = 2131362024;
    public static final int none = 2131362025;
    public static final int normal = 2131362026;
    public static final int notification_background = 2131362027;
    public static final int notification_main_column = 2131362028;
    public static final int notification_main_column_container = 2131362029;
    public static final int omnibox_title_section = 2131362030;
    public static final int omnibox_url_section = 2131362031;
    public static final int packed = 2131362032;
    public static final int parallax = 2131362033;
    public static final int parent = 2131362034;
    public static final int parentPanel = 2131362035;
    public static final int parent_matrix = 2131362036;
    public static final int pin = 2131362037;
    /**
     * The eight place_autocomplete_ constants span 2131362038 to 2131362045; plain follows at
     * 2131362046 because 'c' sorts below 'i' at the fourth letter.
     */
    public static final int place_autocomplete_clear_button = 2131362038;
    public static final int place_autocomplete_powered_by_google = 2131362039;
    public static final int place_autocomplete_prediction_primary_text = 2131362040;
    public static final int place_autocomplete_prediction_secondary_text = 2131362041;
    public static final int place_autocomplete_progress = 2131362042;
    public static final int place_autocomplete_search_button = 2131362043;
    public static final int place_autocomplete_search_input = 2131362044;
    public static final int place_autocomplete_separator = 2131362045;
    public static final int plain = 2131362046;
    public static final int production = 2131362047;
    /**
     * progressBar precedes progress_circular because 'B' (66) sorts below '_' (95), giving
     * 2131362048 and 2131362049.
     */
    public static final int progressBar = 2131362048;
    public static final int progress_circular = 2131362049;
    public static final int progress_horizontal = 2131362050;
    public static final int radio = 2131362051;
    public static final int resultList_common = 2131362052;
    public static final int result_cropped_img = 2131362053;
    public static final int result_textView_barcode = 2131362054;
    public static final int result_textView_symbol = 2131362055;
    public static final int rfc822 = 2131362056;
    public static final int right = 2131362057;
    public static final int right_icon = 2131362058;
    public static final int right_side = 2131362059;
    /**
     * sandbox, satellite and the save_ names come in that order because 'n' sorts below 't' and
     * 't' below 'v' at the third letter, holding 2131362060 through 2131362064.
     */
    public static final int sandbox = 2131362060;
    public static final int satellite = 2131362061;
    public static final int save_image_matrix = 2131362062;
    public static final int save_non_transition_alpha = 2131362063;
    public static final int save_scale_type = 2131362064;
    public static final int screen = 2131362065;
    public static final int scroll = 2131362066;
    /**
     * scrollIndicatorDown, scrollIndicatorUp, scrollView and scrollable come in that order because
     * 'I' (73) and 'V' (86) sort below 'a' (97); their values run 2131362067 to 2131362070.
     */
    public static final int scrollIndicatorDown = 2131362067;
    public static final int scrollIndicatorUp = 2131362068;
    public static final int scrollView = 2131362069;
    public static final int scrollable = 2131362070;
    public static final int search_badge = 2131362071;
    public static final int search_bar = 2131362072;
    public static final int search_button = 2131362073;
    public static final int search_close_btn = 2131362074;
    public static final int search_edit_frame = 2131362075;
    public static final int search_go_btn = 2131362076;
    public static final int search_mag_icon = 2131362077;
    public static final int search_plate = 2131362078;
    public static final int search_src_text = 2131362079;
    public static final int search_voice_btn = 2131362080;
    /**
     * seekBar_exposure, seekBar_focus and seekBar_iso, 2131362081 to 2131362083, precede seek_bar
     * because 'B' (66) sorts below '_' (95).
     */
    public static final int seekBar_exposure = 2131362081;
    public static final int seekBar_focus = 2131362082;
    public static final int seekBar_iso = 2131362083;
    public static final int seek_bar = 2131362084;
    public static final int seek_bar_controls = 2131362085;
    /**
     * select_dialog_listview precedes selectionDetails because '_' (95) sorts below 'i' (105),
     * giving 2131362086 and 2131362087.
     */
    public static final int select_dialog_listview = 2131362086;
    public static final int selectionDetails = 2131362087;
    public static final int shortcut = 2131362088;
    public static final int showCustom = 2131362089;
    public static final int showHome = 2131362090;
    public static final int showTitle = 2131362091;
    public static final int slide = 2131362092;
    public static final int smallLabel = 2131362093;
    public static final int snackbar_action = 2131362094;
    public static final int snackbar_text = 2131362095;
    public static final int snap = 2131362096;
    public static final int spacer = 2131362097;
    /**
     * splashscreen, split_action_bar, spread and spread_inside follow one another because 'a', 'i'
     * and 'r' ascend at the third letter, taking 2131362098 through 2131362101.
     */
    public static final int splashscreen = 2131362098;
    public static final int split_action_bar = 2131362099;
    public static final int spread = 2131362100;
    public static final int spread_inside = 2131362101;
    public static final int src_atop = 2131362102;
    public static final int src_in = 2131362103;
    public static final int src_over = 2131362104;
    public static final int standard = 2131362105;
    public static final int start = 2131362106;
    public static final int start_text = 2131362107;
    public static final int status_bar_latest_event_content = 2131362108;
    public static final int status_text = 2131362109;
    public static final int strict_sandbox = 2131362110;
    public static final int submenuarrow = 2131362111;
    public static final int submit_area = 2131362112;
    public static final int subtitle_view = 2131362113;
    /**
     * switch_AE and switch_AF come before switch_flash because uppercase letters sort below
     * lowercase ones; they hold 2131362114, 2131362115 and 2131362116.
     */
    public static final int switch_AE = 2131362114;
    public static final int switch_AF = 2131362115;
    public static final int switch_flash = 2131362116;
    /**
     * tabMode precedes tab_host because 'M' (77) sorts below '_' (95), giving 2131362117 and
     * 2131362118.
     */
    public static final int tabMode = 2131362117;
    public static final int tab_host = 2131362118;
    public static final int tag_transition_group = 2131362119;
    public static final int terrain = 2131362120;
    public static final int test = 2131362121;
    /**
     * text, text1, text2 and the textSpacer names come in that order because digits (48 to 57)
     * sort below uppercase letters; text is 2131362122 and text2 is 2131362124.
     */
    public static final int text = 2131362122;
    public static final int text1 = 2131362123;
    public static final int text2 = 2131362124;
    public static final int textSpacerNoButtons = 2131362125;
    public static final int textSpacerNoTitle = 2131362126;
    public static final int textTitle = 2131362127;
    /**
     * textView, textView2 and the seventeen textView_ names fill 2131362128 through 2131362146,
     * nineteen values, with textView2 ahead because '2' (50) sorts below '_' (95).
     */
    public static final int textView = 2131362128;
    public static final int textView2 = 2131362129;
    public static final int textView_autoAE = 2131362130;
    public static final int textView_autoMultiScan = 2131362131;
    public static final int textView_autoMultiScanSub = 2131362132;
    public static final int textView_bottom_learnMore = 2131362133;
    public static final int textView_bottom_subtext = 2131362134;
    public static final int textView_commonheader_title = 2131362135;
    public static final int textView_exp = 2131362136;
    public static final int textView_flash = 2131362137;
    public static final int textView_flash2 = 2131362138;
    public static final int textView_header_count = 2131362139;
    public static final int textView_header_title = 2131362140;
    public static final int textView_iso = 2131362141;
    public static final int textView_manualMultiScan = 2131362142;
    public static final int textView_manualMultiScanSub = 2131362143;
    public static final int textView_summary = 2131362144;
    public static final int textView_turnOnFlash = 2131362145;
    public static final int textView_version = 2131362146;
    /**
     * text_input_password_toggle and text_list_view follow the textView_ names because 'V' (86)
     * sorts below '_' (95), and textinput_ comes after them because '_' (95) sorts below 'i'
     * (105).
     */
    public static final int text_input_password_toggle = 2131362147;
    public static final int text_list_view = 2131362148;
    public static final int textinput_counter = 2131362149;
    public static final int textinput_error = 2131362150;
    /**
     * texture_common, at 2131362151, follows textinput_error because 'u' sorts after 'i' at the
     * fifth letter.
     */
    public static final int texture_common = 2131362151;
    public static final int thing_proto = 2131362152;
    public static final int thumbnail = 2131362153;
    public static final int time = 2131362154;
    public static final int title = 2131362155;
    public static final int titleDividerNoCustom = 2131362156;
    public static final int title_layout = 2131362157;
    public static final int title_template = 2131362158;
    public static final int title_view = 2131362159;
    public static final int toolbar = 2131362160;
    public static final int top = 2131362161;
    public static final int topPanel = 2131362162;
    public static final int top_header = 2131362163;
    public static final int touch_focus = 2131362164;
    public static final int touch_outside = 2131362165;
    public static final int tracking_overlay_common = 2131362166;
    /**
     * The five transition_ constants take 2131362167 through 2131362171, with transition_transform
     * last because 't' is the highest of their sixth-word letters.
     */
    public static final int transition_current_scene = 2131362167;
    public static final int transition_layout_save = 2131362168;
    public static final int transition_position = 2131362169;
    public static final int transition_scene_layoutid_cache = 2131362170;
    public static final int transition_transform = 2131362171;
    /**
     * uniform, up, url and useLogo ascend by second letter (n, p, r, s), holding 2131362172
     * through 2131362175.
     */
    public static final int uniform = 2131362172;
    public static final int up = 2131362173;
    public static final int url = 2131362174;
    public static final int useLogo = 2131362175;
    public static final int view_offset_helper = 2131362176;
    public static final int visible = 2131362177;
    public static final int volume_item_container = 2131362178;
    public static final int wide = 2131362179;
    public static final int withText = 2131362180;
    public static final int wrap = 2131362181;
    /**
     * wrap_content is the last and highest value, 2131362182; it equals ALT plus 390, so the class
     * holds 391 constants in one unbroken run.
     */
    public static final int wrap_content = 2131362182;
}
