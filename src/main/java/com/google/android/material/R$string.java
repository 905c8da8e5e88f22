/*
 * Holds a flat table of named int constants with no methods or instance state. Most fields get
 * their value in the declaration, which makes them compile-time constants that Java copies into
 * any class reading them. Fourteen fields are declared without a value and set once in the static
 * initializer, so reads of them go through this class at run time and trigger its initialization
 * first.
 */
package com.google.android.material;

/**
 * Final with only static members, so callers read the fields by class name and there is nothing to
 * subclass or instantiate.
 */
public final class R$string {
	/**
	 * Values rise strictly in declaration order, which is the alphabetical order of the names
	 * (2131755036 here, 2131755037 next), so a new entry keeps the order only if its value falls
	 * between its neighbours.
	 */
	public static final int abc_action_bar_home_description = 2131755036;
	public static final int abc_action_bar_up_description = 2131755037;
	public static final int abc_action_menu_overflow_description = 2131755038;
	public static final int abc_action_mode_done = 2131755039;
	public static final int abc_activity_chooser_view_see_all = 2131755040;
	public static final int abc_activitychooserview_choose_application = 2131755041;
	public static final int abc_capital_off = 2131755042;
	public static final int abc_capital_on = 2131755043;
	public static final int abc_menu_alt_shortcut_label = 2131755044;
	public static final int abc_menu_ctrl_shortcut_label = 2131755045;
	public static final int abc_menu_delete_shortcut_label = 2131755046;
	public static final int abc_menu_enter_shortcut_label = 2131755047;
	public static final int abc_menu_function_shortcut_label = 2131755048;
	public static final int abc_menu_meta_shortcut_label = 2131755049;
	public static final int abc_menu_shift_shortcut_label = 2131755050;
	public static final int abc_menu_space_shortcut_label = 2131755051;
	public static final int abc_menu_sym_shortcut_label = 2131755052;
	public static final int abc_prepend_shortcut_label = 2131755053;
	public static final int abc_search_hint = 2131755054;
	public static final int abc_searchview_description_clear = 2131755055;
	public static final int abc_searchview_description_query = 2131755056;
	public static final int abc_searchview_description_search = 2131755057;
	public static final int abc_searchview_description_submit = 2131755058;
	public static final int abc_searchview_description_voice = 2131755059;
	public static final int abc_shareactionprovider_share_with = 2131755060;
	public static final int abc_shareactionprovider_share_with_application = 2131755061;
	public static final int abc_toolbar_collapse_description = 2131755062;
	/**
	 * The values are not contiguous: this one jumps from 2131755062 to 2131755071, so a field
	 * cannot be derived from another by adding an offset.
	 */
	public static final int appbar_scrolling_view_behavior = 2131755071;
	public static final int bottom_sheet_behavior = 2131755089;
	/**
	 * As a blank final this must be assigned exactly once in the static block below, and callers
	 * see a changed value there without being recompiled, unlike the initialized fields.
	 */
	public static final int character_counter_content_description;
	public static final int character_counter_overflowed_content_description;
	public static final int character_counter_pattern;
	/**
	 * 2131755093 falls between character_counter_pattern (2131755092) and
	 * clear_text_end_icon_content_description (2131755095), so the ordering holds across both
	 * kinds of field.
	 */
	public static final int chip_text = 2131755093;
	public static final int clear_text_end_icon_content_description;
	public static final int error_icon_content_description;
	public static final int exposed_dropdown_menu_content_description;
	public static final int fab_transformation_scrim_behavior = 2131755159;
	public static final int fab_transformation_sheet_behavior = 2131755160;
	public static final int hide_bottom_view_on_scroll_behavior = 2131755200;
	public static final int icon_content_description = 2131755205;
	public static final int mtrl_badge_numberless_content_description;
	public static final int mtrl_chip_close_icon_content_description;
	public static final int mtrl_exceed_max_badge_number_suffix;
	/**
	 * The mtrl_picker_ group spans 2131755246 to 2131755276, with four blank finals filling
	 * 2131755254, 2131755259, 2131755274 and 2131755276.
	 */
	public static final int mtrl_picker_a11y_next_month = 2131755246;
	public static final int mtrl_picker_a11y_prev_month = 2131755247;
	public static final int mtrl_picker_announce_current_selection = 2131755248;
	public static final int mtrl_picker_cancel = 2131755249;
	public static final int mtrl_picker_confirm = 2131755250;
	public static final int mtrl_picker_date_header_selected = 2131755251;
	public static final int mtrl_picker_date_header_title = 2131755252;
	public static final int mtrl_picker_date_header_unselected = 2131755253;
	public static final int mtrl_picker_day_of_week_column_header;
	public static final int mtrl_picker_invalid_format = 2131755255;
	public static final int mtrl_picker_invalid_format_example = 2131755256;
	public static final int mtrl_picker_invalid_format_use = 2131755257;
	public static final int mtrl_picker_invalid_range = 2131755258;
	public static final int mtrl_picker_navigate_to_year_description;
	public static final int mtrl_picker_out_of_range = 2131755260;
	public static final int mtrl_picker_range_header_only_end_selected = 2131755261;
	public static final int mtrl_picker_range_header_only_start_selected = 2131755262;
	public static final int mtrl_picker_range_header_selected = 2131755263;
	public static final int mtrl_picker_range_header_title = 2131755264;
	public static final int mtrl_picker_range_header_unselected = 2131755265;
	public static final int mtrl_picker_save = 2131755266;
	public static final int mtrl_picker_text_input_date_hint = 2131755267;
	public static final int mtrl_picker_text_input_date_range_end_hint = 2131755268;
	public static final int mtrl_picker_text_input_date_range_start_hint = 2131755269;
	public static final int mtrl_picker_text_input_day_abbr = 2131755270;
	public static final int mtrl_picker_text_input_month_abbr = 2131755271;
	public static final int mtrl_picker_text_input_year_abbr = 2131755272;
	public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131755273;
	public static final int mtrl_picker_toggle_to_day_selection;
	public static final int mtrl_picker_toggle_to_text_input_mode = 2131755275;
	public static final int mtrl_picker_toggle_to_year_selection;
	public static final int mtrl_slider_range_content_description = 2131755277;
	public static final int password_toggle_content_description;
	public static final int path_password_eye = 2131755300;
	public static final int path_password_eye_mask_strike_through = 2131755301;
	public static final int path_password_eye_mask_visible = 2131755302;
	public static final int path_password_strike_through = 2131755303;
	public static final int search_menu_title = 2131755334;
	/**
	 * Largest value in the table, so an entry sorted after this name needs a value above
	 * 2131755349.
	 */
	public static final int status_bar_notification_info_overflow = 2131755349;

	static {
		// These assignments run once, on class initialization, before any read of these fields
		// completes; their order is unrelated to declaration order and does not matter, since none
		// reads another.
		character_counter_content_description = 2131755090;
		character_counter_overflowed_content_description = 2131755091;
		character_counter_pattern = 2131755092;
		clear_text_end_icon_content_description = 2131755095;
		error_icon_content_description = 2131755121;
		exposed_dropdown_menu_content_description = 2131755158;
		password_toggle_content_description = 2131755299;
		// The mtrl_ badge and chip values assigned in this block, 2131755243 to 2131755245, sit
		// just below the first mtrl_picker_ value, 2131755246, matching alphabetical order.
		mtrl_exceed_max_badge_number_suffix = 2131755245;
		mtrl_badge_numberless_content_description = 2131755243;
		mtrl_picker_toggle_to_day_selection = 2131755274;
		mtrl_picker_toggle_to_year_selection = 2131755276;
		mtrl_picker_day_of_week_column_header = 2131755254;
		mtrl_picker_navigate_to_year_description = 2131755259;
		mtrl_chip_close_icon_content_description = 2131755244;
	}
}
