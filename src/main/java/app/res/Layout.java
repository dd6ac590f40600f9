package app.res;

public final class Layout {

	/**@generated*/
	public static final int abc_dialog_title_material;

	/**@generated*/
	public static final int abc_action_bar_title_item;
	
	/**@generated*/
	public static final int abc_action_bar_up_container = 2131427329;
	
	/**@generated*/
	public static final int abc_action_menu_item_layout;

	/**@generated*/
	public static final int abc_action_menu_layout;

	/**@generated*/
	public static final int abc_action_mode_bar = 2131427332;

	/**@generated*/
	public static final int abc_action_mode_close_item_material;

	/**@generated*/
	public static final int abc_activity_chooser_view = 2131427334;

	/**@generated*/
	public static final int abc_activity_chooser_view_list_item = 2131427335;

	/**@generated*/
	public static final int abc_alert_dialog_button_bar_material = 2131427336;

	/**@generated*/
	public static final int abc_alert_dialog_material = 2131427337;

	/**@generated*/
	public static final int abc_alert_dialog_title_material = 2131427338;

	/**@generated*/
	public static final int abc_cascading_menu_item_layout;


	/**@generated*/
	public static final int abc_expanded_menu_layout;

	/**@generated*/
	public static final int abc_list_menu_item_checkbox;

	/**@generated*/
	public static final int abc_list_menu_item_icon;

	/**@generated*/
	public static final int abc_list_menu_item_layout;

	/**@generated*/
	public static final int abc_list_menu_item_radio;

	/**@generated*/
	public static final int abc_popup_menu_header_item_layout;

	/**@generated*/
	public static final int abc_popup_menu_item_layout;

	/**@generated*/
	public static final int abc_screen_content_include = 2131427348;

	/**@generated*/
	public static final int abc_screen_simple;

	/**@generated*/
	public static final int abc_screen_simple_overlay_action_mode;

	/**@generated*/
	public static final int abc_screen_toolbar;
	
	/**@generated*/
	public static final int abc_search_dropdown_item_icons_2line;
	
	/**@generated*/
	public static final int abc_search_view;
	
	/**@generated*/
	public static final int abc_select_dialog_material = 2131427354;

	/**@generated*/
	public static final int abc_tooltip;


	/**@generated*/
	public static final int custom_dialog = 2131427362;

	/**@generated*/
	public static final int notification_action = 2131427419;

	/**@generated*/
	public static final int notification_action_tombstone = 2131427420;

	/**@generated*/
	public static final int notification_template_custom_big = 2131427427;

	/**@generated*/
	public static final int notification_template_icon_group = 2131427428;

	/**@generated*/
	public static final int notification_template_part_chronometer = 2131427432;

	/**@generated*/
	public static final int notification_template_part_time = 2131427433;

	/**@generated*/
	public static final int select_dialog_item_material = 2131427439;

	/**@generated*/
	public static final int select_dialog_multichoice_material = 2131427440;

	/**@generated*/
	public static final int select_dialog_singlechoice_material = 2131427441;

	/**@generated*/
	public static final int support_simple_spinner_dropdown_item;

	// Assigned at class initialization, so these are not compile-time constants
	static {
		abc_action_bar_title_item = 2131427328;
		abc_action_menu_item_layout = 2131427330;
		abc_action_menu_layout = 2131427331;
		abc_action_mode_close_item_material = 2131427333;
		abc_cascading_menu_item_layout = 2131427339;
		abc_dialog_title_material = 2131427340;
		abc_expanded_menu_layout = 2131427341;
		abc_list_menu_item_checkbox = 2131427342;
		abc_list_menu_item_icon = 2131427343;
		abc_list_menu_item_layout = 2131427344;
		abc_list_menu_item_radio = 2131427345;
		abc_popup_menu_header_item_layout = 2131427346;
		abc_popup_menu_item_layout = 2131427347;
		abc_screen_simple = 2131427349;
		abc_screen_simple_overlay_action_mode = 2131427350;
		abc_screen_toolbar = 2131427351;
		abc_search_dropdown_item_icons_2line = 2131427352;
		abc_search_view = 2131427353;
		abc_tooltip = 2131427355;
		support_simple_spinner_dropdown_item = 2131427444;
	}

}
