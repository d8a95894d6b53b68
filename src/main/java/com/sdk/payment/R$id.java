/*
 * Holds a fixed table of named int identifiers, each a public static final compile-time constant
 * with a distinct value, and nothing else: no methods, no instance state. Callers read a value by
 * field name. Because the compiler copies constant values into the classes that use them, a
 * changed value reaches a caller only after that caller is recompiled. Names are listed in ASCII
 * order, so uppercase comes first and numbered suffixes sort as text. Each value is larger than
 * the one above it, with gaps between some neighbours.
 */
package com.sdk.payment;

/**
 * Declared final and holding only static fields, so no instance is ever needed and each constant
 * is read through the class name; for example R$id.vp_main gives 2131231662, and since every field
 * is a constant expression it can also serve as a case label in a switch, where the distinct
 * values keep labels from clashing.
 */
public final class R$id {
    /**
     * The four BaseQuickAdapter_ constants take the consecutive values 2131230721 to 2131230724,
     * and their uppercase first letter is why they sort ahead of every lowercase name in the
     * table.
     */
    public static final int BaseQuickAdapter_databinding_support = 2131230721;
    public static final int BaseQuickAdapter_dragging_support = 2131230722;
    public static final int BaseQuickAdapter_swiping_support = 2131230723;
    public static final int BaseQuickAdapter_viewholder_support = 2131230724;
    public static final int accessibility_action_clickable_span = 2131230738;
    /**
     * Thirty-two constants with suffixes 0 to 31 fill the unbroken run 2131230739 to 2131230770,
     * but the values follow the text order of the names, not the numeric suffix: _1 is 2131230740,
     * _10 is 2131230741, and _2 only arrives at 2131230751, right after _19 at 2131230750. Code
     * that turns an index into one of these must pick the field by name rather than add the index
     * to the value of _0.
     */
    public static final int accessibility_custom_action_0 = 2131230739;
    public static final int accessibility_custom_action_1 = 2131230740;
    public static final int accessibility_custom_action_10 = 2131230741;
    public static final int accessibility_custom_action_11 = 2131230742;
    public static final int accessibility_custom_action_12 = 2131230743;
    public static final int accessibility_custom_action_13 = 2131230744;
    public static final int accessibility_custom_action_14 = 2131230745;
    public static final int accessibility_custom_action_15 = 2131230746;
    public static final int accessibility_custom_action_16 = 2131230747;
    public static final int accessibility_custom_action_17 = 2131230748;
    public static final int accessibility_custom_action_18 = 2131230749;
    public static final int accessibility_custom_action_19 = 2131230750;
    public static final int accessibility_custom_action_2 = 2131230751;
    public static final int accessibility_custom_action_20 = 2131230752;
    public static final int accessibility_custom_action_21 = 2131230753;
    public static final int accessibility_custom_action_22 = 2131230754;
    public static final int accessibility_custom_action_23 = 2131230755;
    public static final int accessibility_custom_action_24 = 2131230756;
    public static final int accessibility_custom_action_25 = 2131230757;
    public static final int accessibility_custom_action_26 = 2131230758;
    public static final int accessibility_custom_action_27 = 2131230759;
    public static final int accessibility_custom_action_28 = 2131230760;
    public static final int accessibility_custom_action_29 = 2131230761;
    public static final int accessibility_custom_action_3 = 2131230762;
    public static final int accessibility_custom_action_30 = 2131230763;
    public static final int accessibility_custom_action_31 = 2131230764;
    public static final int accessibility_custom_action_4 = 2131230765;
    public static final int accessibility_custom_action_5 = 2131230766;
    public static final int accessibility_custom_action_6 = 2131230767;
    public static final int accessibility_custom_action_7 = 2131230768;
    public static final int accessibility_custom_action_8 = 2131230769;
    public static final int accessibility_custom_action_9 = 2131230770;
    public static final int accordion = 2131230771;
    /**
     * The step from accordion at 2131230771 to action_bar at 2131230914 shows that the values are
     * not dense, so the id of a neighbouring name cannot be reached by adding or subtracting one
     * across such a gap.
     */
    public static final int action_bar = 2131230914;
    public static final int action_bar_activity_content = 2131230915;
    public static final int action_bar_container = 2131230916;
    public static final int action_bar_root = 2131230917;
    public static final int action_bar_spinner = 2131230918;
    public static final int action_bar_subtitle = 2131230919;
    public static final int action_bar_title = 2131230920;
    public static final int action_container = 2131230921;
    public static final int action_context_bar = 2131230922;
    public static final int action_divider = 2131230923;
    public static final int action_image = 2131230924;
    public static final int action_menu_divider = 2131230925;
    public static final int action_menu_presenter = 2131230926;
    public static final int action_mode_bar = 2131230927;
    public static final int action_mode_bar_stub = 2131230928;
    public static final int action_mode_close_button = 2131230929;
    public static final int action_text = 2131230930;
    public static final int actions = 2131230931;
    public static final int activity_chooser_view_content = 2131230932;
    public static final int add = 2131230940;
    public static final int alertTitle = 2131230942;
    public static final int async = 2131230956;
    public static final int auto = 2131230957;
    public static final int backId = 2131230958;
    public static final int barrier = 2131230959;
    public static final int blocking = 2131230961;
    public static final int bottom = 2131230962;
    public static final int buttonPanel = 2131230963;
    public static final int bvp_layout_indicator = 2131230964;
    public static final int center = 2131230965;
    public static final int checkbox = 2131230969;
    public static final int checked = 2131230970;
    public static final int chronometer = 2131230971;
    public static final int circle = 2131230972;
    public static final int container = 2131230976;
    public static final int content = 2131230977;
    public static final int contentPanel = 2131230978;
    public static final int coordinator = 2131230979;
    public static final int custom = 2131230987;
    public static final int customPanel = 2131230988;
    public static final int dash = 2131230989;
    public static final int dataBinding = 2131230990;
    public static final int decor_content_parent = 2131230991;
    public static final int default_activity_button = 2131230992;
    public static final int depth = 2131230993;
    public static final int design_bottom_sheet = 2131230994;
    public static final int design_menu_item_action_area = 2131230995;
    public static final int design_menu_item_action_area_stub = 2131230996;
    public static final int design_menu_item_text = 2131230997;
    public static final int design_navigation_view = 2131230998;
    public static final int dialog_button = 2131230999;
    /**
     * The dialog_common_ constants run 2131231000 to 2131231004 and then skip to 2131231006 for
     * the title, so even names that share a prefix need not hold consecutive values.
     */
    public static final int dialog_common_close_iv = 2131231000;
    public static final int dialog_common_content_tv = 2131231001;
    public static final int dialog_common_left_btn = 2131231002;
    public static final int dialog_common_right_btn = 2131231003;
    public static final int dialog_common_right_btn_margin = 2131231004;
    public static final int dialog_common_title_tv = 2131231006;
    public static final int edit_query = 2131231025;
    public static final int end = 2131231026;
    public static final int expand_activities_button = 2131231030;
    public static final int expanded_menu = 2131231031;
    public static final int fill = 2131231032;
    public static final int filled = 2131231035;
    public static final int fixed = 2131231037;
    public static final int forever = 2131231040;
    public static final int ghost_view = 2131231078;
    public static final int glide_custom_view_target_tag = 2131231079;
    public static final int gone = 2131231080;
    public static final int group_divider = 2131231081;
    public static final int guide_price_close_iv = 2131231083;
    public static final int guide_price_pre_price_tv = 2131231084;
    public static final int guide_price_tv = 2131231085;
    public static final int home = 2131231086;
    public static final int icon = 2131231089;
    public static final int icon_group = 2131231090;
    public static final int image = 2131231092;
    public static final int info = 2131231096;
    public static final int invisible = 2131231097;
    public static final int italic = 2131231098;
    public static final int item_list = 2131231111;
    public static final int item_price_pre_value = 2131231150;
    public static final int item_price_root = 2131231151;
    public static final int item_touch_helper_previous_elevation = 2131231157;
    public static final int labeled = 2131231159;
    public static final int left = 2131231161;
    public static final int line1 = 2131231162;
    public static final int line3 = 2131231163;
    public static final int listMode = 2131231164;
    public static final int list_item = 2131231165;
    /**
     * The four load_more_ constants hold 2131231167 to 2131231170, in the text order of their
     * suffixes: complete, end, fail, then loading.
     */
    public static final int load_more_load_complete_view = 2131231167;
    public static final int load_more_load_end_view = 2131231168;
    public static final int load_more_load_fail_view = 2131231169;
    public static final int load_more_loading_view = 2131231170;
    public static final int loading_progress = 2131231171;
    public static final int loading_text = 2131231172;
    /**
     * The fifteen login_ constants occupy 2131231174 to 2131231188 without a gap. The
     * privacy_policy 02 and 03 names sit here, while the 01 and 04 names with the tv_ prefix hold
     * 2131231498 to 2131231501, so names that share wording can be far apart in value.
     */
    public static final int login_back_iv = 2131231174;
    public static final int login_btn_guest = 2131231175;
    public static final int login_btn_login = 2131231176;
    public static final int login_btn_register = 2131231177;
    public static final int login_cb_select = 2131231178;
    public static final int login_cb_third_select = 2131231179;
    public static final int login_et_account = 2131231180;
    public static final int login_et_pwd = 2131231181;
    public static final int login_page_way_login_account = 2131231182;
    public static final int login_page_way_login_third = 2131231183;
    public static final int login_page_way_register_account = 2131231184;
    public static final int login_privacy_policy_02 = 2131231185;
    public static final int login_privacy_policy_03 = 2131231186;
    public static final int login_privacy_policy_third_02 = 2131231187;
    public static final int login_privacy_policy_third_03 = 2131231188;
    public static final int main_bg = 2131231196;
    public static final int masked = 2131231207;
    public static final int message = 2131231222;
    public static final int middle = 2131231223;
    public static final int mini = 2131231224;
    public static final int mtrl_child_content_container = 2131231225;
    public static final int mtrl_internal_children_alpha_tag = 2131231226;
    public static final int multi_page = 2131231227;
    public static final int multi_page_overlap = 2131231228;
    public static final int multi_page_scale = 2131231229;
    public static final int multiply = 2131231230;
    public static final int navigation_header_container = 2131231231;
    public static final int noId = 2131231233;
    public static final int none = 2131231234;
    public static final int normal = 2131231235;
    public static final int notification_background = 2131231236;
    public static final int notification_main_column = 2131231237;
    public static final int notification_main_column_container = 2131231238;
    public static final int off = 2131231239;
    public static final int on = 2131231240;
    public static final int onAttachStateChangeListener = 2131231241;
    public static final int onDateChanged = 2131231242;
    public static final int outline = 2131231243;
    public static final int packed = 2131231244;
    public static final int parallax = 2131231245;
    public static final int parent = 2131231246;
    public static final int parentPanel = 2131231247;
    public static final int parent_matrix = 2131231248;
    public static final int pathId = 2131231249;
    /**
     * From here through pay_view_vip_open_trigger_price_tv, 134 pay_ constants cover 2131231250 to
     * 2131231383 with no gap. The run continues into paysdk_dialog_guide_price_rlv at 2131231384
     * and percent at 2131231385, so a value in this span lies at a fixed offset from the first;
     * for example, pay_history_rlv at 2131231286 is 36 above it.
     */
    public static final int pay_acquire_red_package_coupons_close_iv = 2131231250;
    public static final int pay_act_guide_videview = 2131231251;
    public static final int pay_activity_back_iv = 2131231252;
    public static final int pay_activity_close_arrow = 2131231253;
    public static final int pay_activity_close_cha = 2131231254;
    public static final int pay_activity_guide_price_view_const = 2131231255;
    public static final int pay_activity_guide_price_view_year = 2131231256;
    public static final int pay_activity_history_tv = 2131231257;
    public static final int pay_activity_open_btn = 2131231258;
    public static final int pay_dialog_acquire_red_package_coupons_tv = 2131231259;
    /**
     * The names with acuqire and acquire are separate fields with separate values (2131231260
     * here, 2131231259 above), so a reference must use the exact spelling of the one it means.
     */
    public static final int pay_dialog_acuqire_red_package_use_close_iv = 2131231260;
    public static final int pay_dialog_permission_tips_tv = 2131231261;
    public static final int pay_dialog_red_package_count_down_tv = 2131231262;
    public static final int pay_dialog_sale_top_arrow = 2131231263;
    public static final int pay_dialog_sale_top_jianlou = 2131231264;
    public static final int pay_dialog_sale_top_title = 2131231265;
    public static final int pay_dialog_tip_guest_login_cancel = 2131231266;
    public static final int pay_dialog_tip_guest_login_sure = 2131231267;
    public static final int pay_dialog_tip_register_save = 2131231268;
    public static final int pay_dialog_tip_register_save_local = 2131231269;
    public static final int pay_dialog_tip_register_tip_account = 2131231270;
    public static final int pay_dialog_tip_register_tip_cancel = 2131231271;
    public static final int pay_dialog_tip_register_tip_pwd = 2131231272;
    public static final int pay_dialog_tip_register_tip_sure = 2131231273;
    public static final int pay_dialog_vip_open_btn = 2131231274;
    public static final int pay_dialog_vip_open_fee_desc = 2131231275;
    public static final int pay_dialog_vip_open_function_list_iv = 2131231276;
    public static final int pay_dialog_vip_open_function_list_point = 2131231277;
    public static final int pay_dialog_vip_open_function_list_tv_desc = 2131231278;
    public static final int pay_dialog_vip_open_function_list_tv_title = 2131231279;
    public static final int pay_dialog_vip_open_price_root = 2131231280;
    public static final int pay_dialog_vip_open_privacy_root = 2131231281;
    public static final int pay_dialog_vip_open_title = 2131231282;
    public static final int pay_guide_fun_rlv = 2131231283;
    public static final int pay_guide_music_iv = 2131231284;
    public static final int pay_history_activity_back_iv = 2131231285;
    public static final int pay_history_rlv = 2131231286;
    public static final int pay_item_history_bottom_line = 2131231287;
    public static final int pay_item_history_coupon = 2131231288;
    public static final int pay_item_history_coupon_bottom_tv = 2131231289;
    public static final int pay_item_history_coupon_item_tv = 2131231290;
    public static final int pay_item_history_huangguan = 2131231291;
    public static final int pay_item_history_order_id = 2131231292;
    public static final int pay_item_history_order_id_tv = 2131231293;
    public static final int pay_item_history_price = 2131231294;
    public static final int pay_item_history_price_symbol = 2131231295;
    public static final int pay_item_history_title = 2131231296;
    public static final int pay_item_history_vip_effect_date = 2131231297;
    public static final int pay_item_history_vip_effect_date_tv = 2131231298;
    public static final int pay_item_history_vip_expire_time = 2131231299;
    public static final int pay_item_history_vip_expire_time_tv = 2131231300;
    public static final int pay_item_history_vip_pay_time = 2131231301;
    public static final int pay_item_history_vip_pay_time_tv = 2131231302;
    public static final int pay_item_history_vip_pay_way = 2131231303;
    public static final int pay_item_history_vip_pay_way_tv = 2131231304;
    public static final int pay_item_history_vip_type_tv = 2131231305;
    public static final int pay_item_open_dialog_quanyi_iv = 2131231306;
    public static final int pay_item_user_comment_head_iv = 2131231307;
    public static final int pay_item_user_comment_job_tv = 2131231308;
    public static final int pay_item_user_comment_name_tv = 2131231309;
    public static final int pay_item_user_comment_root_view = 2131231310;
    public static final int pay_item_user_comment_sex_iv = 2131231311;
    public static final int pay_item_user_comment_text_tv = 2131231312;
    public static final int pay_item_user_comment_vip_type_tv = 2131231313;
    /**
     * root and root2 are distinct ids, 2131231314 and 2131231315, and the tv, tv_month and
     * tv_symbol names that follow take the next three values.
     */
    public static final int pay_item_vip_day_price_desc_root = 2131231314;
    public static final int pay_item_vip_day_price_desc_root2 = 2131231315;
    public static final int pay_item_vip_day_price_desc_tv = 2131231316;
    public static final int pay_item_vip_day_price_desc_tv_month = 2131231317;
    public static final int pay_item_vip_day_price_desc_tv_symbol = 2131231318;
    public static final int pay_item_vip_function_not_icon = 2131231319;
    public static final int pay_item_vip_function_text_iv = 2131231320;
    public static final int pay_item_vip_function_text_tv = 2131231321;
    public static final int pay_item_vip_price2_tv = 2131231322;
    public static final int pay_item_vip_price_tv = 2131231323;
    public static final int pay_item_vip_root_view = 2131231324;
    public static final int pay_item_vip_symbol_tv = 2131231325;
    public static final int pay_item_vip_type_tv = 2131231326;
    public static final int pay_item_vip_user_comment_margin = 2131231327;
    public static final int pay_item_vip_user_like_tv = 2131231328;
    public static final int pay_layout_account_root = 2131231329;
    public static final int pay_layout_function_rlv = 2131231330;
    public static final int pay_layout_login_page_account_login = 2131231331;
    public static final int pay_layout_login_page_third_login = 2131231332;
    public static final int pay_layout_login_page_third_login_privacy = 2131231333;
    public static final int pay_layout_nsl = 2131231334;
    public static final int pay_layout_open_btn_bottom = 2131231335;
    /**
     * bottom, float and top hold 2131231335, 2131231336 and 2131231337 in the alphabetical order
     * of those words, not in any order of position their names might suggest.
     */
    public static final int pay_layout_open_btn_float = 2131231336;
    public static final int pay_layout_open_btn_top = 2131231337;
    public static final int pay_layout_open_privacy_tv_bottom = 2131231338;
    public static final int pay_layout_open_privacy_tv_top = 2131231339;
    public static final int pay_layout_pay_root_view = 2131231340;
    public static final int pay_layout_pay_vip_privacy_tv = 2131231341;
    /**
     * The three price_view constants are consecutive, so view1 plus 2 equals view3 (2131231342 + 2
     * = 2131231344), but only while the values stay as listed here.
     */
    public static final int pay_layout_price_view1 = 2131231342;
    public static final int pay_layout_price_view2 = 2131231343;
    public static final int pay_layout_price_view3 = 2131231344;
    public static final int pay_layout_recent_open_app_tv = 2131231345;
    /**
     * These ali and wx names for iv and root, at 2131231346 to 2131231349, have counterparts under
     * voice_dialog_vip_select_pay_way_ at 2131231599 to 2131231602. The two sets are separate
     * values and cannot stand in for each other.
     */
    public static final int pay_layout_select_pay_way_ali_iv = 2131231346;
    public static final int pay_layout_select_pay_way_ali_root = 2131231347;
    public static final int pay_layout_select_pay_way_wx_iv = 2131231348;
    public static final int pay_layout_select_pay_way_wx_root = 2131231349;
    public static final int pay_layout_title_bar = 2131231350;
    public static final int pay_layout_user_comment_rlv = 2131231351;
    /**
     * Each countdown trio sorts as text, so per_second comes before second: re_pay takes
     * 2131231352 to 2131231354 and sale takes 2131231355 to 2131231357, all six distinct.
     */
    public static final int pay_re_pay_dialog_count_minute_tv = 2131231352;
    public static final int pay_re_pay_dialog_count_per_second_tv = 2131231353;
    public static final int pay_re_pay_dialog_count_second_tv = 2131231354;
    public static final int pay_sale_dialog_count_minute_tv = 2131231355;
    public static final int pay_sale_dialog_count_per_second_tv = 2131231356;
    public static final int pay_sale_dialog_count_second_tv = 2131231357;
    public static final int pay_sale_root = 2131231358;
    public static final int pay_save_price_left_price = 2131231359;
    public static final int pay_save_price_left_root = 2131231360;
    public static final int pay_save_price_left_title = 2131231361;
    public static final int pay_save_price_right_price = 2131231362;
    public static final int pay_save_price_right_root = 2131231363;
    public static final int pay_save_price_right_title = 2131231364;
    /**
     * The eight pay_view_re_pay_dialog_ constants run 2131231365 to 2131231372, and the
     * red_package and sale_dialog names that follow continue the same unbroken run.
     */
    public static final int pay_view_re_pay_dialog_cancel_btn = 2131231365;
    public static final int pay_view_re_pay_dialog_center_iv = 2131231366;
    public static final int pay_view_re_pay_dialog_count_down_ll = 2131231367;
    public static final int pay_view_re_pay_dialog_sure_btn = 2131231368;
    public static final int pay_view_re_pay_dialog_sure_desc = 2131231369;
    public static final int pay_view_re_pay_dialog_top_close = 2131231370;
    public static final int pay_view_re_pay_dialog_top_tv1 = 2131231371;
    public static final int pay_view_re_pay_dialog_top_tv2 = 2131231372;
    public static final int pay_view_red_package_count_down_root = 2131231373;
    public static final int pay_view_red_package_count_down_tv = 2131231374;
    public static final int pay_view_sale_dialog_cancel_btn = 2131231375;
    public static final int pay_view_sale_dialog_sure_btn = 2131231376;
    public static final int pay_view_vip_open_content_desc_tv = 2131231377;
    public static final int pay_view_vip_open_fee_desc_tv = 2131231378;
    public static final int pay_view_vip_open_pre_price_root = 2131231379;
    public static final int pay_view_vip_open_pre_price_tv = 2131231380;
    public static final int pay_view_vip_open_trigger_coupons_tv = 2131231381;
    public static final int pay_view_vip_open_trigger_date_tv = 2131231382;
    public static final int pay_view_vip_open_trigger_price_tv = 2131231383;
    public static final int paysdk_dialog_guide_price_rlv = 2131231384;
    public static final int percent = 2131231385;
    public static final int pin = 2131231386;
    public static final int pre_price = 2131231387;
    public static final int price_guide_desc = 2131231388;
    public static final int price_now_price_tv = 2131231389;
    public static final int price_open_btn = 2131231390;
    public static final int price_root = 2131231391;
    public static final int price_view = 2131231392;
    public static final int progress_circular = 2131231394;
    public static final int progress_horizontal = 2131231395;
    public static final int radio = 2131231396;
    public static final int right = 2131231400;
    public static final int right_icon = 2131231401;
    public static final int right_side = 2131231402;
    public static final int round_rect = 2131231403;
    public static final int save_non_transition_alpha = 2131231405;
    public static final int scale_in = 2131231407;
    public static final int screen = 2131231408;
    public static final int scrollIndicatorDown = 2131231410;
    public static final int scrollIndicatorUp = 2131231411;
    public static final int scrollView = 2131231412;
    public static final int scrollable = 2131231413;
    public static final int search_badge = 2131231414;
    public static final int search_bar = 2131231415;
    public static final int search_button = 2131231416;
    public static final int search_close_btn = 2131231417;
    public static final int search_edit_frame = 2131231418;
    public static final int search_go_btn = 2131231419;
    public static final int search_mag_icon = 2131231421;
    public static final int search_plate = 2131231422;
    public static final int search_src_text = 2131231423;
    public static final int search_voice_btn = 2131231426;
    public static final int select_dialog_listview = 2131231427;
    public static final int selected = 2131231428;
    public static final int shortcut = 2131231429;
    public static final int smooth = 2131231434;
    public static final int snackbar_action = 2131231435;
    public static final int snackbar_text = 2131231436;
    public static final int spacer = 2131231439;
    public static final int split_action_bar = 2131231441;
    public static final int spread = 2131231442;
    public static final int spread_inside = 2131231443;
    public static final int src_atop = 2131231444;
    public static final int src_in = 2131231445;
    public static final int src_over = 2131231446;
    public static final int stack = 2131231451;
    public static final int standard = 2131231452;
    public static final int start = 2131231453;
    public static final int stretch = 2131231454;
    public static final int submenuarrow = 2131231455;
    public static final int submit_area = 2131231456;
    public static final int tabMode = 2131231460;
    /**
     * The eight tag_ constants run 2131231462 to 2131231469 without a gap, each a separate value
     * even where the names differ only in their last word.
     */
    public static final int tag_accessibility_actions = 2131231462;
    public static final int tag_accessibility_clickable_spans = 2131231463;
    public static final int tag_accessibility_heading = 2131231464;
    public static final int tag_accessibility_pane_title = 2131231465;
    public static final int tag_screen_reader_focusable = 2131231466;
    public static final int tag_transition_group = 2131231467;
    public static final int tag_unhandled_key_event_manager = 2131231468;
    public static final int tag_unhandled_key_listeners = 2131231469;
    public static final int text = 2131231470;
    public static final int text2 = 2131231471;
    public static final int textSpacerNoButtons = 2131231472;
    public static final int textSpacerNoTitle = 2131231473;
    public static final int textWatcher = 2131231475;
    public static final int textinput_counter = 2131231477;
    public static final int textinput_error = 2131231478;
    public static final int textinput_helper_text = 2131231479;
    public static final int time = 2131231480;
    public static final int title = 2131231481;
    public static final int titleDividerNoCustom = 2131231482;
    public static final int titleId = 2131231483;
    public static final int titleLayoutId = 2131231484;
    public static final int title_template = 2131231485;
    public static final int top = 2131231487;
    public static final int topPanel = 2131231488;
    public static final int touch_outside = 2131231489;
    /**
     * The five transition_ constants take 2131231490 to 2131231494 in the text order of their
     * suffixes.
     */
    public static final int transition_current_scene = 2131231490;
    public static final int transition_layout_save = 2131231491;
    public static final int transition_position = 2131231492;
    public static final int transition_scene_layoutid_cache = 2131231493;
    public static final int transition_transform = 2131231494;
    public static final int tv_privacy_policy_01 = 2131231498;
    public static final int tv_privacy_policy_04 = 2131231499;
    public static final int tv_privacy_policy_third_01 = 2131231500;
    public static final int tv_privacy_policy_third_04 = 2131231501;
    public static final int tv_prompt = 2131231502;
    public static final int unchecked = 2131231504;
    public static final int uniform = 2131231505;
    public static final int unlabeled = 2131231506;
    public static final int up = 2131231507;
    public static final int view_offset_helper = 2131231536;
    public static final int vip_open_dialog_close_iv = 2131231541;
    public static final int vip_open_dialog_root = 2131231542;
    public static final int visible = 2131231543;
    /**
     * Unlike the pay_ block, the voice_ constants between 2131231572 and 2131231651 have several
     * gaps (574 to 579, 582 to 597, 604 to 607, 609 to 629, 640 to 651 in the low digits). Offsets
     * from the first voice_ value do not carry over from one subgroup to the next.
     */
    public static final int voice_dialog_acquire_red_package_success_coupons_desc_tv = 2131231572;
    public static final int voice_dialog_acquire_red_package_success_coupons_tv = 2131231573;
    public static final int voice_dialog_acuqire_red_package_use_tv = 2131231574;
    public static final int voice_dialog_request_loading_close_iv = 2131231579;
    public static final int voice_dialog_request_loading_ll = 2131231580;
    public static final int voice_dialog_request_loading_tv = 2131231581;
    public static final int voice_dialog_save_dialog_success_root = 2131231582;
    public static final int voice_dialog_vip_select_close_iv = 2131231597;
    public static final int voice_dialog_vip_select_pay_tv = 2131231598;
    public static final int voice_dialog_vip_select_pay_way_ali_iv = 2131231599;
    public static final int voice_dialog_vip_select_pay_way_ali_root = 2131231600;
    public static final int voice_dialog_vip_select_pay_way_wx_iv = 2131231601;
    public static final int voice_dialog_vip_select_pay_way_wx_root = 2131231602;
    public static final int voice_dialog_vip_select_price_tv = 2131231603;
    public static final int voice_dialog_vip_select_time_tv = 2131231604;
    public static final int voice_dialog_voice_privacy_tips_cancel_tv = 2131231607;
    public static final int voice_dialog_voice_privacy_tips_desc_tv = 2131231608;
    public static final int voice_dialog_voice_privacy_tips_sure_tv = 2131231609;
    public static final int voice_item_vip_function_root = 2131231629;
    public static final int voice_item_vip_open_super_view = 2131231630;
    public static final int voice_item_vip_open_title_icon = 2131231631;
    public static final int voice_item_vip_open_title_tv = 2131231632;
    public static final int voice_item_vip_price_desc_tv = 2131231633;
    /**
     * first_charge_rl, pre_tv, root_content_ll, root_ll, tips, tv and tv2 sit at consecutive
     * values from 2131231634 to 2131231640, in the text order of their suffixes.
     */
    public static final int voice_item_vip_price_first_charge_rl = 2131231634;
    public static final int voice_item_vip_price_pre_tv = 2131231635;
    public static final int voice_item_vip_price_root_content_ll = 2131231636;
    public static final int voice_item_vip_price_root_ll = 2131231637;
    public static final int voice_item_vip_price_tips = 2131231638;
    public static final int voice_item_vip_price_tv = 2131231639;
    public static final int voice_item_vip_price_tv2 = 2131231640;
    public static final int voice_pay_select_type_desc = 2131231651;
    public static final int vp_main = 2131231662;
    public static final int worm = 2131231664;
    public static final int wrap = 2131231665;
    public static final int wrap_content = 2131231666;
    /**
     * yesId is the largest value in the table. At 2131231670 it is still 16,251,977 below
     * Integer.MAX_VALUE, so every constant here is a positive int, and the difference of any two
     * fits in an int without overflow.
     */
    public static final int yesId = 2131231670;
}
