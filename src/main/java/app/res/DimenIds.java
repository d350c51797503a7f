/*
 * Gives each named dimension resource id a public static final int, with no methods or instance
 * state, so callers read a field such as DimenIds.dp_16 and get back the large integer stored
 * there rather than any size. Most fields are set inline and so are Java constants; fifteen are
 * declared without a value and get theirs from the static block at the end when the class is first
 * initialized. Fields are listed in character order of their names, and across the whole listing
 * the values rise with that order except at one entry, with no value used twice.
 */
package app.res;

/** 
* Holds all dimen resource ids as static integers
*/

public final class DimenIds {


/**
 * Opens a stretch where every next line is exactly one higher: the abc_ names run from 2131165185
 * here to 2131165265 at abc_text_size_title_material_toolbar, which is 2131165265 - 2131165185 + 1
 * = 81 fields, and action_bar_size continues the same step to 2131165266. Because the value is a
 * Java constant, another class that reads it keeps the number it saw when it was compiled, so a
 * changed value here reaches that class only after that class is rebuilt.
 */
public static final int abc_action_bar_content_inset_material=2131165185;
/**
 * Sits after abc_action_bar_content_inset_material because the two names first differ at the
 * character after inset_, where m comes before w, and its value is one higher at 2131165186. A new
 * field should go where plain character order places its name; the values in this class follow
 * that same order at all but one entry, so a misplaced name makes the listing harder to check
 * against the numbers.
 */
public static final int abc_action_bar_content_inset_with_nav=2131165186;
public static final int abc_action_bar_default_height_material=2131165187;
public static final int abc_action_bar_default_padding_end_material=2131165188;
public static final int abc_action_bar_default_padding_start_material=2131165189;
public static final int abc_action_bar_elevation_material=2131165190;
public static final int abc_action_bar_icon_vertical_padding_material=2131165191;
public static final int abc_action_bar_overflow_padding_end_material=2131165192;
public static final int abc_action_bar_overflow_padding_start_material=2131165193;
public static final int abc_action_bar_stacked_max_height=2131165194;
public static final int abc_action_bar_stacked_tab_max_width=2131165195;
public static final int abc_action_bar_subtitle_bottom_margin_material=2131165196;
public static final int abc_action_bar_subtitle_top_margin_material=2131165197;
public static final int abc_action_button_min_height_material=2131165198;
public static final int abc_action_button_min_width_material=2131165199;
public static final int abc_action_button_min_width_overflow_material=2131165200;
/**
 * abc_alert_dialog_button_bar_height (2131165201) and abc_alert_dialog_button_dimen (2131165202)
 * share every character up to button_, then b sorts before d, which fixes both their listing order
 * and the one-step rise between them.
 */
public static final int abc_alert_dialog_button_bar_height=2131165201;
public static final int abc_alert_dialog_button_dimen=2131165202;
public static final int abc_button_inset_horizontal_material=2131165203;
public static final int abc_button_inset_vertical_material=2131165204;
public static final int abc_button_padding_horizontal_material=2131165205;
public static final int abc_button_padding_vertical_material=2131165206;
public static final int abc_cascading_menus_min_smallest_width=2131165207;
/**
 * The name mixes letter case; in character order every capital letter comes before every small
 * letter, so between two names that differ only where one has D and the other d, the capital form
 * is listed first. Here the name only needs to sit before abc_control_corner_material, since after
 * abc_con the f of config precedes the t of control, giving 2131165208 then 2131165209.
 */
public static final int abc_config_prefDialogWidth=2131165208;
public static final int abc_control_corner_material=2131165209;
public static final int abc_control_inset_material=2131165210;
public static final int abc_control_padding_material=2131165211;
public static final int abc_dialog_corner_radius_material=2131165212;
/**
 * The four abc_dialog_fixed_ fields take 2131165213 through 2131165216 in the order height_major,
 * height_minor, width_major, width_minor, purely by character order: h before w, then major before
 * minor because a precedes i at the second letter.
 */
public static final int abc_dialog_fixed_height_major=2131165213;
public static final int abc_dialog_fixed_height_minor=2131165214;
public static final int abc_dialog_fixed_width_major=2131165215;
public static final int abc_dialog_fixed_width_minor=2131165216;
public static final int abc_dialog_list_padding_bottom_no_buttons=2131165217;
public static final int abc_dialog_list_padding_top_no_title=2131165218;
public static final int abc_dialog_min_width_major=2131165219;
public static final int abc_dialog_min_width_minor=2131165220;
public static final int abc_dialog_padding_material=2131165221;
public static final int abc_dialog_padding_top_material=2131165222;
public static final int abc_dialog_title_divider_material=2131165223;
/**
 * abc_disabled_alpha_material_dark holds 2131165224, while disabled_alpha_material_dark further
 * down holds 2131165378, which is 154 higher; the same ending with a different prefix names a
 * different id, so using one in place of the other still compiles but refers to another entry.
 */
public static final int abc_disabled_alpha_material_dark=2131165224;
public static final int abc_disabled_alpha_material_light=2131165225;
public static final int abc_dropdownitem_icon_width=2131165226;
public static final int abc_dropdownitem_text_padding_left=2131165227;
public static final int abc_dropdownitem_text_padding_right=2131165228;
public static final int abc_edit_text_inset_bottom_material=2131165229;
public static final int abc_edit_text_inset_horizontal_material=2131165230;
public static final int abc_edit_text_inset_top_material=2131165231;
public static final int abc_floating_window_z=2131165232;
/**
 * The three list item height fields are ordered large, plain, small because after height_ the
 * letters l, m and s compare in that order (the plain name continues with material), giving
 * 2131165233, 2131165234 and 2131165235; value order therefore ranks names, not which entry is
 * larger.
 */
public static final int abc_list_item_height_large_material=2131165233;
public static final int abc_list_item_height_material=2131165234;
public static final int abc_list_item_height_small_material=2131165235;
public static final int abc_list_item_padding_horizontal_material=2131165236;
public static final int abc_panel_menu_list_width=2131165237;
public static final int abc_progress_bar_height_material=2131165238;
public static final int abc_search_view_preferred_height=2131165239;
public static final int abc_search_view_preferred_width=2131165240;
public static final int abc_seekbar_track_background_height_material=2131165241;
public static final int abc_seekbar_track_progress_height_material=2131165242;
public static final int abc_select_dialog_padding_start_material=2131165243;
/**
 * abc_star_big, abc_star_medium and abc_star_small take 2131165244, 2131165245 and 2131165246; big
 * comes first only because b precedes m and s in character order.
 */
public static final int abc_star_big=2131165244;
public static final int abc_star_medium=2131165245;
public static final int abc_star_small=2131165246;
public static final int abc_switch_padding=2131165247;
/**
 * Starts 18 abc_text_size_ fields, 2131165248 through 2131165265, that close the abc_ stretch.
 * Every one is a constant, so any of them can serve as a case label in a switch over ids, and
 * since no two fields in this class share a value, a switch listing several of them never runs
 * into a duplicate-label error.
 */
public static final int abc_text_size_body_1_material=2131165248;
public static final int abc_text_size_body_2_material=2131165249;
public static final int abc_text_size_button_material=2131165250;
public static final int abc_text_size_caption_material=2131165251;
/**
 * abc_text_size_display_1_material through abc_text_size_display_4_material hold 2131165252 to
 * 2131165255, one per digit; here digit order and value order agree because each suffix is a
 * single digit, while the multi-digit dp_ and q names further down show how the two part ways once
 * lengths differ.
 */
public static final int abc_text_size_display_1_material=2131165252;
public static final int abc_text_size_display_2_material=2131165253;
public static final int abc_text_size_display_3_material=2131165254;
public static final int abc_text_size_display_4_material=2131165255;
public static final int abc_text_size_headline_material=2131165256;
public static final int abc_text_size_large_material=2131165257;
public static final int abc_text_size_medium_material=2131165258;
public static final int abc_text_size_menu_header_material=2131165259;
public static final int abc_text_size_menu_material=2131165260;
public static final int abc_text_size_small_material=2131165261;
public static final int abc_text_size_subhead_material=2131165262;
public static final int abc_text_size_subtitle_material_toolbar=2131165263;
/**
 * abc_text_size_title_material (2131165264) comes before abc_text_size_title_material_toolbar
 * (2131165265) because a name that is a prefix of another always sorts first;
 * abc_text_size_subtitle_material_toolbar sits above both at 2131165263 since s precedes t.
 */
public static final int abc_text_size_title_material=2131165264;
public static final int abc_text_size_title_material_toolbar=2131165265;
/**
 * action_bar_size, at 2131165266, is the last single step of the opening stretch: the next field,
 * alert_listview_dialog_item_height, is at 2131165273, seven higher, so the ids are not a dense
 * table and no id can be found by adding an offset to another.
 */
public static final int action_bar_size=2131165266;
public static final int alert_listview_dialog_item_height=2131165273;
/**
 * appcompat_dialog_background_inset holds 2131165274, one step above
 * alert_listview_dialog_item_height, while the next name, camera_radiogroup_height, has no value
 * on its own line and receives 2131165279 from the static block, which keeps the values rising
 * from 2131165274 to 2131165279 to 2131165280.
 */
public static final int appcompat_dialog_background_inset=2131165274;
/**
 * Declared as a blank final, this field is not a Java constant even though it is final: Java
 * requires the static block to assign it exactly once, code in other classes reads it from the
 * field at run time instead of keeping a copied number, and it cannot be used as a switch case
 * label or annotation value. Its first read from elsewhere makes the class initialize, which runs
 * the static block before the read completes.
 */
public static final int camera_radiogroup_height;
/**
 * card_common_margin_left at 2131165280 follows camera_radiogroup_height because after ca the m of
 * camera precedes the r of card; its value sits one above the 2131165279 that the static block
 * gives camera_radiogroup_height.
 */
public static final int card_common_margin_left=2131165280;
/**
 * The three cardview_ fields take 2131165281 to 2131165283 and come after card_common_margin_left
 * because, after card, the underscore sorts before the v of cardview; an underscore sorts after
 * digits and capital letters but before small letters.
 */
public static final int cardview_compat_inset_shadow=2131165281;
public static final int cardview_default_elevation=2131165282;
public static final int cardview_default_radius=2131165283;
/**
 * clock_face_margin_start is at 2131165285, two above cardview_default_radius at 2131165283, and
 * the compat_ fields on the following lines resume single steps at 2131165286.
 */
public static final int clock_face_margin_start=2131165285;
/**
 * Begins seven compat_ fields with consecutive values 2131165286 through 2131165292; cl sorts
 * before co, which is why clock_face_margin_start precedes them.
 */
public static final int compat_button_inset_horizontal_material=2131165286;
public static final int compat_button_inset_vertical_material=2131165287;
public static final int compat_button_padding_horizontal_material=2131165288;
public static final int compat_button_padding_vertical_material=2131165289;
public static final int compat_control_corner_material=2131165290;
public static final int compat_notification_large_icon_max_height=2131165291;
public static final int compat_notification_large_icon_max_width=2131165292;
/**
 * default_dimension holds 2131165303, eleven above compat_notification_large_icon_max_width at
 * 2131165292, and comes before the design_ fields since after de the f of default precedes the s
 * of design.
 */
public static final int default_dimension=2131165303;
/**
 * Starts 47 design_ fields whose values climb by exactly one from 2131165304 to
 * design_textinput_caption_translate_y at 2131165350, that is 2131165350 - 2131165304 + 1 = 47.
 */
public static final int design_appbar_elevation=2131165304;
public static final int design_bottom_navigation_active_item_max_width=2131165305;
public static final int design_bottom_navigation_active_item_min_width=2131165306;
public static final int design_bottom_navigation_active_text_size=2131165307;
public static final int design_bottom_navigation_elevation=2131165308;
public static final int design_bottom_navigation_height=2131165309;
public static final int design_bottom_navigation_icon_size=2131165310;
/**
 * design_bottom_navigation_item_max_width (2131165311) and its min counterpart (2131165312) are
 * separate ids from the active_item pair at 2131165305 and 2131165306; the active_ names sort
 * first because a precedes i.
 */
public static final int design_bottom_navigation_item_max_width=2131165311;
public static final int design_bottom_navigation_item_min_width=2131165312;
public static final int design_bottom_navigation_label_padding=2131165313;
public static final int design_bottom_navigation_margin=2131165314;
public static final int design_bottom_navigation_shadow_height=2131165315;
public static final int design_bottom_navigation_text_size=2131165316;
public static final int design_bottom_sheet_elevation=2131165317;
public static final int design_bottom_sheet_modal_elevation=2131165318;
public static final int design_bottom_sheet_peek_height_min=2131165319;
public static final int design_fab_border_width=2131165320;
public static final int design_fab_elevation=2131165321;
public static final int design_fab_image_size=2131165322;
/**
 * design_fab_size_mini precedes design_fab_size_normal, 2131165323 then 2131165324, since m
 * precedes n; neither value encodes anything about the sizes the names mention.
 */
public static final int design_fab_size_mini=2131165323;
public static final int design_fab_size_normal=2131165324;
public static final int design_fab_translation_z_hovered_focused=2131165325;
public static final int design_fab_translation_z_pressed=2131165326;
public static final int design_navigation_elevation=2131165327;
public static final int design_navigation_icon_padding=2131165328;
public static final int design_navigation_icon_size=2131165329;
public static final int design_navigation_item_horizontal_padding=2131165330;
public static final int design_navigation_item_icon_padding=2131165331;
public static final int design_navigation_max_width=2131165332;
public static final int design_navigation_padding_bottom=2131165333;
public static final int design_navigation_separator_vertical_padding=2131165334;
public static final int design_snackbar_action_inline_max_width=2131165335;
public static final int design_snackbar_action_text_color_alpha=2131165336;
public static final int design_snackbar_background_corner_radius=2131165337;
public static final int design_snackbar_elevation=2131165338;
public static final int design_snackbar_extra_spacing_horizontal=2131165339;
public static final int design_snackbar_max_width=2131165340;
public static final int design_snackbar_min_width=2131165341;
public static final int design_snackbar_padding_horizontal=2131165342;
public static final int design_snackbar_padding_vertical=2131165343;
/**
 * design_snackbar_padding_vertical (2131165343) precedes this field by the prefix rule, and the
 * digit inside this name does not show up in its value, 2131165344.
 */
public static final int design_snackbar_padding_vertical_2lines=2131165344;
public static final int design_snackbar_text_size=2131165345;
public static final int design_tab_max_width=2131165346;
public static final int design_tab_scrollable_min_width=2131165347;
public static final int design_tab_text_size=2131165348;
public static final int design_tab_text_size_2line=2131165349;
/**
 * design_textinput_caption_translate_y closes the design_ run at 2131165350; the next listed
 * value, 2131165378 for disabled_alpha_material_dark, is 28 higher.
 */
public static final int design_textinput_caption_translate_y=2131165350;
/**
 * disabled_alpha_material_dark and disabled_alpha_material_light take 2131165378 and 2131165379; d
 * before l gives the dark entry the lower value.
 */
public static final int disabled_alpha_material_dark=2131165378;
public static final int disabled_alpha_material_light=2131165379;
/**
 * down_width is at 2131165381, two above disabled_alpha_material_light, and dp_0 follows at
 * 2131165385; do sorts before dp because o precedes p.
 */
public static final int down_width=2131165381;
/**
 * Opens the dp_ fields. The number inside each name is not its value: dp_0 holds 2131165385 and
 * dp_16 further down holds 2131165455, so the field itself is never a size and arithmetic on it
 * yields no length.
 */
public static final int dp_0=2131165385;
/**
 * dp_1 is at 2131165388, three above dp_0, so even the lowest dp_ names do not have adjacent
 * values.
 */
public static final int dp_1=2131165388;
/**
 * Character order compares one digit at a time, so dp_10, dp_102 and dp_105 all come before dp_11
 * even though 102 and 105 are larger numbers; their values 2131165389, 2131165392, 2131165395 and
 * then 2131165400 for dp_11 rise with the listing, not with the number in the name.
 */
public static final int dp_10=2131165389;
public static final int dp_102=2131165392;
public static final int dp_105=2131165395;
public static final int dp_11=2131165400;
public static final int dp_12=2131165411;
public static final int dp_120=2131165412;
public static final int dp_125=2131165417;
public static final int dp_13=2131165422;
/**
 * Blank final: dp_138 gets 2131165431 from the static block, which places it between dp_13 at
 * 2131165422 and dp_14 at 2131165433, matching where the name sorts. Because the field is read at
 * run time, other classes see a changed assignment without being recompiled themselves.
 */
public static final int dp_138;
public static final int dp_14=2131165433;
public static final int dp_15=2131165444;
public static final int dp_154=2131165449;
public static final int dp_16=2131165455;
/**
 * dp_161 is another blank final, set to 2131165457 in the static block; that lies between dp_16 at
 * 2131165455 and dp_167 at 2131165463, and dp_161 follows dp_16 because a name that is a prefix of
 * another sorts first.
 */
public static final int dp_161;
public static final int dp_167=2131165463;
public static final int dp_17=2131165466;
/**
 * dp_17_5 is listed right after dp_17 and its value, 2131165467, is one higher than dp_17 at
 * 2131165466, so for this name the underscore entry agrees in listing and value; dp_19 then jumps
 * to 2131165489.
 */
public static final int dp_17_5=2131165467;
public static final int dp_19=2131165489;
public static final int dp_193=2131165493;
public static final int dp_2=2131165501;
public static final int dp_20=2131165502;
public static final int dp_21=2131165513;
public static final int dp_211=2131165515;
/**
 * dp_22_5 holds 2131165525, above dp_211 at 2131165515 and below dp_23 at 2131165536, consistent
 * with its listing position since dp_211 sorts first once 1 is compared with 2.
 */
public static final int dp_22_5=2131165525;
public static final int dp_23=2131165536;
public static final int dp_236=2131165544;
/**
 * This is the one place where listing and values disagree: dp_23_5 is listed after dp_236 because
 * an underscore sorts after every digit, yet its value 2131165537 is just one above dp_23 at
 * 2131165536 and below dp_236 at 2131165544. A check that expects each field to exceed the one
 * listed before it sees a single drop here, from 2131165544 to 2131165537.
 */
public static final int dp_23_5=2131165537;
public static final int dp_24=2131165548;
public static final int dp_240=2131165549;
/**
 * dp_25 receives 2131165559 from the static block, between dp_240 at 2131165549 and dp_250 at
 * 2131165560; as a blank final it cannot be a switch case label, unlike dp_240 or dp_250 on the
 * neighboring lines.
 */
public static final int dp_25;
public static final int dp_250=2131165560;
public static final int dp_254=2131165564;
public static final int dp_26=2131165570;
public static final int dp_268=2131165579;
public static final int dp_28=2131165592;
public static final int dp_281=2131165594;
public static final int dp_295=2131165609;
/**
 * dp_3 is assigned 2131165615 in the static block, just below dp_30 at 2131165616 and above dp_295
 * at 2131165609; dp_30 through dp_39 follow it because dp_3 is their shared prefix.
 */
public static final int dp_3;
public static final int dp_30=2131165616;
public static final int dp_31=2131165627;
public static final int dp_32=2131165638;
public static final int dp_33=2131165649;
public static final int dp_34=2131165660;
public static final int dp_35=2131165671;
/**
 * From dp_38 the values climb by two at a time, 2131165687, 2131165689 and 2131165691 for dp_4,
 * after which dp_40 from the static block takes 2131165692, only one above dp_4.
 */
public static final int dp_38=2131165687;
public static final int dp_39=2131165689;
public static final int dp_4=2131165691;
/**
 * Blank final set to 2131165692. Reading dp_40 from another class is an access that triggers
 * initialization of this class, whereas reading a constant such as dp_44 does not, because a
 * constant's number is already fixed into the reading code.
 */
public static final int dp_40;
public static final int dp_44=2131165699;
/**
 * dp_47 gets 2131165702 in the static block, three above dp_44 at 2131165699 and two below dp_48
 * at 2131165704.
 */
public static final int dp_47;
public static final int dp_48=2131165704;
public static final int dp_5=2131165707;
public static final int dp_50=2131165708;
/**
 * From dp_51 to dp_58 the fields hold 2131165710 through 2131165717 in single steps, but dp_51
 * itself is two above dp_50 at 2131165708.
 */
public static final int dp_51=2131165710;
public static final int dp_52=2131165711;
public static final int dp_54=2131165713;
public static final int dp_55=2131165714;
public static final int dp_56=2131165715;
public static final int dp_57=2131165716;
public static final int dp_58=2131165717;
/**
 * dp_6 at 2131165719 and dp_60 at 2131165720 are adjacent, then dp_64 jumps five to 2131165725.
 */
public static final int dp_6=2131165719;
public static final int dp_60=2131165720;
public static final int dp_64=2131165725;
public static final int dp_65=2131165727;
public static final int dp_66=2131165728;
public static final int dp_7=2131165732;
public static final int dp_70=2131165733;
public static final int dp_71=2131165734;
public static final int dp_72=2131165735;
/**
 * dp_72 to dp_73 rises by two, 2131165735 to 2131165737, and dp_75 and dp_77 continue in steps of
 * two at 2131165739 and 2131165741.
 */
public static final int dp_73=2131165737;
public static final int dp_75=2131165739;
public static final int dp_77=2131165741;
public static final int dp_8=2131165744;
public static final int dp_80=2131165745;
public static final int dp_82=2131165747;
/**
 * dp_9 at 2131165756 and dp_90 at 2131165757 are adjacent; dp_95 follows at 2131165762.
 */
public static final int dp_9=2131165756;
public static final int dp_90=2131165757;
public static final int dp_95=2131165762;
/**
 * The dp_m_ names sort after every dp_ name that continues with a digit, because m comes after all
 * digits; among themselves dp_m_10, dp_m_15, dp_m_3 and dp_m_5 follow digit-by-digit order and
 * take 2131165768, 2131165770, 2131165773 and 2131165775, positive like every other value here.
 */
public static final int dp_m_10=2131165768;
public static final int dp_m_15=2131165770;
public static final int dp_m_3=2131165773;
public static final int dp_m_5=2131165775;
/**
 * fastscroll_default_thickness, fastscroll_margin and fastscroll_minimum_range take three
 * consecutive values, 2131165786 to 2131165788, and filter_list_padding_size follows at 2131165790
 * since fa sorts before fi.
 */
public static final int fastscroll_default_thickness=2131165786;
public static final int fastscroll_margin=2131165787;
public static final int fastscroll_minimum_range=2131165788;
public static final int filter_list_padding_size=2131165790;
/**
 * Starts 29 fsdlg_ fields with unbroken single steps from 2131165801 to 2131165829: 18
 * fsdlg_permission_ fields end at 2131165818 and 11 fsdlg_privacy_ fields take 2131165819 onward,
 * the split following from e sorting before r after fsdlg_p.
 */
public static final int fsdlg_permission_btn_corners_radius=2131165801;
public static final int fsdlg_permission_btn_font_size=2131165802;
public static final int fsdlg_permission_content_margin_bottom=2131165803;
public static final int fsdlg_permission_content_margin_top=2131165804;
public static final int fsdlg_permission_content_max_height=2131165805;
public static final int fsdlg_permission_corners_radius=2131165806;
public static final int fsdlg_permission_item_description_font_size=2131165807;
public static final int fsdlg_permission_item_icon_height=2131165808;
public static final int fsdlg_permission_item_icon_text_margin=2131165809;
public static final int fsdlg_permission_item_icon_width=2131165810;
public static final int fsdlg_permission_item_margin=2131165811;
public static final int fsdlg_permission_item_title_font_size=2131165812;
public static final int fsdlg_permission_margin_deny_apply=2131165813;
public static final int fsdlg_permission_padding_horizontal=2131165814;
public static final int fsdlg_permission_padding_vertical=2131165815;
public static final int fsdlg_permission_subtitle_font_size=2131165816;
public static final int fsdlg_permission_title_font_size=2131165817;
public static final int fsdlg_permission_title_subtitle_margin=2131165818;
/**
 * fsdlg_privacy_btn_corners_radius leads the privacy group at 2131165819, one above
 * fsdlg_permission_title_subtitle_margin at 2131165818, because btn_ sorts before content_ and
 * corners_.
 */
public static final int fsdlg_privacy_btn_corners_radius=2131165819;
public static final int fsdlg_privacy_btn_font_size=2131165820;
public static final int fsdlg_privacy_content_font_size=2131165821;
public static final int fsdlg_privacy_content_margin_bottom=2131165822;
public static final int fsdlg_privacy_content_margin_top=2131165823;
public static final int fsdlg_privacy_content_max_height=2131165824;
public static final int fsdlg_privacy_corners_radius=2131165825;
public static final int fsdlg_privacy_margin_deny_agree=2131165826;
public static final int fsdlg_privacy_padding_horizontal=2131165827;
public static final int fsdlg_privacy_padding_vertical=2131165828;
public static final int fsdlg_privacy_title_font_size=2131165829;
/**
 * fu_paddingLeft continues the fsdlg_ step with 2131165830, one above
 * fsdlg_privacy_title_font_size; fs sorts before fu because s precedes u.
 */
public static final int fu_paddingLeft=2131165830;
/**
 * highlight_alpha_material_colored, _dark and _light take 2131165832 to 2131165834, colored first
 * since c precedes d and l.
 */
public static final int highlight_alpha_material_colored=2131165832;
public static final int highlight_alpha_material_dark=2131165833;
public static final int highlight_alpha_material_light=2131165834;
/**
 * The four hint_ fields hold 2131165836 through 2131165839; hint_alpha_ sorts before hint_pressed_
 * because a precedes p, and within each pair dark precedes light.
 */
public static final int hint_alpha_material_dark=2131165836;
public static final int hint_alpha_material_light=2131165837;
public static final int hint_pressed_alpha_material_dark=2131165838;
public static final int hint_pressed_alpha_material_light=2131165839;
/**
 * item_touch_helper_max_drag_scroll_per_frame and the two swipe_escape fields hold 2131165845 to
 * 2131165847; swipe_escape_max_velocity precedes swipe_escape_velocity because m precedes v.
 */
public static final int item_touch_helper_max_drag_scroll_per_frame=2131165845;
public static final int item_touch_helper_swipe_escape_max_velocity=2131165846;
public static final int item_touch_helper_swipe_escape_velocity=2131165847;
/**
 * Starts the longest unbroken stretch under one prefix: login_dp_0 at 2131165850 through
 * login_sp_9 at 2131166268, 419 fields each exactly one above the line before. So any login_
 * field's value is 2131165850 plus its position in this stretch; login_dp_1, the fourth, is
 * 2131165853.
 */
public static final int login_dp_0=2131165850;
/**
 * login_dp_0_1 and login_dp_0_5 fall between login_dp_0 and login_dp_1 because they extend the
 * name login_dp_0, and everything starting with login_dp_0 sorts before login_dp_1 since 0
 * precedes 1; their values are 2131165851 and 2131165852.
 */
public static final int login_dp_0_1=2131165851;
public static final int login_dp_0_5=2131165852;
public static final int login_dp_1=2131165853;
public static final int login_dp_10=2131165854;
public static final int login_dp_100=2131165855;
public static final int login_dp_101=2131165856;
public static final int login_dp_102=2131165857;
public static final int login_dp_103=2131165858;
public static final int login_dp_104=2131165859;
/**
 * login_dp_104_5 holds 2131165860, between login_dp_104 at 2131165859 and login_dp_105 at
 * 2131165861, so in this stretch listing and value agree for the underscore form.
 */
public static final int login_dp_104_5=2131165860;
public static final int login_dp_105=2131165861;
public static final int login_dp_106=2131165862;
public static final int login_dp_107=2131165863;
public static final int login_dp_108=2131165864;
public static final int login_dp_109=2131165865;
public static final int login_dp_11=2131165866;
public static final int login_dp_110=2131165867;
public static final int login_dp_111=2131165868;
public static final int login_dp_112=2131165869;
public static final int login_dp_113=2131165870;
public static final int login_dp_114=2131165871;
public static final int login_dp_115=2131165872;
public static final int login_dp_116=2131165873;
public static final int login_dp_117=2131165874;
public static final int login_dp_118=2131165875;
public static final int login_dp_119=2131165876;
public static final int login_dp_12=2131165877;
public static final int login_dp_120=2131165878;
public static final int login_dp_121=2131165879;
public static final int login_dp_122=2131165880;
public static final int login_dp_123=2131165881;
public static final int login_dp_124=2131165882;
public static final int login_dp_125=2131165883;
public static final int login_dp_126=2131165884;
public static final int login_dp_127=2131165885;
public static final int login_dp_128=2131165886;
public static final int login_dp_129=2131165887;
public static final int login_dp_13=2131165888;
public static final int login_dp_130=2131165889;
public static final int login_dp_131=2131165890;
public static final int login_dp_132=2131165891;
public static final int login_dp_133=2131165892;
public static final int login_dp_134=2131165893;
/**
 * login_dp_134_5 at 2131165894 sits between login_dp_134 (2131165893) and login_dp_135
 * (2131165895), the same placement as login_dp_104_5.
 */
public static final int login_dp_134_5=2131165894;
public static final int login_dp_135=2131165895;
public static final int login_dp_136=2131165896;
public static final int login_dp_137=2131165897;
public static final int login_dp_138=2131165898;
public static final int login_dp_139=2131165899;
public static final int login_dp_14=2131165900;
public static final int login_dp_140=2131165901;
public static final int login_dp_141=2131165902;
public static final int login_dp_142=2131165903;
public static final int login_dp_143=2131165904;
public static final int login_dp_144=2131165905;
public static final int login_dp_145=2131165906;
public static final int login_dp_146=2131165907;
public static final int login_dp_147=2131165908;
public static final int login_dp_148=2131165909;
public static final int login_dp_149=2131165910;
public static final int login_dp_15=2131165911;
public static final int login_dp_150=2131165912;
public static final int login_dp_151=2131165913;
public static final int login_dp_152=2131165914;
public static final int login_dp_153=2131165915;
public static final int login_dp_154=2131165916;
public static final int login_dp_155=2131165917;
public static final int login_dp_156=2131165918;
public static final int login_dp_157=2131165919;
public static final int login_dp_158=2131165920;
public static final int login_dp_159=2131165921;
public static final int login_dp_16=2131165922;
public static final int login_dp_160=2131165923;
public static final int login_dp_161=2131165924;
public static final int login_dp_162=2131165925;
public static final int login_dp_163=2131165926;
public static final int login_dp_164=2131165927;
public static final int login_dp_165=2131165928;
public static final int login_dp_166=2131165929;
public static final int login_dp_167=2131165930;
public static final int login_dp_168=2131165931;
public static final int login_dp_169=2131165932;
public static final int login_dp_17=2131165933;
public static final int login_dp_170=2131165934;
public static final int login_dp_171=2131165935;
public static final int login_dp_172=2131165936;
public static final int login_dp_173=2131165937;
public static final int login_dp_174=2131165938;
public static final int login_dp_175=2131165939;
public static final int login_dp_176=2131165940;
public static final int login_dp_177=2131165941;
public static final int login_dp_178=2131165942;
public static final int login_dp_179=2131165943;
public static final int login_dp_18=2131165944;
public static final int login_dp_180=2131165945;
public static final int login_dp_181=2131165946;
public static final int login_dp_182=2131165947;
public static final int login_dp_183=2131165948;
public static final int login_dp_184=2131165949;
public static final int login_dp_185=2131165950;
public static final int login_dp_186=2131165951;
public static final int login_dp_187=2131165952;
public static final int login_dp_188=2131165953;
public static final int login_dp_189=2131165954;
public static final int login_dp_19=2131165955;
public static final int login_dp_190=2131165956;
public static final int login_dp_191=2131165957;
/**
 * login_dp_191_25 carries two digits after the underscore yet still follows login_dp_191 directly,
 * with 2131165958 between 2131165957 and login_dp_192 at 2131165959.
 */
public static final int login_dp_191_25=2131165958;
public static final int login_dp_192=2131165959;
public static final int login_dp_193=2131165960;
public static final int login_dp_194=2131165961;
public static final int login_dp_195=2131165962;
public static final int login_dp_196=2131165963;
public static final int login_dp_197=2131165964;
public static final int login_dp_198=2131165965;
public static final int login_dp_199=2131165966;
/**
 * login_dp_1_5 is listed after login_dp_199, not next to login_dp_1, because an underscore sorts
 * after every digit; unlike dp_23_5 among the dp_ fields, its value 2131165967 also follows
 * login_dp_199 at 2131165966, so the login_ stretch keeps rising without a drop.
 */
public static final int login_dp_1_5=2131165967;
/**
 * login_dp_2 at 2131165968 starts the login_dp_2 names; login_dp_20 through login_dp_299 follow at
 * 2131165969 to 2131166078 before login_dp_2_5.
 */
public static final int login_dp_2=2131165968;
public static final int login_dp_20=2131165969;
public static final int login_dp_200=2131165970;
public static final int login_dp_201=2131165971;
public static final int login_dp_202=2131165972;
public static final int login_dp_203=2131165973;
public static final int login_dp_204=2131165974;
public static final int login_dp_205=2131165975;
public static final int login_dp_206=2131165976;
public static final int login_dp_207=2131165977;
public static final int login_dp_208=2131165978;
public static final int login_dp_209=2131165979;
public static final int login_dp_21=2131165980;
public static final int login_dp_210=2131165981;
public static final int login_dp_211=2131165982;
public static final int login_dp_212=2131165983;
public static final int login_dp_213=2131165984;
public static final int login_dp_214=2131165985;
public static final int login_dp_215=2131165986;
public static final int login_dp_216=2131165987;
public static final int login_dp_217=2131165988;
public static final int login_dp_218=2131165989;
public static final int login_dp_219=2131165990;
public static final int login_dp_22=2131165991;
public static final int login_dp_220=2131165992;
public static final int login_dp_221=2131165993;
public static final int login_dp_222=2131165994;
public static final int login_dp_223=2131165995;
public static final int login_dp_224=2131165996;
public static final int login_dp_225=2131165997;
public static final int login_dp_226=2131165998;
public static final int login_dp_227=2131165999;
public static final int login_dp_228=2131166000;
public static final int login_dp_229=2131166001;
public static final int login_dp_23=2131166002;
public static final int login_dp_230=2131166003;
public static final int login_dp_231=2131166004;
public static final int login_dp_232=2131166005;
public static final int login_dp_233=2131166006;
public static final int login_dp_234=2131166007;
public static final int login_dp_235=2131166008;
public static final int login_dp_236=2131166009;
public static final int login_dp_237=2131166010;
public static final int login_dp_238=2131166011;
public static final int login_dp_239=2131166012;
public static final int login_dp_24=2131166013;
public static final int login_dp_240=2131166014;
public static final int login_dp_241=2131166015;
public static final int login_dp_242=2131166016;
public static final int login_dp_243=2131166017;
public static final int login_dp_244=2131166018;
public static final int login_dp_245=2131166019;
public static final int login_dp_246=2131166020;
public static final int login_dp_247=2131166021;
public static final int login_dp_248=2131166022;
public static final int login_dp_249=2131166023;
public static final int login_dp_25=2131166024;
public static final int login_dp_250=2131166025;
public static final int login_dp_251=2131166026;
public static final int login_dp_252=2131166027;
public static final int login_dp_253=2131166028;
public static final int login_dp_254=2131166029;
public static final int login_dp_255=2131166030;
public static final int login_dp_256=2131166031;
public static final int login_dp_257=2131166032;
public static final int login_dp_258=2131166033;
public static final int login_dp_259=2131166034;
public static final int login_dp_26=2131166035;
public static final int login_dp_260=2131166036;
public static final int login_dp_261=2131166037;
public static final int login_dp_262=2131166038;
public static final int login_dp_263=2131166039;
public static final int login_dp_264=2131166040;
public static final int login_dp_265=2131166041;
public static final int login_dp_266=2131166042;
public static final int login_dp_267=2131166043;
public static final int login_dp_268=2131166044;
public static final int login_dp_269=2131166045;
public static final int login_dp_27=2131166046;
public static final int login_dp_270=2131166047;
public static final int login_dp_271=2131166048;
public static final int login_dp_272=2131166049;
public static final int login_dp_273=2131166050;
public static final int login_dp_274=2131166051;
public static final int login_dp_275=2131166052;
public static final int login_dp_276=2131166053;
public static final int login_dp_277=2131166054;
public static final int login_dp_278=2131166055;
public static final int login_dp_279=2131166056;
public static final int login_dp_28=2131166057;
public static final int login_dp_280=2131166058;
public static final int login_dp_281=2131166059;
public static final int login_dp_282=2131166060;
public static final int login_dp_283=2131166061;
public static final int login_dp_284=2131166062;
public static final int login_dp_285=2131166063;
public static final int login_dp_286=2131166064;
public static final int login_dp_287=2131166065;
public static final int login_dp_288=2131166066;
public static final int login_dp_289=2131166067;
public static final int login_dp_29=2131166068;
public static final int login_dp_290=2131166069;
public static final int login_dp_291=2131166070;
public static final int login_dp_292=2131166071;
public static final int login_dp_293=2131166072;
public static final int login_dp_294=2131166073;
public static final int login_dp_295=2131166074;
public static final int login_dp_296=2131166075;
public static final int login_dp_297=2131166076;
public static final int login_dp_298=2131166077;
public static final int login_dp_299=2131166078;
/**
 * login_dp_2_5 at 2131166079 closes the login_dp_2 group and login_dp_3 follows at 2131166080; the
 * same placement after the last longer name repeats for login_dp_3_5, login_dp_4_5 and
 * login_dp_7_5.
 */
public static final int login_dp_2_5=2131166079;
public static final int login_dp_3=2131166080;
public static final int login_dp_30=2131166081;
public static final int login_dp_300=2131166082;
public static final int login_dp_301=2131166083;
public static final int login_dp_302=2131166084;
public static final int login_dp_303=2131166085;
public static final int login_dp_304=2131166086;
public static final int login_dp_305=2131166087;
public static final int login_dp_306=2131166088;
public static final int login_dp_307=2131166089;
public static final int login_dp_308=2131166090;
public static final int login_dp_309=2131166091;
public static final int login_dp_31=2131166092;
public static final int login_dp_310=2131166093;
public static final int login_dp_311=2131166094;
public static final int login_dp_312=2131166095;
public static final int login_dp_313=2131166096;
public static final int login_dp_314=2131166097;
public static final int login_dp_315=2131166098;
public static final int login_dp_316=2131166099;
public static final int login_dp_317=2131166100;
public static final int login_dp_318=2131166101;
public static final int login_dp_319=2131166102;
public static final int login_dp_32=2131166103;
public static final int login_dp_320=2131166104;
public static final int login_dp_321=2131166105;
public static final int login_dp_322=2131166106;
public static final int login_dp_323=2131166107;
public static final int login_dp_324=2131166108;
public static final int login_dp_325=2131166109;
public static final int login_dp_326=2131166110;
public static final int login_dp_327=2131166111;
public static final int login_dp_328=2131166112;
public static final int login_dp_329=2131166113;
public static final int login_dp_33=2131166114;
public static final int login_dp_330=2131166115;
public static final int login_dp_331=2131166116;
public static final int login_dp_332=2131166117;
public static final int login_dp_333=2131166118;
public static final int login_dp_334=2131166119;
public static final int login_dp_335=2131166120;
public static final int login_dp_336=2131166121;
public static final int login_dp_337=2131166122;
public static final int login_dp_338=2131166123;
public static final int login_dp_339=2131166124;
public static final int login_dp_34=2131166125;
public static final int login_dp_340=2131166126;
public static final int login_dp_341=2131166127;
public static final int login_dp_342=2131166128;
public static final int login_dp_343=2131166129;
public static final int login_dp_344=2131166130;
public static final int login_dp_345=2131166131;
public static final int login_dp_346=2131166132;
public static final int login_dp_347=2131166133;
public static final int login_dp_348=2131166134;
public static final int login_dp_349=2131166135;
public static final int login_dp_35=2131166136;
public static final int login_dp_350=2131166137;
public static final int login_dp_351=2131166138;
public static final int login_dp_352=2131166139;
public static final int login_dp_353=2131166140;
public static final int login_dp_354=2131166141;
public static final int login_dp_355=2131166142;
public static final int login_dp_356=2131166143;
public static final int login_dp_357=2131166144;
public static final int login_dp_358=2131166145;
public static final int login_dp_359=2131166146;
public static final int login_dp_36=2131166147;
public static final int login_dp_360=2131166148;
/**
 * login_dp_365 is one above login_dp_360, 2131166149 against 2131166148, and login_dp_370 one
 * above login_dp_37: the step between values stays one in this stretch whatever the gap between
 * the numbers in the names.
 */
public static final int login_dp_365=2131166149;
public static final int login_dp_37=2131166150;
public static final int login_dp_370=2131166151;
public static final int login_dp_38=2131166152;
public static final int login_dp_39=2131166153;
public static final int login_dp_3_5=2131166154;
public static final int login_dp_4=2131166155;
public static final int login_dp_40=2131166156;
/**
 * login_dp_400 (2131166157) sits between login_dp_40 and login_dp_41, and the other large names,
 * login_dp_410, 422, 472, 500, 600, 640 and 720, likewise each come right after their two-digit
 * prefix.
 */
public static final int login_dp_400=2131166157;
public static final int login_dp_41=2131166158;
public static final int login_dp_410=2131166159;
public static final int login_dp_42=2131166160;
public static final int login_dp_422=2131166161;
public static final int login_dp_43=2131166162;
public static final int login_dp_44=2131166163;
public static final int login_dp_45=2131166164;
public static final int login_dp_46=2131166165;
public static final int login_dp_47=2131166166;
public static final int login_dp_472=2131166167;
public static final int login_dp_48=2131166168;
public static final int login_dp_49=2131166169;
public static final int login_dp_4_5=2131166170;
public static final int login_dp_5=2131166171;
public static final int login_dp_50=2131166172;
public static final int login_dp_500=2131166173;
public static final int login_dp_51=2131166174;
public static final int login_dp_52=2131166175;
public static final int login_dp_53=2131166176;
public static final int login_dp_54=2131166177;
public static final int login_dp_55=2131166178;
public static final int login_dp_56=2131166179;
public static final int login_dp_57=2131166180;
public static final int login_dp_58=2131166181;
public static final int login_dp_59=2131166182;
public static final int login_dp_6=2131166183;
public static final int login_dp_60=2131166184;
public static final int login_dp_600=2131166185;
public static final int login_dp_61=2131166186;
public static final int login_dp_62=2131166187;
public static final int login_dp_63=2131166188;
public static final int login_dp_64=2131166189;
public static final int login_dp_640=2131166190;
public static final int login_dp_65=2131166191;
public static final int login_dp_66=2131166192;
public static final int login_dp_67=2131166193;
public static final int login_dp_68=2131166194;
public static final int login_dp_69=2131166195;
public static final int login_dp_7=2131166196;
public static final int login_dp_70=2131166197;
public static final int login_dp_71=2131166198;
public static final int login_dp_72=2131166199;
public static final int login_dp_720=2131166200;
public static final int login_dp_73=2131166201;
public static final int login_dp_74=2131166202;
public static final int login_dp_75=2131166203;
public static final int login_dp_76=2131166204;
public static final int login_dp_77=2131166205;
public static final int login_dp_78=2131166206;
public static final int login_dp_79=2131166207;
public static final int login_dp_7_5=2131166208;
public static final int login_dp_8=2131166209;
public static final int login_dp_80=2131166210;
public static final int login_dp_81=2131166211;
public static final int login_dp_82=2131166212;
public static final int login_dp_83=2131166213;
public static final int login_dp_84=2131166214;
public static final int login_dp_85=2131166215;
public static final int login_dp_86=2131166216;
public static final int login_dp_87=2131166217;
public static final int login_dp_88=2131166218;
public static final int login_dp_89=2131166219;
public static final int login_dp_9=2131166220;
public static final int login_dp_90=2131166221;
public static final int login_dp_91=2131166222;
public static final int login_dp_92=2131166223;
public static final int login_dp_93=2131166224;
public static final int login_dp_94=2131166225;
public static final int login_dp_95=2131166226;
public static final int login_dp_96=2131166227;
public static final int login_dp_97=2131166228;
public static final int login_dp_98=2131166229;
public static final int login_dp_99=2131166230;
/**
 * The nine login_dp_m_ fields come after login_dp_99 because m sorts after all digits, and among
 * themselves follow digit-by-digit order m_1, m_10, m_12, m_2, m_20, m_30, m_5, m_60, m_8, holding
 * 2131166231 to 2131166239.
 */
public static final int login_dp_m_1=2131166231;
public static final int login_dp_m_10=2131166232;
public static final int login_dp_m_12=2131166233;
public static final int login_dp_m_2=2131166234;
public static final int login_dp_m_20=2131166235;
public static final int login_dp_m_30=2131166236;
public static final int login_dp_m_5=2131166237;
public static final int login_dp_m_60=2131166238;
public static final int login_dp_m_8=2131166239;
/**
 * login_sp_10 at 2131166240 carries the single step straight on from login_dp_m_8 at 2131166239; d
 * sorts before s, so every login_dp_ name precedes every login_sp_ name.
 */
public static final int login_sp_10=2131166240;
public static final int login_sp_11=2131166241;
public static final int login_sp_12=2131166242;
public static final int login_sp_13=2131166243;
public static final int login_sp_14=2131166244;
public static final int login_sp_15=2131166245;
public static final int login_sp_16=2131166246;
public static final int login_sp_17=2131166247;
public static final int login_sp_18=2131166248;
public static final int login_sp_19=2131166249;
public static final int login_sp_20=2131166250;
public static final int login_sp_21=2131166251;
public static final int login_sp_22=2131166252;
public static final int login_sp_23=2131166253;
public static final int login_sp_24=2131166254;
public static final int login_sp_25=2131166255;
public static final int login_sp_28=2131166256;
public static final int login_sp_30=2131166257;
public static final int login_sp_32=2131166258;
public static final int login_sp_34=2131166259;
public static final int login_sp_36=2131166260;
public static final int login_sp_38=2131166261;
public static final int login_sp_40=2131166262;
public static final int login_sp_42=2131166263;
public static final int login_sp_48=2131166264;
/**
 * login_sp_6 to login_sp_9 are listed after login_sp_48 because a leading 6 to 9 sorts after the 1
 * to 4 that lead the two-digit names; they take 2131166265 to 2131166268.
 */
public static final int login_sp_6=2131166265;
public static final int login_sp_7=2131166266;
public static final int login_sp_8=2131166267;
public static final int login_sp_9=2131166268;
/**
 * main_classify_title_left_text_size at 2131166269 is one above login_sp_9, so the login_ stretch
 * and this field abut, and material_clock_display_padding then starts at 2131166271.
 */
public static final int main_classify_title_left_text_size=2131166269;
/**
 * Starts 28 material_ fields with single steps from 2131166271 to
 * material_text_view_test_line_height_override at 2131166298, that is 2131166298 - 2131166271 + 1
 * = 28; the material_clock_ names come first because cl sorts before cu, e, f, h, i and t.
 */
public static final int material_clock_display_padding=2131166271;
public static final int material_clock_face_margin_top=2131166272;
public static final int material_clock_hand_center_dot_radius=2131166273;
public static final int material_clock_hand_padding=2131166274;
public static final int material_clock_hand_stroke_width=2131166275;
public static final int material_clock_number_text_size=2131166276;
public static final int material_clock_period_toggle_height=2131166277;
public static final int material_clock_period_toggle_margin_left=2131166278;
public static final int material_clock_period_toggle_width=2131166279;
public static final int material_clock_size=2131166280;
public static final int material_cursor_inset_bottom=2131166281;
public static final int material_cursor_inset_top=2131166282;
public static final int material_cursor_width=2131166283;
public static final int material_emphasis_disabled=2131166284;
public static final int material_emphasis_high_type=2131166285;
public static final int material_emphasis_medium=2131166286;
/**
 * The four material_filled_edittext_font_ fields hold 2131166287 to 2131166290 in the order 1_3
 * bottom, 1_3 top, 2_0 bottom, 2_0 top: the digits are compared first, and only then
 * padding_bottom against padding_top, where b precedes t.
 */
public static final int material_filled_edittext_font_1_3_padding_bottom=2131166287;
public static final int material_filled_edittext_font_1_3_padding_top=2131166288;
public static final int material_filled_edittext_font_2_0_padding_bottom=2131166289;
public static final int material_filled_edittext_font_2_0_padding_top=2131166290;
public static final int material_font_1_3_box_collapsed_padding_top=2131166291;
public static final int material_font_2_0_box_collapsed_padding_top=2131166292;
public static final int material_helper_text_default_padding_top=2131166293;
public static final int material_helper_text_font_1_3_padding_horizontal=2131166294;
public static final int material_helper_text_font_1_3_padding_top=2131166295;
public static final int material_input_text_to_prefix_suffix_padding=2131166296;
public static final int material_text_view_test_line_height=2131166297;
public static final int material_text_view_test_line_height_override=2131166298;
/**
 * material_timepicker_dialog_buttons_margin_top at 2131166304 is six above the end of the
 * preceding material_ stretch; the mtrl_ fields start at 2131166319, fifteen further on, and
 * follow it because ma sorts before mt.
 */
public static final int material_timepicker_dialog_buttons_margin_top=2131166304;
/**
 * Starts the mtrl_ fields, which come in four stretches of single steps: 2131166319 to 2131166348
 * (30 fields, ending at mtrl_btn_letter_spacing), 2131166350 to 2131166446, 2131166449 to
 * 2131166454, and 2131166464 to 2131166513.
 */
public static final int mtrl_alert_dialog_background_inset_bottom=2131166319;
public static final int mtrl_alert_dialog_background_inset_end=2131166320;
public static final int mtrl_alert_dialog_background_inset_start=2131166321;
public static final int mtrl_alert_dialog_background_inset_top=2131166322;
public static final int mtrl_alert_dialog_picker_background_inset=2131166323;
public static final int mtrl_badge_horizontal_edge_offset=2131166324;
public static final int mtrl_badge_long_text_horizontal_padding=2131166325;
public static final int mtrl_badge_radius=2131166326;
public static final int mtrl_badge_text_horizontal_edge_offset=2131166327;
public static final int mtrl_badge_text_size=2131166328;
public static final int mtrl_badge_toolbar_action_menu_item_horizontal_offset=2131166329;
public static final int mtrl_badge_toolbar_action_menu_item_vertical_offset=2131166330;
public static final int mtrl_badge_with_text_radius=2131166331;
/**
 * mtrl_bottomappbar_fabOffsetEndMode (2131166332) is listed before
 * mtrl_bottomappbar_fab_bottom_margin (2131166333) because the capital O after fab sorts before
 * the underscore, which in turn sorts before every small letter.
 */
public static final int mtrl_bottomappbar_fabOffsetEndMode=2131166332;
public static final int mtrl_bottomappbar_fab_bottom_margin=2131166333;
public static final int mtrl_bottomappbar_fab_cradle_margin=2131166334;
public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius=2131166335;
public static final int mtrl_bottomappbar_fab_cradle_vertical_offset=2131166336;
public static final int mtrl_bottomappbar_height=2131166337;
public static final int mtrl_btn_corner_radius=2131166338;
public static final int mtrl_btn_dialog_btn_min_width=2131166339;
public static final int mtrl_btn_disabled_elevation=2131166340;
public static final int mtrl_btn_disabled_z=2131166341;
public static final int mtrl_btn_elevation=2131166342;
public static final int mtrl_btn_focused_z=2131166343;
public static final int mtrl_btn_hovered_z=2131166344;
public static final int mtrl_btn_icon_btn_padding_left=2131166345;
public static final int mtrl_btn_icon_padding=2131166346;
public static final int mtrl_btn_inset=2131166347;
/**
 * mtrl_btn_letter_spacing ends the first mtrl_ stretch at 2131166348; mtrl_btn_padding_bottom on
 * the next line is two higher at 2131166350.
 */
public static final int mtrl_btn_letter_spacing=2131166348;
/**
 * Starts 97 fields climbing by one from 2131166350 to mtrl_min_touch_target_size at 2131166446,
 * across the btn, calendar, card, chip, edittext, exposed_dropdown, extended_fab, fab,
 * high_ripple, large_touch, low_ripple and min_touch names.
 */
public static final int mtrl_btn_padding_bottom=2131166350;
public static final int mtrl_btn_padding_left=2131166351;
public static final int mtrl_btn_padding_right=2131166352;
public static final int mtrl_btn_padding_top=2131166353;
public static final int mtrl_btn_pressed_z=2131166354;
public static final int mtrl_btn_snackbar_margin_horizontal=2131166355;
public static final int mtrl_btn_stroke_size=2131166356;
public static final int mtrl_btn_text_btn_icon_padding=2131166357;
public static final int mtrl_btn_text_btn_padding_left=2131166358;
public static final int mtrl_btn_text_btn_padding_right=2131166359;
public static final int mtrl_btn_text_size=2131166360;
public static final int mtrl_btn_z=2131166361;
/**
 * The 42 mtrl_calendar_ fields take 2131166362 through mtrl_calendar_year_width at 2131166403, all
 * inside the 97-field stretch.
 */
public static final int mtrl_calendar_action_confirm_button_min_width=2131166362;
public static final int mtrl_calendar_action_height=2131166363;
public static final int mtrl_calendar_action_padding=2131166364;
public static final int mtrl_calendar_bottom_padding=2131166365;
public static final int mtrl_calendar_content_padding=2131166366;
public static final int mtrl_calendar_day_corner=2131166367;
public static final int mtrl_calendar_day_height=2131166368;
public static final int mtrl_calendar_day_horizontal_padding=2131166369;
public static final int mtrl_calendar_day_today_stroke=2131166370;
public static final int mtrl_calendar_day_vertical_padding=2131166371;
public static final int mtrl_calendar_day_width=2131166372;
public static final int mtrl_calendar_days_of_week_height=2131166373;
public static final int mtrl_calendar_dialog_background_inset=2131166374;
public static final int mtrl_calendar_header_content_padding=2131166375;
public static final int mtrl_calendar_header_content_padding_fullscreen=2131166376;
public static final int mtrl_calendar_header_divider_thickness=2131166377;
public static final int mtrl_calendar_header_height=2131166378;
public static final int mtrl_calendar_header_height_fullscreen=2131166379;
public static final int mtrl_calendar_header_selection_line_height=2131166380;
public static final int mtrl_calendar_header_text_padding=2131166381;
public static final int mtrl_calendar_header_toggle_margin_bottom=2131166382;
public static final int mtrl_calendar_header_toggle_margin_top=2131166383;
public static final int mtrl_calendar_landscape_header_width=2131166384;
public static final int mtrl_calendar_maximum_default_fullscreen_minor_axis=2131166385;
public static final int mtrl_calendar_month_horizontal_padding=2131166386;
public static final int mtrl_calendar_month_vertical_padding=2131166387;
public static final int mtrl_calendar_navigation_bottom_padding=2131166388;
public static final int mtrl_calendar_navigation_height=2131166389;
public static final int mtrl_calendar_navigation_top_padding=2131166390;
public static final int mtrl_calendar_pre_l_text_clip_padding=2131166391;
public static final int mtrl_calendar_selection_baseline_to_top_fullscreen=2131166392;
public static final int mtrl_calendar_selection_text_baseline_to_bottom=2131166393;
public static final int mtrl_calendar_selection_text_baseline_to_bottom_fullscreen=2131166394;
public static final int mtrl_calendar_selection_text_baseline_to_top=2131166395;
public static final int mtrl_calendar_text_input_padding_top=2131166396;
public static final int mtrl_calendar_title_baseline_to_top=2131166397;
public static final int mtrl_calendar_title_baseline_to_top_fullscreen=2131166398;
public static final int mtrl_calendar_year_corner=2131166399;
public static final int mtrl_calendar_year_height=2131166400;
public static final int mtrl_calendar_year_horizontal_padding=2131166401;
public static final int mtrl_calendar_year_vertical_padding=2131166402;
public static final int mtrl_calendar_year_width=2131166403;
public static final int mtrl_card_checked_icon_margin=2131166404;
public static final int mtrl_card_checked_icon_size=2131166405;
public static final int mtrl_card_corner_radius=2131166406;
public static final int mtrl_card_dragged_z=2131166407;
public static final int mtrl_card_elevation=2131166408;
public static final int mtrl_card_spacing=2131166409;
public static final int mtrl_chip_pressed_translation_z=2131166410;
public static final int mtrl_chip_text_size=2131166411;
public static final int mtrl_edittext_rectangle_top_offset=2131166412;
public static final int mtrl_exposed_dropdown_menu_popup_elevation=2131166413;
public static final int mtrl_exposed_dropdown_menu_popup_vertical_offset=2131166414;
public static final int mtrl_exposed_dropdown_menu_popup_vertical_padding=2131166415;
public static final int mtrl_extended_fab_bottom_padding=2131166416;
public static final int mtrl_extended_fab_corner_radius=2131166417;
public static final int mtrl_extended_fab_disabled_elevation=2131166418;
public static final int mtrl_extended_fab_disabled_translation_z=2131166419;
public static final int mtrl_extended_fab_elevation=2131166420;
public static final int mtrl_extended_fab_end_padding=2131166421;
public static final int mtrl_extended_fab_end_padding_icon=2131166422;
public static final int mtrl_extended_fab_icon_size=2131166423;
public static final int mtrl_extended_fab_icon_text_spacing=2131166424;
public static final int mtrl_extended_fab_min_height=2131166425;
public static final int mtrl_extended_fab_min_width=2131166426;
public static final int mtrl_extended_fab_start_padding=2131166427;
public static final int mtrl_extended_fab_start_padding_icon=2131166428;
public static final int mtrl_extended_fab_top_padding=2131166429;
public static final int mtrl_extended_fab_translation_z_base=2131166430;
public static final int mtrl_extended_fab_translation_z_hovered_focused=2131166431;
public static final int mtrl_extended_fab_translation_z_pressed=2131166432;
public static final int mtrl_fab_elevation=2131166433;
public static final int mtrl_fab_min_touch_target=2131166434;
public static final int mtrl_fab_translation_z_hovered_focused=2131166435;
public static final int mtrl_fab_translation_z_pressed=2131166436;
/**
 * The high_ripple fields hold 2131166437 to 2131166440 and the low_ripple fields 2131166442 to
 * 2131166445, with mtrl_large_touch_target at 2131166441 between them because la sorts between hi
 * and lo.
 */
public static final int mtrl_high_ripple_default_alpha=2131166437;
public static final int mtrl_high_ripple_focused_alpha=2131166438;
public static final int mtrl_high_ripple_hovered_alpha=2131166439;
public static final int mtrl_high_ripple_pressed_alpha=2131166440;
public static final int mtrl_large_touch_target=2131166441;
public static final int mtrl_low_ripple_default_alpha=2131166442;
public static final int mtrl_low_ripple_focused_alpha=2131166443;
public static final int mtrl_low_ripple_hovered_alpha=2131166444;
public static final int mtrl_low_ripple_pressed_alpha=2131166445;
/**
 * mtrl_min_touch_target_size closes the 97-field stretch at 2131166446; mtrl_navigation_elevation
 * on the next line jumps by three to 2131166449.
 */
public static final int mtrl_min_touch_target_size=2131166446;
/**
 * Six mtrl_navigation_ fields take 2131166449 to 2131166454, one short stretch of single steps.
 */
public static final int mtrl_navigation_elevation=2131166449;
public static final int mtrl_navigation_item_horizontal_padding=2131166450;
public static final int mtrl_navigation_item_icon_padding=2131166451;
public static final int mtrl_navigation_item_icon_size=2131166452;
public static final int mtrl_navigation_item_shape_horizontal_margin=2131166453;
public static final int mtrl_navigation_item_shape_vertical_margin=2131166454;
/**
 * mtrl_progress_circular_inset at 2131166464 is ten above
 * mtrl_navigation_item_shape_vertical_margin at 2131166454 and starts the last mtrl_ stretch, 50
 * single steps to mtrl_transition_shared_axis_slide_distance at 2131166513.
 */
public static final int mtrl_progress_circular_inset=2131166464;
/**
 * After mtrl_progress_circular_inset come _extra_small, _medium and _small at 2131166465 to
 * 2131166467, ordered e, m, s by character; the size_ and track_thickness_ groups below repeat
 * that order at 2131166470 to 2131166472 and 2131166473 to 2131166475.
 */
public static final int mtrl_progress_circular_inset_extra_small=2131166465;
public static final int mtrl_progress_circular_inset_medium=2131166466;
public static final int mtrl_progress_circular_inset_small=2131166467;
public static final int mtrl_progress_circular_radius=2131166468;
public static final int mtrl_progress_circular_size=2131166469;
public static final int mtrl_progress_circular_size_extra_small=2131166470;
public static final int mtrl_progress_circular_size_medium=2131166471;
public static final int mtrl_progress_circular_size_small=2131166472;
public static final int mtrl_progress_circular_track_thickness_extra_small=2131166473;
public static final int mtrl_progress_circular_track_thickness_medium=2131166474;
public static final int mtrl_progress_circular_track_thickness_small=2131166475;
public static final int mtrl_progress_indicator_full_rounded_corner_radius=2131166476;
public static final int mtrl_progress_track_thickness=2131166477;
/**
 * Large, medium and small again appear in character order here, taking 2131166478 to 2131166480.
 */
public static final int mtrl_shape_corner_size_large_component=2131166478;
public static final int mtrl_shape_corner_size_medium_component=2131166479;
public static final int mtrl_shape_corner_size_small_component=2131166480;
public static final int mtrl_slider_halo_radius=2131166481;
public static final int mtrl_slider_label_padding=2131166482;
public static final int mtrl_slider_label_radius=2131166483;
public static final int mtrl_slider_label_square_side=2131166484;
public static final int mtrl_slider_thumb_elevation=2131166485;
public static final int mtrl_slider_thumb_radius=2131166486;
public static final int mtrl_slider_track_height=2131166487;
public static final int mtrl_slider_track_side_padding=2131166488;
public static final int mtrl_slider_track_top=2131166489;
public static final int mtrl_slider_widget_height=2131166490;
public static final int mtrl_snackbar_action_text_color_alpha=2131166491;
public static final int mtrl_snackbar_background_corner_radius=2131166492;
public static final int mtrl_snackbar_background_overlay_color_alpha=2131166493;
public static final int mtrl_snackbar_margin=2131166494;
public static final int mtrl_snackbar_message_margin_horizontal=2131166495;
public static final int mtrl_snackbar_padding_horizontal=2131166496;
public static final int mtrl_switch_thumb_elevation=2131166497;
public static final int mtrl_textinput_box_corner_radius_medium=2131166498;
public static final int mtrl_textinput_box_corner_radius_small=2131166499;
public static final int mtrl_textinput_box_label_cutout_padding=2131166500;
public static final int mtrl_textinput_box_stroke_width_default=2131166501;
public static final int mtrl_textinput_box_stroke_width_focused=2131166502;
public static final int mtrl_textinput_counter_margin_start=2131166503;
public static final int mtrl_textinput_end_icon_margin_start=2131166504;
public static final int mtrl_textinput_outline_box_expanded_padding=2131166505;
public static final int mtrl_textinput_start_icon_margin_end=2131166506;
public static final int mtrl_toolbar_default_height=2131166507;
/**
 * The four mtrl_tooltip_ names with capitals inside, arrowSize, cornerSize, minHeight and
 * minWidth, take 2131166508 to 2131166511; minHeight precedes minWidth because H precedes W.
 */
public static final int mtrl_tooltip_arrowSize=2131166508;
public static final int mtrl_tooltip_cornerSize=2131166509;
public static final int mtrl_tooltip_minHeight=2131166510;
public static final int mtrl_tooltip_minWidth=2131166511;
public static final int mtrl_tooltip_padding=2131166512;
public static final int mtrl_transition_shared_axis_slide_distance=2131166513;
/**
 * The fifteen notification_ fields take 2131166515 to 2131166529, two above
 * mtrl_transition_shared_axis_slide_distance at the start.
 */
public static final int notification_action_icon_size=2131166515;
public static final int notification_action_text_size=2131166516;
public static final int notification_big_circle_margin=2131166517;
public static final int notification_content_margin_start=2131166518;
public static final int notification_large_icon_height=2131166519;
public static final int notification_large_icon_width=2131166520;
public static final int notification_main_column_padding_top=2131166521;
public static final int notification_media_narrow_margin=2131166522;
public static final int notification_right_icon_size=2131166523;
public static final int notification_right_side_padding_top=2131166524;
public static final int notification_small_icon_background_padding=2131166525;
public static final int notification_small_icon_size_as_large=2131166526;
public static final int notification_subtext_size=2131166527;
public static final int notification_top_pad=2131166528;
public static final int notification_top_pad_large_text=2131166529;
/**
 * pns_action_bar_height holds 2131166533, four above notification_top_pad_large_text, and is the
 * last field before the q names begin at 2131166550.
 */
public static final int pns_action_bar_height=2131166533;
/**
 * Starts 1088 q fields whose values climb by exactly one from 2131166550 to q999 at 2131167637,
 * since 2131167637 - 2131166550 + 1 = 1088. Five of them, q200, q30, q500, q58 and q714, are blank
 * finals whose static-block values fill their steps, so the stretch has no break. The number in
 * the name is not the value: q1 holds 2131166550.
 */
public static final int q1=2131166550;
/**
 * q10, q100 and q1000 to q1009 follow q1 directly, because names starting q10 sort before q101;
 * that is why q101 only appears at 2131166563, after the twelve names from q10 through q1009.
 */
public static final int q10=2131166551;
public static final int q100=2131166552;
public static final int q1000=2131166553;
public static final int q1001=2131166554;
public static final int q1002=2131166555;
public static final int q1003=2131166556;
public static final int q1004=2131166557;
public static final int q1005=2131166558;
public static final int q1006=2131166559;
public static final int q1007=2131166560;
public static final int q1008=2131166561;
public static final int q1009=2131166562;
public static final int q101=2131166563;
public static final int q1010=2131166564;
public static final int q1011=2131166565;
public static final int q1012=2131166566;
public static final int q1013=2131166567;
public static final int q1014=2131166568;
public static final int q1015=2131166569;
public static final int q1016=2131166570;
public static final int q1017=2131166571;
public static final int q1018=2131166572;
public static final int q1019=2131166573;
public static final int q102=2131166574;
public static final int q1020=2131166575;
public static final int q1021=2131166576;
public static final int q1022=2131166577;
public static final int q1023=2131166578;
public static final int q1024=2131166579;
public static final int q1025=2131166580;
public static final int q1026=2131166581;
public static final int q1027=2131166582;
public static final int q1028=2131166583;
public static final int q1029=2131166584;
public static final int q103=2131166585;
public static final int q1030=2131166586;
public static final int q1031=2131166587;
public static final int q1032=2131166588;
public static final int q1033=2131166589;
public static final int q1034=2131166590;
public static final int q1035=2131166591;
public static final int q1036=2131166592;
public static final int q1037=2131166593;
public static final int q1038=2131166594;
public static final int q1039=2131166595;
public static final int q104=2131166596;
public static final int q1040=2131166597;
public static final int q1041=2131166598;
public static final int q1042=2131166599;
public static final int q1043=2131166600;
public static final int q1044=2131166601;
public static final int q1045=2131166602;
public static final int q1046=2131166603;
public static final int q1047=2131166604;
public static final int q1048=2131166605;
public static final int q1049=2131166606;
public static final int q105=2131166607;
public static final int q1050=2131166608;
public static final int q1051=2131166609;
public static final int q1052=2131166610;
public static final int q1053=2131166611;
public static final int q1054=2131166612;
public static final int q1055=2131166613;
public static final int q1056=2131166614;
public static final int q1057=2131166615;
public static final int q1058=2131166616;
public static final int q1059=2131166617;
public static final int q106=2131166618;
public static final int q1060=2131166619;
public static final int q1061=2131166620;
public static final int q1062=2131166621;
public static final int q1063=2131166622;
public static final int q1064=2131166623;
public static final int q1065=2131166624;
public static final int q1066=2131166625;
public static final int q1067=2131166626;
public static final int q1068=2131166627;
public static final int q1069=2131166628;
public static final int q107=2131166629;
public static final int q1070=2131166630;
public static final int q1071=2131166631;
public static final int q1072=2131166632;
public static final int q1073=2131166633;
public static final int q1074=2131166634;
public static final int q1075=2131166635;
public static final int q1076=2131166636;
public static final int q1077=2131166637;
public static final int q1078=2131166638;
public static final int q1079=2131166639;
public static final int q108=2131166640;
public static final int q1080=2131166641;
/**
 * q109 (2131166642) is listed after q1080 (2131166641) because at the fourth character 9 is
 * compared with 8; all the four-digit q10 names before it sort first for the same reason.
 */
public static final int q109=2131166642;
public static final int q11=2131166643;
public static final int q110=2131166644;
public static final int q111=2131166645;
/**
 * q1119 at 2131166646 follows q111 at 2131166645, and the other four-digit names above q1080,
 * namely q1140, q1158, q1196, q1200, q1224, q1311 and q1394, each sit directly after their
 * three-digit prefix in the same way.
 */
public static final int q1119=2131166646;
public static final int q112=2131166647;
public static final int q113=2131166648;
public static final int q114=2131166649;
public static final int q1140=2131166650;
public static final int q115=2131166651;
public static final int q1158=2131166652;
public static final int q116=2131166653;
public static final int q117=2131166654;
public static final int q118=2131166655;
public static final int q119=2131166656;
public static final int q1196=2131166657;
public static final int q12=2131166658;
public static final int q120=2131166659;
public static final int q1200=2131166660;
public static final int q121=2131166661;
public static final int q122=2131166662;
public static final int q1224=2131166663;
public static final int q123=2131166664;
public static final int q124=2131166665;
public static final int q125=2131166666;
public static final int q126=2131166667;
public static final int q127=2131166668;
public static final int q128=2131166669;
public static final int q129=2131166670;
public static final int q13=2131166671;
public static final int q130=2131166672;
public static final int q131=2131166673;
public static final int q1311=2131166674;
public static final int q132=2131166675;
public static final int q133=2131166676;
public static final int q134=2131166677;
public static final int q135=2131166678;
public static final int q136=2131166679;
public static final int q137=2131166680;
public static final int q138=2131166681;
public static final int q139=2131166682;
public static final int q1394=2131166683;
public static final int q14=2131166684;
public static final int q140=2131166685;
public static final int q141=2131166686;
public static final int q142=2131166687;
public static final int q143=2131166688;
public static final int q144=2131166689;
public static final int q145=2131166690;
public static final int q146=2131166691;
public static final int q147=2131166692;
public static final int q148=2131166693;
public static final int q149=2131166694;
public static final int q15=2131166695;
public static final int q150=2131166696;
public static final int q151=2131166697;
public static final int q152=2131166698;
public static final int q153=2131166699;
public static final int q154=2131166700;
public static final int q155=2131166701;
public static final int q156=2131166702;
public static final int q157=2131166703;
public static final int q158=2131166704;
public static final int q159=2131166705;
public static final int q16=2131166706;
public static final int q160=2131166707;
public static final int q161=2131166708;
public static final int q162=2131166709;
public static final int q163=2131166710;
public static final int q164=2131166711;
public static final int q165=2131166712;
public static final int q166=2131166713;
public static final int q167=2131166714;
public static final int q168=2131166715;
public static final int q169=2131166716;
public static final int q17=2131166717;
public static final int q170=2131166718;
public static final int q171=2131166719;
public static final int q172=2131166720;
public static final int q173=2131166721;
public static final int q174=2131166722;
public static final int q175=2131166723;
public static final int q176=2131166724;
public static final int q177=2131166725;
public static final int q178=2131166726;
public static final int q179=2131166727;
public static final int q18=2131166728;
public static final int q180=2131166729;
public static final int q181=2131166730;
public static final int q182=2131166731;
public static final int q183=2131166732;
public static final int q184=2131166733;
public static final int q185=2131166734;
public static final int q186=2131166735;
public static final int q187=2131166736;
public static final int q188=2131166737;
public static final int q189=2131166738;
public static final int q19=2131166739;
public static final int q190=2131166740;
public static final int q191=2131166741;
public static final int q192=2131166742;
public static final int q193=2131166743;
public static final int q194=2131166744;
public static final int q195=2131166745;
public static final int q196=2131166746;
public static final int q197=2131166747;
public static final int q198=2131166748;
public static final int q199=2131166749;
public static final int q2=2131166750;
public static final int q20=2131166751;
/**
 * Blank final assigned 2131166752 in the static block, between q20 at 2131166751 and q201 at
 * 2131166753, so it fills that single step; it is read from the field at run time and cannot be a
 * switch case label.
 */
public static final int q200;
public static final int q201=2131166753;
public static final int q202=2131166754;
public static final int q203=2131166755;
public static final int q204=2131166756;
public static final int q205=2131166757;
public static final int q206=2131166758;
public static final int q207=2131166759;
public static final int q208=2131166760;
public static final int q209=2131166761;
public static final int q21=2131166762;
public static final int q210=2131166763;
public static final int q211=2131166764;
public static final int q212=2131166765;
public static final int q213=2131166766;
public static final int q214=2131166767;
public static final int q215=2131166768;
public static final int q216=2131166769;
public static final int q217=2131166770;
public static final int q218=2131166771;
public static final int q219=2131166772;
public static final int q22=2131166773;
public static final int q220=2131166774;
public static final int q221=2131166775;
public static final int q222=2131166776;
public static final int q223=2131166777;
public static final int q224=2131166778;
public static final int q225=2131166779;
public static final int q226=2131166780;
public static final int q227=2131166781;
public static final int q228=2131166782;
public static final int q229=2131166783;
public static final int q23=2131166784;
public static final int q230=2131166785;
public static final int q231=2131166786;
public static final int q232=2131166787;
public static final int q233=2131166788;
public static final int q234=2131166789;
public static final int q235=2131166790;
public static final int q236=2131166791;
public static final int q237=2131166792;
public static final int q238=2131166793;
public static final int q239=2131166794;
public static final int q24=2131166795;
public static final int q240=2131166796;
public static final int q241=2131166797;
public static final int q242=2131166798;
public static final int q243=2131166799;
public static final int q244=2131166800;
public static final int q245=2131166801;
public static final int q246=2131166802;
public static final int q247=2131166803;
public static final int q248=2131166804;
public static final int q249=2131166805;
public static final int q25=2131166806;
public static final int q250=2131166807;
public static final int q251=2131166808;
public static final int q252=2131166809;
public static final int q253=2131166810;
public static final int q254=2131166811;
public static final int q255=2131166812;
public static final int q256=2131166813;
public static final int q257=2131166814;
public static final int q258=2131166815;
public static final int q259=2131166816;
public static final int q26=2131166817;
public static final int q260=2131166818;
public static final int q261=2131166819;
public static final int q262=2131166820;
public static final int q263=2131166821;
public static final int q264=2131166822;
public static final int q265=2131166823;
public static final int q266=2131166824;
public static final int q267=2131166825;
public static final int q268=2131166826;
public static final int q269=2131166827;
public static final int q27=2131166828;
public static final int q270=2131166829;
public static final int q271=2131166830;
public static final int q272=2131166831;
public static final int q273=2131166832;
public static final int q274=2131166833;
public static final int q275=2131166834;
public static final int q276=2131166835;
public static final int q277=2131166836;
public static final int q278=2131166837;
public static final int q279=2131166838;
public static final int q28=2131166839;
public static final int q280=2131166840;
public static final int q281=2131166841;
public static final int q282=2131166842;
public static final int q283=2131166843;
public static final int q284=2131166844;
public static final int q285=2131166845;
public static final int q286=2131166846;
public static final int q287=2131166847;
public static final int q288=2131166848;
public static final int q289=2131166849;
public static final int q29=2131166850;
public static final int q290=2131166851;
public static final int q291=2131166852;
public static final int q292=2131166853;
public static final int q293=2131166854;
public static final int q294=2131166855;
public static final int q295=2131166856;
public static final int q296=2131166857;
public static final int q297=2131166858;
public static final int q298=2131166859;
public static final int q299=2131166860;
public static final int q3=2131166861;
/**
 * q30 receives 2131166862 from the static block, one above q3 at 2131166861 and one below q300 at
 * 2131166863.
 */
public static final int q30;
public static final int q300=2131166863;
public static final int q301=2131166864;
public static final int q302=2131166865;
public static final int q303=2131166866;
public static final int q304=2131166867;
public static final int q305=2131166868;
public static final int q306=2131166869;
public static final int q307=2131166870;
public static final int q308=2131166871;
public static final int q309=2131166872;
public static final int q31=2131166873;
public static final int q310=2131166874;
public static final int q311=2131166875;
public static final int q312=2131166876;
public static final int q313=2131166877;
public static final int q314=2131166878;
public static final int q315=2131166879;
public static final int q316=2131166880;
public static final int q317=2131166881;
public static final int q318=2131166882;
public static final int q319=2131166883;
public static final int q32=2131166884;
public static final int q320=2131166885;
public static final int q321=2131166886;
public static final int q322=2131166887;
public static final int q323=2131166888;
public static final int q324=2131166889;
public static final int q325=2131166890;
public static final int q326=2131166891;
public static final int q327=2131166892;
public static final int q328=2131166893;
public static final int q329=2131166894;
public static final int q33=2131166895;
public static final int q330=2131166896;
public static final int q331=2131166897;
public static final int q332=2131166898;
public static final int q333=2131166899;
public static final int q334=2131166900;
public static final int q335=2131166901;
public static final int q336=2131166902;
public static final int q337=2131166903;
public static final int q338=2131166904;
public static final int q339=2131166905;
public static final int q34=2131166906;
public static final int q340=2131166907;
public static final int q341=2131166908;
public static final int q342=2131166909;
public static final int q343=2131166910;
public static final int q344=2131166911;
public static final int q345=2131166912;
public static final int q346=2131166913;
public static final int q347=2131166914;
public static final int q348=2131166915;
public static final int q349=2131166916;
public static final int q35=2131166917;
public static final int q350=2131166918;
public static final int q351=2131166919;
public static final int q352=2131166920;
public static final int q353=2131166921;
public static final int q354=2131166922;
public static final int q355=2131166923;
public static final int q356=2131166924;
public static final int q357=2131166925;
public static final int q358=2131166926;
public static final int q359=2131166927;
public static final int q36=2131166928;
public static final int q360=2131166929;
public static final int q361=2131166930;
public static final int q362=2131166931;
public static final int q363=2131166932;
public static final int q364=2131166933;
public static final int q365=2131166934;
public static final int q366=2131166935;
public static final int q367=2131166936;
public static final int q368=2131166937;
public static final int q369=2131166938;
public static final int q37=2131166939;
public static final int q370=2131166940;
public static final int q371=2131166941;
public static final int q372=2131166942;
public static final int q373=2131166943;
public static final int q374=2131166944;
public static final int q375=2131166945;
public static final int q376=2131166946;
public static final int q377=2131166947;
public static final int q378=2131166948;
public static final int q379=2131166949;
public static final int q38=2131166950;
public static final int q380=2131166951;
public static final int q381=2131166952;
public static final int q382=2131166953;
public static final int q383=2131166954;
public static final int q384=2131166955;
public static final int q385=2131166956;
public static final int q386=2131166957;
public static final int q387=2131166958;
public static final int q388=2131166959;
public static final int q389=2131166960;
public static final int q39=2131166961;
public static final int q390=2131166962;
public static final int q391=2131166963;
public static final int q392=2131166964;
public static final int q393=2131166965;
public static final int q394=2131166966;
public static final int q395=2131166967;
public static final int q396=2131166968;
public static final int q397=2131166969;
public static final int q398=2131166970;
public static final int q399=2131166971;
public static final int q4=2131166972;
public static final int q40=2131166973;
public static final int q400=2131166974;
public static final int q401=2131166975;
public static final int q402=2131166976;
public static final int q403=2131166977;
public static final int q404=2131166978;
public static final int q405=2131166979;
public static final int q406=2131166980;
public static final int q407=2131166981;
public static final int q408=2131166982;
public static final int q409=2131166983;
public static final int q41=2131166984;
public static final int q410=2131166985;
public static final int q411=2131166986;
public static final int q412=2131166987;
public static final int q413=2131166988;
public static final int q414=2131166989;
public static final int q415=2131166990;
public static final int q416=2131166991;
public static final int q417=2131166992;
public static final int q418=2131166993;
public static final int q419=2131166994;
public static final int q42=2131166995;
public static final int q420=2131166996;
public static final int q421=2131166997;
public static final int q422=2131166998;
public static final int q423=2131166999;
public static final int q424=2131167000;
public static final int q425=2131167001;
public static final int q426=2131167002;
public static final int q427=2131167003;
public static final int q428=2131167004;
public static final int q429=2131167005;
public static final int q43=2131167006;
public static final int q430=2131167007;
public static final int q431=2131167008;
public static final int q432=2131167009;
public static final int q433=2131167010;
public static final int q434=2131167011;
public static final int q435=2131167012;
public static final int q436=2131167013;
public static final int q437=2131167014;
public static final int q438=2131167015;
public static final int q439=2131167016;
public static final int q44=2131167017;
public static final int q440=2131167018;
public static final int q441=2131167019;
public static final int q442=2131167020;
public static final int q443=2131167021;
public static final int q444=2131167022;
public static final int q445=2131167023;
public static final int q446=2131167024;
public static final int q447=2131167025;
public static final int q448=2131167026;
public static final int q449=2131167027;
public static final int q45=2131167028;
public static final int q450=2131167029;
public static final int q451=2131167030;
public static final int q452=2131167031;
public static final int q453=2131167032;
public static final int q454=2131167033;
public static final int q455=2131167034;
public static final int q456=2131167035;
public static final int q457=2131167036;
public static final int q458=2131167037;
public static final int q459=2131167038;
public static final int q46=2131167039;
public static final int q460=2131167040;
public static final int q461=2131167041;
public static final int q462=2131167042;
public static final int q463=2131167043;
public static final int q464=2131167044;
public static final int q465=2131167045;
public static final int q466=2131167046;
public static final int q467=2131167047;
public static final int q468=2131167048;
public static final int q469=2131167049;
public static final int q47=2131167050;
public static final int q470=2131167051;
public static final int q471=2131167052;
public static final int q472=2131167053;
public static final int q473=2131167054;
public static final int q474=2131167055;
public static final int q475=2131167056;
public static final int q476=2131167057;
public static final int q477=2131167058;
public static final int q478=2131167059;
public static final int q479=2131167060;
public static final int q48=2131167061;
public static final int q480=2131167062;
public static final int q481=2131167063;
public static final int q482=2131167064;
public static final int q483=2131167065;
public static final int q484=2131167066;
public static final int q485=2131167067;
public static final int q486=2131167068;
public static final int q487=2131167069;
public static final int q488=2131167070;
public static final int q489=2131167071;
public static final int q49=2131167072;
public static final int q490=2131167073;
public static final int q491=2131167074;
public static final int q492=2131167075;
public static final int q493=2131167076;
public static final int q494=2131167077;
public static final int q495=2131167078;
public static final int q496=2131167079;
public static final int q497=2131167080;
public static final int q498=2131167081;
public static final int q499=2131167082;
public static final int q5=2131167083;
public static final int q50=2131167084;
/**
 * q500 gets 2131167085 from the static block, which fits between q50 at 2131167084 and q501 at
 * 2131167086.
 */
public static final int q500;
public static final int q501=2131167086;
public static final int q502=2131167087;
public static final int q503=2131167088;
public static final int q504=2131167089;
public static final int q505=2131167090;
public static final int q506=2131167091;
public static final int q507=2131167092;
public static final int q508=2131167093;
public static final int q509=2131167094;
public static final int q51=2131167095;
public static final int q510=2131167096;
public static final int q511=2131167097;
public static final int q512=2131167098;
public static final int q513=2131167099;
public static final int q514=2131167100;
public static final int q515=2131167101;
public static final int q516=2131167102;
public static final int q517=2131167103;
public static final int q518=2131167104;
public static final int q519=2131167105;
public static final int q52=2131167106;
public static final int q520=2131167107;
public static final int q521=2131167108;
public static final int q522=2131167109;
public static final int q523=2131167110;
public static final int q524=2131167111;
public static final int q525=2131167112;
public static final int q526=2131167113;
public static final int q527=2131167114;
public static final int q528=2131167115;
public static final int q529=2131167116;
public static final int q53=2131167117;
public static final int q530=2131167118;
public static final int q531=2131167119;
public static final int q532=2131167120;
public static final int q533=2131167121;
public static final int q534=2131167122;
public static final int q535=2131167123;
public static final int q536=2131167124;
public static final int q537=2131167125;
public static final int q538=2131167126;
public static final int q539=2131167127;
public static final int q54=2131167128;
public static final int q540=2131167129;
public static final int q541=2131167130;
public static final int q542=2131167131;
public static final int q543=2131167132;
public static final int q544=2131167133;
public static final int q545=2131167134;
public static final int q546=2131167135;
public static final int q547=2131167136;
public static final int q548=2131167137;
public static final int q549=2131167138;
public static final int q55=2131167139;
public static final int q550=2131167140;
public static final int q551=2131167141;
public static final int q552=2131167142;
public static final int q553=2131167143;
public static final int q554=2131167144;
public static final int q555=2131167145;
public static final int q556=2131167146;
public static final int q557=2131167147;
public static final int q558=2131167148;
public static final int q559=2131167149;
public static final int q56=2131167150;
public static final int q560=2131167151;
public static final int q561=2131167152;
public static final int q562=2131167153;
public static final int q563=2131167154;
public static final int q564=2131167155;
public static final int q565=2131167156;
public static final int q566=2131167157;
public static final int q567=2131167158;
public static final int q568=2131167159;
public static final int q569=2131167160;
public static final int q57=2131167161;
public static final int q570=2131167162;
public static final int q571=2131167163;
public static final int q572=2131167164;
public static final int q573=2131167165;
public static final int q574=2131167166;
public static final int q575=2131167167;
public static final int q576=2131167168;
public static final int q577=2131167169;
public static final int q578=2131167170;
public static final int q579=2131167171;
/**
 * q58 is assigned 2131167172 in the static block, between q579 at 2131167171 and q580 at
 * 2131167173; it follows q579 since at the third character 8 is compared with 7.
 */
public static final int q58;
public static final int q580=2131167173;
public static final int q581=2131167174;
public static final int q582=2131167175;
public static final int q583=2131167176;
public static final int q584=2131167177;
public static final int q585=2131167178;
public static final int q586=2131167179;
public static final int q587=2131167180;
public static final int q588=2131167181;
public static final int q589=2131167182;
public static final int q59=2131167183;
public static final int q590=2131167184;
public static final int q591=2131167185;
public static final int q592=2131167186;
public static final int q593=2131167187;
public static final int q594=2131167188;
public static final int q595=2131167189;
public static final int q596=2131167190;
public static final int q597=2131167191;
public static final int q598=2131167192;
public static final int q599=2131167193;
public static final int q6=2131167194;
public static final int q60=2131167195;
public static final int q600=2131167196;
public static final int q601=2131167197;
public static final int q602=2131167198;
public static final int q603=2131167199;
public static final int q604=2131167200;
public static final int q605=2131167201;
public static final int q606=2131167202;
public static final int q607=2131167203;
public static final int q608=2131167204;
public static final int q609=2131167205;
public static final int q61=2131167206;
public static final int q610=2131167207;
public static final int q611=2131167208;
public static final int q612=2131167209;
public static final int q613=2131167210;
public static final int q614=2131167211;
public static final int q615=2131167212;
public static final int q616=2131167213;
public static final int q617=2131167214;
public static final int q618=2131167215;
public static final int q619=2131167216;
public static final int q62=2131167217;
public static final int q620=2131167218;
public static final int q621=2131167219;
public static final int q622=2131167220;
public static final int q623=2131167221;
public static final int q624=2131167222;
public static final int q625=2131167223;
public static final int q626=2131167224;
public static final int q627=2131167225;
public static final int q628=2131167226;
public static final int q629=2131167227;
public static final int q63=2131167228;
public static final int q630=2131167229;
public static final int q631=2131167230;
public static final int q632=2131167231;
public static final int q633=2131167232;
public static final int q634=2131167233;
public static final int q635=2131167234;
public static final int q636=2131167235;
public static final int q637=2131167236;
public static final int q638=2131167237;
public static final int q639=2131167238;
public static final int q64=2131167239;
public static final int q640=2131167240;
public static final int q641=2131167241;
public static final int q642=2131167242;
public static final int q643=2131167243;
public static final int q644=2131167244;
public static final int q645=2131167245;
public static final int q646=2131167246;
public static final int q647=2131167247;
public static final int q648=2131167248;
public static final int q649=2131167249;
public static final int q65=2131167250;
public static final int q650=2131167251;
public static final int q651=2131167252;
public static final int q652=2131167253;
public static final int q653=2131167254;
public static final int q654=2131167255;
public static final int q655=2131167256;
public static final int q656=2131167257;
public static final int q657=2131167258;
public static final int q658=2131167259;
public static final int q659=2131167260;
public static final int q66=2131167261;
public static final int q660=2131167262;
public static final int q661=2131167263;
public static final int q662=2131167264;
public static final int q663=2131167265;
public static final int q664=2131167266;
public static final int q665=2131167267;
public static final int q666=2131167268;
public static final int q667=2131167269;
public static final int q668=2131167270;
public static final int q669=2131167271;
public static final int q67=2131167272;
public static final int q670=2131167273;
public static final int q671=2131167274;
public static final int q672=2131167275;
public static final int q673=2131167276;
public static final int q674=2131167277;
public static final int q675=2131167278;
public static final int q676=2131167279;
public static final int q677=2131167280;
public static final int q678=2131167281;
public static final int q679=2131167282;
public static final int q68=2131167283;
public static final int q680=2131167284;
public static final int q681=2131167285;
public static final int q682=2131167286;
public static final int q683=2131167287;
public static final int q684=2131167288;
public static final int q685=2131167289;
public static final int q686=2131167290;
public static final int q687=2131167291;
public static final int q688=2131167292;
public static final int q689=2131167293;
public static final int q69=2131167294;
public static final int q690=2131167295;
public static final int q691=2131167296;
public static final int q692=2131167297;
public static final int q693=2131167298;
public static final int q694=2131167299;
public static final int q695=2131167300;
public static final int q696=2131167301;
public static final int q697=2131167302;
public static final int q698=2131167303;
public static final int q699=2131167304;
public static final int q7=2131167305;
public static final int q70=2131167306;
public static final int q700=2131167307;
public static final int q701=2131167308;
public static final int q702=2131167309;
public static final int q703=2131167310;
public static final int q704=2131167311;
public static final int q705=2131167312;
public static final int q706=2131167313;
public static final int q707=2131167314;
public static final int q708=2131167315;
public static final int q709=2131167316;
public static final int q71=2131167317;
public static final int q710=2131167318;
public static final int q711=2131167319;
public static final int q712=2131167320;
public static final int q713=2131167321;
/**
 * q714 gets 2131167322 from the static block, between q713 at 2131167321 and q715 at 2131167323;
 * reading it, like any blank final here, first requires this class to be initialized.
 */
public static final int q714;
public static final int q715=2131167323;
public static final int q716=2131167324;
public static final int q717=2131167325;
public static final int q718=2131167326;
public static final int q719=2131167327;
public static final int q72=2131167328;
public static final int q720=2131167329;
public static final int q721=2131167330;
public static final int q722=2131167331;
public static final int q723=2131167332;
public static final int q724=2131167333;
public static final int q725=2131167334;
public static final int q726=2131167335;
public static final int q727=2131167336;
public static final int q728=2131167337;
public static final int q729=2131167338;
public static final int q73=2131167339;
public static final int q730=2131167340;
public static final int q731=2131167341;
public static final int q732=2131167342;
public static final int q733=2131167343;
public static final int q734=2131167344;
public static final int q735=2131167345;
public static final int q736=2131167346;
public static final int q737=2131167347;
public static final int q738=2131167348;
public static final int q739=2131167349;
public static final int q74=2131167350;
public static final int q740=2131167351;
public static final int q741=2131167352;
public static final int q742=2131167353;
public static final int q743=2131167354;
public static final int q744=2131167355;
public static final int q745=2131167356;
public static final int q746=2131167357;
public static final int q747=2131167358;
public static final int q748=2131167359;
public static final int q749=2131167360;
public static final int q75=2131167361;
public static final int q750=2131167362;
public static final int q751=2131167363;
public static final int q752=2131167364;
public static final int q753=2131167365;
public static final int q754=2131167366;
public static final int q755=2131167367;
public static final int q756=2131167368;
public static final int q757=2131167369;
public static final int q758=2131167370;
public static final int q759=2131167371;
public static final int q76=2131167372;
public static final int q760=2131167373;
public static final int q761=2131167374;
public static final int q762=2131167375;
public static final int q763=2131167376;
public static final int q764=2131167377;
public static final int q765=2131167378;
public static final int q766=2131167379;
public static final int q767=2131167380;
public static final int q768=2131167381;
public static final int q769=2131167382;
public static final int q77=2131167383;
public static final int q770=2131167384;
public static final int q771=2131167385;
public static final int q772=2131167386;
public static final int q773=2131167387;
public static final int q774=2131167388;
public static final int q775=2131167389;
public static final int q776=2131167390;
public static final int q777=2131167391;
public static final int q778=2131167392;
public static final int q779=2131167393;
public static final int q78=2131167394;
public static final int q780=2131167395;
public static final int q781=2131167396;
public static final int q782=2131167397;
public static final int q783=2131167398;
public static final int q784=2131167399;
public static final int q785=2131167400;
public static final int q786=2131167401;
public static final int q787=2131167402;
public static final int q788=2131167403;
public static final int q789=2131167404;
public static final int q79=2131167405;
public static final int q790=2131167406;
public static final int q791=2131167407;
public static final int q792=2131167408;
public static final int q793=2131167409;
public static final int q794=2131167410;
public static final int q795=2131167411;
public static final int q796=2131167412;
public static final int q797=2131167413;
public static final int q798=2131167414;
public static final int q799=2131167415;
public static final int q8=2131167416;
public static final int q80=2131167417;
public static final int q800=2131167418;
public static final int q801=2131167419;
public static final int q802=2131167420;
public static final int q803=2131167421;
public static final int q804=2131167422;
public static final int q805=2131167423;
public static final int q806=2131167424;
public static final int q807=2131167425;
public static final int q808=2131167426;
public static final int q809=2131167427;
public static final int q81=2131167428;
public static final int q810=2131167429;
public static final int q811=2131167430;
public static final int q812=2131167431;
public static final int q813=2131167432;
public static final int q814=2131167433;
public static final int q815=2131167434;
public static final int q816=2131167435;
public static final int q817=2131167436;
public static final int q818=2131167437;
public static final int q819=2131167438;
public static final int q82=2131167439;
public static final int q820=2131167440;
public static final int q821=2131167441;
public static final int q822=2131167442;
public static final int q823=2131167443;
public static final int q824=2131167444;
public static final int q825=2131167445;
public static final int q826=2131167446;
public static final int q827=2131167447;
public static final int q828=2131167448;
public static final int q829=2131167449;
public static final int q83=2131167450;
public static final int q830=2131167451;
public static final int q831=2131167452;
public static final int q832=2131167453;
public static final int q833=2131167454;
public static final int q834=2131167455;
public static final int q835=2131167456;
public static final int q836=2131167457;
public static final int q837=2131167458;
public static final int q838=2131167459;
public static final int q839=2131167460;
public static final int q84=2131167461;
public static final int q840=2131167462;
public static final int q841=2131167463;
public static final int q842=2131167464;
public static final int q843=2131167465;
public static final int q844=2131167466;
public static final int q845=2131167467;
public static final int q846=2131167468;
public static final int q847=2131167469;
public static final int q848=2131167470;
public static final int q849=2131167471;
public static final int q85=2131167472;
public static final int q850=2131167473;
public static final int q851=2131167474;
public static final int q852=2131167475;
public static final int q853=2131167476;
public static final int q854=2131167477;
public static final int q855=2131167478;
public static final int q856=2131167479;
public static final int q857=2131167480;
public static final int q858=2131167481;
public static final int q859=2131167482;
public static final int q86=2131167483;
public static final int q860=2131167484;
public static final int q861=2131167485;
public static final int q862=2131167486;
public static final int q863=2131167487;
public static final int q864=2131167488;
public static final int q865=2131167489;
public static final int q866=2131167490;
public static final int q867=2131167491;
public static final int q868=2131167492;
public static final int q869=2131167493;
public static final int q87=2131167494;
public static final int q870=2131167495;
public static final int q871=2131167496;
public static final int q872=2131167497;
public static final int q873=2131167498;
public static final int q874=2131167499;
public static final int q875=2131167500;
public static final int q876=2131167501;
public static final int q877=2131167502;
public static final int q878=2131167503;
public static final int q879=2131167504;
public static final int q88=2131167505;
public static final int q880=2131167506;
public static final int q881=2131167507;
public static final int q882=2131167508;
public static final int q883=2131167509;
public static final int q884=2131167510;
public static final int q885=2131167511;
public static final int q886=2131167512;
public static final int q887=2131167513;
public static final int q888=2131167514;
public static final int q889=2131167515;
public static final int q89=2131167516;
public static final int q890=2131167517;
public static final int q891=2131167518;
public static final int q892=2131167519;
public static final int q893=2131167520;
public static final int q894=2131167521;
public static final int q895=2131167522;
public static final int q896=2131167523;
public static final int q897=2131167524;
public static final int q898=2131167525;
public static final int q899=2131167526;
public static final int q9=2131167527;
public static final int q90=2131167528;
public static final int q900=2131167529;
public static final int q901=2131167530;
public static final int q902=2131167531;
public static final int q903=2131167532;
public static final int q904=2131167533;
public static final int q905=2131167534;
public static final int q906=2131167535;
public static final int q907=2131167536;
public static final int q908=2131167537;
public static final int q909=2131167538;
public static final int q91=2131167539;
public static final int q910=2131167540;
public static final int q911=2131167541;
public static final int q912=2131167542;
public static final int q913=2131167543;
public static final int q914=2131167544;
public static final int q915=2131167545;
public static final int q916=2131167546;
public static final int q917=2131167547;
public static final int q918=2131167548;
public static final int q919=2131167549;
public static final int q92=2131167550;
public static final int q920=2131167551;
public static final int q921=2131167552;
public static final int q922=2131167553;
public static final int q923=2131167554;
public static final int q924=2131167555;
public static final int q925=2131167556;
public static final int q926=2131167557;
public static final int q927=2131167558;
public static final int q928=2131167559;
public static final int q929=2131167560;
public static final int q93=2131167561;
public static final int q930=2131167562;
public static final int q931=2131167563;
public static final int q932=2131167564;
public static final int q933=2131167565;
public static final int q934=2131167566;
public static final int q935=2131167567;
public static final int q936=2131167568;
public static final int q937=2131167569;
public static final int q938=2131167570;
public static final int q939=2131167571;
public static final int q94=2131167572;
public static final int q940=2131167573;
public static final int q941=2131167574;
public static final int q942=2131167575;
public static final int q943=2131167576;
public static final int q944=2131167577;
public static final int q945=2131167578;
public static final int q946=2131167579;
public static final int q947=2131167580;
public static final int q948=2131167581;
public static final int q949=2131167582;
public static final int q95=2131167583;
public static final int q950=2131167584;
public static final int q951=2131167585;
public static final int q952=2131167586;
public static final int q953=2131167587;
public static final int q954=2131167588;
public static final int q955=2131167589;
public static final int q956=2131167590;
public static final int q957=2131167591;
public static final int q958=2131167592;
public static final int q959=2131167593;
public static final int q96=2131167594;
public static final int q960=2131167595;
public static final int q961=2131167596;
public static final int q962=2131167597;
public static final int q963=2131167598;
public static final int q964=2131167599;
public static final int q965=2131167600;
public static final int q966=2131167601;
public static final int q967=2131167602;
public static final int q968=2131167603;
public static final int q969=2131167604;
public static final int q97=2131167605;
public static final int q970=2131167606;
public static final int q971=2131167607;
public static final int q972=2131167608;
public static final int q973=2131167609;
public static final int q974=2131167610;
public static final int q975=2131167611;
public static final int q976=2131167612;
public static final int q977=2131167613;
public static final int q978=2131167614;
public static final int q979=2131167615;
public static final int q98=2131167616;
public static final int q980=2131167617;
public static final int q981=2131167618;
public static final int q982=2131167619;
public static final int q983=2131167620;
public static final int q984=2131167621;
public static final int q985=2131167622;
public static final int q986=2131167623;
public static final int q987=2131167624;
public static final int q988=2131167625;
public static final int q989=2131167626;
/**
 * q99 at 2131167627 is followed by q990 to q999, the last ten values of the q stretch.
 */
public static final int q99=2131167627;
public static final int q990=2131167628;
public static final int q991=2131167629;
public static final int q992=2131167630;
public static final int q993=2131167631;
public static final int q994=2131167632;
public static final int q995=2131167633;
public static final int q996=2131167634;
public static final int q997=2131167635;
public static final int q998=2131167636;
/**
 * q999 ends the q stretch at 2131167637, ten above q99; radius_sbar on the next numbered line is
 * two above it.
 */
public static final int q999=2131167637;

/**
 * radius_sbar holds 2131167639; r sorts after q, so it follows every q name.
 */
public static final int radius_sbar=2131167639;
/**
 * Blank final; the static block gives it 2131167646, seven above radius_sbar. It precedes the
 * _vertical field because h precedes v.
 */
public static final int record_filter_parent_layout_height_horizontal;
/**
 * Blank final set to 2131167647 in the static block, one above the _horizontal field just before
 * it.
 */
public static final int record_filter_parent_layout_height_vertical;
/**
 * Blank final set to 2131167648; record_titlebar_height follows the record_filter_ pair because t
 * sorts after f, and its value is one above theirs.
 */
public static final int record_titlebar_height;
/**
 * Starts the sp_ fields: sp_10 to sp_14 take 2131167659 to 2131167663, sp_16 and sp_18 take
 * 2131167665 and 2131167667, and sp_8 comes last at 2131167686, 19 above sp_18, because 8 sorts
 * after 1.
 */
public static final int sp_10=2131167659;
public static final int sp_11=2131167660;
public static final int sp_12=2131167661;
public static final int sp_13=2131167662;
public static final int sp_14=2131167663;
public static final int sp_16=2131167665;
public static final int sp_18=2131167667;
public static final int sp_8=2131167686;
/**
 * The four subtitle_ fields hold 2131167698 to 2131167701, and test_mtrl_calendar_day_cornerSize
 * continues at 2131167702; su sorts before te.
 */
public static final int subtitle_corner_radius=2131167698;
public static final int subtitle_outline_width=2131167699;
public static final int subtitle_shadow_offset=2131167700;
public static final int subtitle_shadow_radius=2131167701;
public static final int test_mtrl_calendar_day_cornerSize=2131167702;
/**
 * The text_size_ fields rise unevenly: 2131167721 for text_size_12, 2131167723 for 14, 2131167725
 * for 16, 2131167726 for 18 and 2131167728 for 20, steps of 2, 2, 1 and 2, so no value can be
 * computed from the number in its name.
 */
public static final int text_size_12=2131167721;
public static final int text_size_14=2131167723;
public static final int text_size_16=2131167725;
public static final int text_size_18=2131167726;
public static final int text_size_20=2131167728;
/**
 * The eight tooltip_ fields take 2131167738 to 2131167745 in single steps;
 * tooltip_precise_anchor_extra_offset precedes tooltip_precise_anchor_threshold because e precedes
 * t, and tooltip_y_offset_non_touch precedes tooltip_y_offset_touch because n precedes t.
 */
public static final int tooltip_corner_radius=2131167738;
public static final int tooltip_horizontal_padding=2131167739;
public static final int tooltip_margin=2131167740;
public static final int tooltip_precise_anchor_extra_offset=2131167741;
public static final int tooltip_precise_anchor_threshold=2131167742;
public static final int tooltip_vertical_padding=2131167743;
public static final int tooltip_y_offset_non_touch=2131167744;
public static final int tooltip_y_offset_touch=2131167745;

/**
 * The last and largest value, 2131167793. It and every other value here stay below
 * Integer.MAX_VALUE, 2147483647, by at least 2147483647 - 2131167793 = 16315854, so all are
 * positive ints.
 */
public static final int vepub_ixneto_list_item_size=2131167793;

static {
// Runs once, when the class is initialized, which happens on the first read of one of the fifteen
// blank finals or another access that requires initialization; reading only the inline constants
// from another class does not run it. Each blank final must be assigned exactly once here, so
// dropping or repeating an assignment is a compile error.
camera_radiogroup_height=2131165279;
// Assignments follow the declaration order of the blank finals, and their values rise with it,
// from 2131165279 for camera_radiogroup_height to 2131167648 for record_titlebar_height; dp_138 is
// second at 2131165431, nine above dp_13.
dp_138=2131165431;
// dp_161 takes 2131165457, two above dp_16 at 2131165455.
dp_161=2131165457;
// dp_25 takes 2131165559, ten above dp_240 at 2131165549 and one below dp_250 at 2131165560.
dp_25=2131165559;
// dp_3 takes 2131165615, six above dp_295 at 2131165609 and one below dp_30.
dp_3=2131165615;
// dp_40 takes 2131165692, one above dp_4 at 2131165691.
dp_40=2131165692;
// dp_47 takes 2131165702, three above dp_44 at 2131165699 and two below dp_48 at 2131165704.
dp_47=2131165702;
// q200 takes 2131166752, the step between q20 and q201.
q200=2131166752;
// q30 takes 2131166862; with q3 at 2131166861 and q300 at 2131166863 it keeps the q stretch
// unbroken.
q30=2131166862;
// q500 takes 2131167085, one above q50 and one below q501.
q500=2131167085;
// q58 takes 2131167172, one above q579 and one below q580.
q58=2131167172;
// q714 takes 2131167322, one above q713 and one below q715.
q714=2131167322;
// The three record_ assignments give consecutive values 2131167646, 2131167647 and 2131167648,
// seven to nine above radius_sbar at 2131167639.
record_filter_parent_layout_height_horizontal=2131167646;
record_filter_parent_layout_height_vertical=2131167647;
// Last assignment in the block; once it has run, all fifteen blank finals hold their values and
// the class has no further state to set.
record_titlebar_height=2131167648;
}

}
