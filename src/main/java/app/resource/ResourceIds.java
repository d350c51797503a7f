/*
 * Holds named integer constants whose values rise strictly as the names run in character-code
 * order, with gaps between some neighbours. Because the list strictly rises, every value is
 * distinct. The fields are static final ints set from literals, so they are compile-time constants
 * inlined into any class that reads them. Changing a value therefore has no effect on those
 * classes until they are recompiled.
 */
package app.resource;

/**
 * Declared final, so no subclass can be created to extend or hide these constants.
 */
public final class ResourceIds {
    /**
     * Runs from here through accessibility_custom_action_9 are consecutive, 2131296294 up to
     * 2131296326, with no gap.
     */
    public static final int accessibility_action_clickable_span = 2131296294;
    public static final int accessibility_custom_action_0 = 2131296295;
    public static final int accessibility_custom_action_1 = 2131296296;
    /**
     * The suffixes sort as text, so _10 through _19 (2131296297 to 2131296306) come between _1 and
     * _2, and _2 gets 2131296307; a name's number is not its offset from _0.
     */
    public static final int accessibility_custom_action_10 = 2131296297;
    public static final int accessibility_custom_action_11 = 2131296298;
    public static final int accessibility_custom_action_12 = 2131296299;
    public static final int accessibility_custom_action_13 = 2131296300;
    public static final int accessibility_custom_action_14 = 2131296301;
    public static final int accessibility_custom_action_15 = 2131296302;
    public static final int accessibility_custom_action_16 = 2131296303;
    public static final int accessibility_custom_action_17 = 2131296304;
    public static final int accessibility_custom_action_18 = 2131296305;
    public static final int accessibility_custom_action_19 = 2131296306;
    public static final int accessibility_custom_action_2 = 2131296307;
    public static final int accessibility_custom_action_20 = 2131296308;
    public static final int accessibility_custom_action_21 = 2131296309;
    public static final int accessibility_custom_action_22 = 2131296310;
    public static final int accessibility_custom_action_23 = 2131296311;
    public static final int accessibility_custom_action_24 = 2131296312;
    public static final int accessibility_custom_action_25 = 2131296313;
    public static final int accessibility_custom_action_26 = 2131296314;
    public static final int accessibility_custom_action_27 = 2131296315;
    public static final int accessibility_custom_action_28 = 2131296316;
    public static final int accessibility_custom_action_29 = 2131296317;
    public static final int accessibility_custom_action_3 = 2131296318;
    public static final int accessibility_custom_action_30 = 2131296319;
    public static final int accessibility_custom_action_31 = 2131296320;
    public static final int accessibility_custom_action_4 = 2131296321;
    public static final int accessibility_custom_action_5 = 2131296322;
    public static final int accessibility_custom_action_6 = 2131296323;
    public static final int accessibility_custom_action_7 = 2131296324;
    public static final int accessibility_custom_action_8 = 2131296325;
    public static final int accessibility_custom_action_9 = 2131296326;
    /**
     * There is a gap here: after 2131296326 the next value is 2131296331, so the four values in
     * between are not named in this table.
     */
    public static final int action_bar = 2131296331;
    public static final int action_bar_activity_content = 2131296332;
    public static final int action_bar_container = 2131296333;
    public static final int action_bar_root = 2131296334;
    public static final int action_bar_spinner = 2131296335;
    public static final int action_bar_subtitle = 2131296336;
    public static final int action_bar_title = 2131296337;
    public static final int action_container = 2131296338;
    public static final int action_context_bar = 2131296339;
    public static final int action_divider = 2131296340;
    public static final int action_image = 2131296341;
    public static final int action_menu_divider = 2131296342;
    public static final int action_menu_presenter = 2131296343;
    public static final int action_mode_bar = 2131296344;
    public static final int action_mode_bar_stub = 2131296345;
    public static final int action_mode_close_button = 2131296346;
    public static final int action_text = 2131296347;
    public static final int actions = 2131296348;
    public static final int activity_chooser_view_content = 2131296349;
    public static final int add = 2131296356;
    public static final int alertTitle = 2131296381;
    public static final int async = 2131296407;
    public static final int blocking = 2131296494;
    public static final int bottom = 2131296498;
    /**
     * Another gap: buttonPanel is 637 above bottom (2131297135 minus 2131296498).
     */
    public static final int buttonPanel = 2131297135;
    public static final int checkbox = 2131297215;
    public static final int checked = 2131297246;
    public static final int chronometer = 2131297254;
    public static final int content = 2131297315;
    public static final int contentPanel = 2131297317;
    public static final int custom = 2131297364;
    public static final int customPanel = 2131297366;
    public static final int dashLine = 2131297380;
    public static final int decor_content_parent = 2131297396;
    public static final int default_activity_button = 2131297397;
    public static final int dialog_button = 2131297408;
    public static final int edit_query = 2131297500;
    public static final int end = 2131297522;
    public static final int expand_activities_button = 2131297559;
    public static final int expanded_menu = 2131297561;
    public static final int forever = 2131297625;
    public static final int glide_custom_view_target_tag = 2131297679;
    public static final int group_divider = 2131297687;
    public static final int home = 2131297710;
    public static final int icon = 2131297733;
    public static final int icon_group = 2131297736;
    public static final int image = 2131297754;
    public static final int info = 2131297817;
    public static final int italic = 2131297822;
    public static final int left = 2131298225;
    public static final int line1 = 2131298243;
    public static final int line3 = 2131298244;
    /**
     * Uppercase letters sort before the underscore, so listMode (2131298253) precedes list_item
     * (2131298255); titleDividerNoCustom precedes title_template for the same reason.
     */
    public static final int listMode = 2131298253;
    public static final int list_item = 2131298255;
    public static final int message = 2131298670;
    public static final int multiply = 2131298716;
    public static final int none = 2131298750;
    public static final int normal = 2131298751;
    public static final int notification_background = 2131298754;
    public static final int notification_main_column = 2131298756;
    public static final int notification_main_column_container = 2131298757;
    public static final int off = 2131298776;
    public static final int on = 2131298777;
    public static final int parentPanel = 2131298811;
    public static final int pressed = 2131298859;
    public static final int progress_circular = 2131298907;
    public static final int progress_horizontal = 2131298908;
    public static final int radio = 2131298927;
    public static final int right = 2131299218;
    public static final int right_icon = 2131299221;
    public static final int right_side = 2131299226;
    public static final int ripple = 2131299228;
    public static final int screen = 2131299575;
    public static final int scrollIndicatorDown = 2131299581;
    public static final int scrollIndicatorUp = 2131299582;
    public static final int scrollView = 2131299583;
    public static final int search_badge = 2131299592;
    public static final int search_bar = 2131299593;
    public static final int search_button = 2131299594;
    public static final int search_close_btn = 2131299595;
    public static final int search_edit_frame = 2131299596;
    public static final int search_go_btn = 2131299597;
    public static final int search_mag_icon = 2131299598;
    public static final int search_plate = 2131299599;
    public static final int search_src_text = 2131299600;
    public static final int search_voice_btn = 2131299602;
    public static final int select_dialog_listview = 2131299621;
    public static final int selected = 2131299623;
    public static final int shortcut = 2131299665;
    public static final int spacer = 2131299700;
    public static final int split_action_bar = 2131299730;
    public static final int src_atop = 2131299754;
    public static final int src_in = 2131299755;
    public static final int src_over = 2131299756;
    public static final int start = 2131299763;
    public static final int submenuarrow = 2131299782;
    public static final int submit_area = 2131299783;
    public static final int tabMode = 2131299843;
    public static final int tag_accessibility_actions = 2131299849;
    public static final int tag_accessibility_clickable_spans = 2131299850;
    public static final int tag_accessibility_heading = 2131299851;
    public static final int tag_accessibility_pane_title = 2131299852;
    public static final int tag_screen_reader_focusable = 2131299856;
    public static final int tag_transition_group = 2131299858;
    public static final int tag_unhandled_key_event_manager = 2131299859;
    public static final int tag_unhandled_key_listeners = 2131299860;
    public static final int text = 2131299875;
    public static final int text2 = 2131299876;
    public static final int textSpacerNoButtons = 2131299883;
    public static final int textSpacerNoTitle = 2131299884;
    public static final int time = 2131299929;
    public static final int title = 2131299934;
    public static final int titleDividerNoCustom = 2131299937;
    public static final int title_template = 2131299946;
    public static final int top = 2131299964;
    public static final int topPanel = 2131299965;
    /**
     * This is the widest gap in the table: unchecked is 812 above topPanel (2131300777 minus
     * 2131299965).
     */
    public static final int unchecked = 2131300777;
    public static final int uniform = 2131300778;
    public static final int up = 2131300780;
    public static final int wrap_content = 2131300912;
}
