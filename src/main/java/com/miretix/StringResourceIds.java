/*
 * Provides named int constants for callers to pass wherever an int identifier is expected. The
 * class has no methods and no state beyond these constants. Each field is static final and set
 * from a literal, so it is a compile-time constant. javac copies such values into every class that
 * reads them, so a changed value takes effect there only after those classes are recompiled. Every
 * value declared here is distinct, so a reverse lookup by value finds exactly one name.
 * Declaration order does not follow numeric order.
 */
package com.miretix;

/**
 * Being final, the class cannot be subclassed. It declares no constructor, so Java supplies a
 * public no-argument one. Any instance created that way carries no instance state, and every
 * member is read statically.
 */
public final class StringResourceIds {

    /**
     * The abc_ run covers 27 constants, from 2131886093 to 2131886119, rising by one per line with
     * no gaps. A value added inside this range would equal a neighbour's value unless the
     * following constants were renumbered.
     */
    public static final int abc_action_bar_home_description = 2131886093;

    public static final int abc_action_bar_up_description = 2131886094;

    public static final int abc_action_menu_overflow_description = 2131886095;

    public static final int abc_action_mode_done = 2131886096;

    public static final int abc_activity_chooser_view_see_all = 2131886097;

    public static final int abc_activitychooserview_choose_application = 2131886098;

    public static final int abc_capital_off = 2131886099;

    public static final int abc_capital_on = 2131886100;

    public static final int abc_menu_alt_shortcut_label = 2131886101;

    public static final int abc_menu_ctrl_shortcut_label = 2131886102;

    public static final int abc_menu_delete_shortcut_label = 2131886103;

    public static final int abc_menu_enter_shortcut_label = 2131886104;

    public static final int abc_menu_function_shortcut_label = 2131886105;

    public static final int abc_menu_meta_shortcut_label = 2131886106;

    public static final int abc_menu_shift_shortcut_label = 2131886107;

    public static final int abc_menu_space_shortcut_label = 2131886108;

    public static final int abc_menu_sym_shortcut_label = 2131886109;

    public static final int abc_prepend_shortcut_label = 2131886110;

    public static final int abc_search_hint = 2131886111;

    public static final int abc_searchview_description_clear = 2131886112;

    public static final int abc_searchview_description_query = 2131886113;

    public static final int abc_searchview_description_search = 2131886114;

    public static final int abc_searchview_description_submit = 2131886115;

    public static final int abc_searchview_description_voice = 2131886116;

    public static final int abc_shareactionprovider_share_with = 2131886117;

    public static final int abc_shareactionprovider_share_with_application = 2131886118;

    public static final int abc_toolbar_collapse_description = 2131886119;

    /**
     * The numbering jumps here from 2131886119 to 2131886136, and it jumps again below, so the
     * values do not form one dense range. Deriving one constant by adding an offset to another
     * across such a gap gives a number that no name here holds.
     */
    public static final int appbar_scrolling_view_behavior = 2131886136;

    public static final int bottom_sheet_behavior = 2131886141;

    /**
     * These four values run from 2131886203 to 2131886206 and skip 2131886207 before
     * clear_text_end_icon_content_description at 2131886208. Arithmetic between neighbouring names
     * can therefore be off by the skipped slot.
     */
    public static final int character_counter_content_description = 2131886203;

    public static final int character_counter_overflowed_content_description = 2131886204;

    public static final int character_counter_pattern = 2131886205;

    public static final int chip_text = 2131886206;

    public static final int clear_text_end_icon_content_description = 2131886208;

    /**
     * The common_ constants form a second contiguous run of 18 values, from 2131886236 through
     * 2131886253.
     */
    public static final int common_google_play_services_enable_button = 2131886236;

    public static final int common_google_play_services_enable_text = 2131886237;

    public static final int common_google_play_services_enable_title = 2131886238;

    public static final int common_google_play_services_install_button = 2131886239;

    public static final int common_google_play_services_install_text = 2131886240;

    public static final int common_google_play_services_install_title = 2131886241;

    public static final int common_google_play_services_notification_channel_name = 2131886242;

    public static final int common_google_play_services_notification_ticker = 2131886243;

    public static final int common_google_play_services_unknown_issue = 2131886244;

    public static final int common_google_play_services_unsupported_text = 2131886245;

    public static final int common_google_play_services_update_button = 2131886246;

    public static final int common_google_play_services_update_text = 2131886247;

    public static final int common_google_play_services_update_title = 2131886248;

    public static final int common_google_play_services_updating_text = 2131886249;

    public static final int common_google_play_services_wear_update_text = 2131886250;

    public static final int common_open_on_phone = 2131886251;

    public static final int common_signin_button_text = 2131886252;

    public static final int common_signin_button_text_long = 2131886253;

    /**
     * From here to icon_content_description the values are isolated or in short runs, such as
     * 2131886349 to 2131886351. Only their distinctness can be relied on, not their spacing.
     */
    public static final int default_notification_channel_id = 2131886276;

    public static final int error_icon_content_description = 2131886290;

    public static final int exposed_dropdown_menu_content_description = 2131886349;

    public static final int fab_transformation_scrim_behavior = 2131886350;

    public static final int fab_transformation_sheet_behavior = 2131886351;

    public static final int fcm_fallback_notification_channel_label = 2131886368;

    public static final int hide_bottom_view_on_scroll_behavior = 2131886504;

    public static final int icon_content_description = 2131886508;

    /**
     * The mtrl_ constants form the longest contiguous run, 34 values from 2131886577 to
     * 2131886610. They are declared in the same order as their values.
     */
    public static final int mtrl_badge_numberless_content_description = 2131886577;

    public static final int mtrl_chip_close_icon_content_description = 2131886578;

    public static final int mtrl_exceed_max_badge_number_suffix = 2131886579;

    public static final int mtrl_picker_a11y_next_month = 2131886580;

    public static final int mtrl_picker_a11y_prev_month = 2131886581;

    public static final int mtrl_picker_announce_current_selection = 2131886582;

    public static final int mtrl_picker_cancel = 2131886583;

    public static final int mtrl_picker_confirm = 2131886584;

    public static final int mtrl_picker_date_header_selected = 2131886585;

    public static final int mtrl_picker_date_header_title = 2131886586;

    public static final int mtrl_picker_date_header_unselected = 2131886587;

    public static final int mtrl_picker_day_of_week_column_header = 2131886588;

    public static final int mtrl_picker_invalid_format = 2131886589;

    public static final int mtrl_picker_invalid_format_example = 2131886590;

    public static final int mtrl_picker_invalid_format_use = 2131886591;

    public static final int mtrl_picker_invalid_range = 2131886592;

    public static final int mtrl_picker_navigate_to_year_description = 2131886593;

    public static final int mtrl_picker_out_of_range = 2131886594;

    public static final int mtrl_picker_range_header_only_end_selected = 2131886595;

    public static final int mtrl_picker_range_header_only_start_selected = 2131886596;

    public static final int mtrl_picker_range_header_selected = 2131886597;

    public static final int mtrl_picker_range_header_title = 2131886598;

    public static final int mtrl_picker_range_header_unselected = 2131886599;

    public static final int mtrl_picker_save = 2131886600;

    public static final int mtrl_picker_text_input_date_hint = 2131886601;

    public static final int mtrl_picker_text_input_date_range_end_hint = 2131886602;

    public static final int mtrl_picker_text_input_date_range_start_hint = 2131886603;

    public static final int mtrl_picker_text_input_day_abbr = 2131886604;

    public static final int mtrl_picker_text_input_month_abbr = 2131886605;

    public static final int mtrl_picker_text_input_year_abbr = 2131886606;

    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131886607;

    public static final int mtrl_picker_toggle_to_day_selection = 2131886608;

    public static final int mtrl_picker_toggle_to_text_input_mode = 2131886609;

    public static final int mtrl_picker_toggle_to_year_selection = 2131886610;

    /**
     * The password constants take five consecutive values, from 2131886659 to 2131886663.
     */
    public static final int password_toggle_content_description = 2131886659;

    public static final int path_password_eye = 2131886660;

    public static final int path_password_eye_mask_strike_through = 2131886661;

    public static final int path_password_eye_mask_visible = 2131886662;

    public static final int path_password_strike_through = 2131886663;

    /**
     * These last three non-iz_ constants sit far apart: 2131886702, 2131886725 and 2131886731. The
     * third is the largest value in the class, although it is not declared last.
     */
    public static final int search_menu_title = 2131886702;

    public static final int something_wrong_fcm_sender_id = 2131886725;

    public static final int status_bar_notification_info_overflow = 2131886731;

    /**
     * The iz_ constants hold 2131886514 to 2131886521, which lie numerically between
     * icon_content_description (2131886508) and the mtrl_ run (2131886577). They are nonetheless
     * declared last, so code that walks the fields by reflection meets them in a different order
     * from a numeric sort. Because they are compile-time constants, they can also serve as switch
     * case labels.
     */
    public static final int iz_action_settings = 2131886514;

    public static final int iz_brand_name = 2131886515;

    public static final int iz_news_hub = 2131886516;

    public static final int iz_news_hub_powered_by = 2131886517;

    public static final int iz_no_new_update = 2131886518;

    public static final int iz_share = 2131886519;

    public static final int iz_title_name = 2131886520;

    /**
     * This is the final declaration, yet its value, 2131886521, is neither the largest nor the
     * smallest here. A range check built from the first and last declared fields would therefore
     * be wrong.
     */
    public static final int iz_watch_this_space_to_get_latest_updates = 2131886521;
}
