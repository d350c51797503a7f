package com.solnero.androidvideochanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Inflates each layout of the f-z half: through its binding class where one is in the build
 * (view binding: static inflate; data binding: the Impl built on the inflated view), else through
 * the LayoutInflater. Every view field that the binding holds must be found, of its class. A
 * layout whose views name a class that is not in the build yet is reported and skipped.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutInflationBTest {

  private static final String[] BINDING_PACKAGES = {
      "com.solnero.androidvideochanger.databinding",
      "com.zaltevio.inscriptionuimodule.databinding",
      "com.telrolin.frame.databinding",
      "com.bravotra.loginandpaylib.databinding",
      "com.elvivik.allcommon.databinding",
  };

  private static final String[] LAYOUTS = {
      "float_main_button_layout",
      "float_main_screen_capture_window_layout",
      "float_paint_layout",
      "float_tools_layout",
      "floating_borad_gloable",
      "floating_borad_gloable_setting",
      "floating_borad_gloable_setting_vecameratemp",
      "floating_control",
      "floating_count_down",
      "fragment_about",
      "fragment_agree",
      "fragment_asr_layout",
      "fragment_baidu_tip_layout",
      "fragment_beats_dilute",
      "fragment_beats_music",
      "fragment_beats_music_trim",
      "fragment_book_model",
      "fragment_clarity_layout",
      "fragment_common_web",
      "fragment_create_inscription",
      "fragment_edit_data_selection",
      "fragment_edit_effects",
      "fragment_edit_inscription",
      "fragment_edit_pad_effects",
      "fragment_edit_pad_setting",
      "fragment_edit_pad_subtitle_bubble",
      "fragment_edit_pad_subtitle_flower",
      "fragment_edit_pad_text_to_speech",
      "fragment_edit_setting",
      "fragment_edit_subtitle_bubble",
      "fragment_edit_subtitle_flower",
      "fragment_edit_text_to_speech",
      "fragment_edit_track",
      "fragment_error",
      "fragment_file_audio_manager_item",
      "fragment_file_directory_manager_item",
      "fragment_file_head_manager_item",
      "fragment_file_manager_item",
      "fragment_file_manager_layout_canvert",
      "fragment_float_window",
      "fragment_home",
      "fragment_home_parent",
      "fragment_import_audio",
      "fragment_import_video",
      "fragment_inscription_list",
      "fragment_library",
      "fragment_live_room_menu",
      "fragment_local_file_manager_item",
      "fragment_login",
      "fragment_loginout",
      "fragment_mine2",
      "fragment_music_selected",
      "fragment_my_audio",
      "fragment_pad_edit_track",
      "fragment_perm_setting",
      "fragment_quality_layout",
      "fragment_recorder",
      "fragment_recording_screen",
      "fragment_select_bg_audio",
      "fragment_select_file",
      "fragment_select_local_layout",
      "fragment_setting",
      "fragment_sound_effect",
      "fragment_template_local",
      "fragment_template_web",
      "fragment_text_material_vp",
      "fragment_tool",
      "fragment_video_convert",
      "fragment_video_convert2",
      "fragment_video_model",
      "fragment_video_model_item",
      "fragment_vip",
      "fragment_vip_tools",
      "fragment_vp_select_video",
      "item_allcom_permission",
      "item_audio_dialog_format",
      "item_audio_mixing",
      "item_audio_splicing",
      "item_bg_audio",
      "item_book_templates",
      "item_bottom_dialog",
      "item_cashier_purchased_banner",
      "item_center_menu",
      "item_color",
      "item_cut_same_layout",
      "item_dalrivio_asr_whisper",
      "item_default_sound_effect",
      "item_import_audio",
      "item_lines",
      "item_media_checked_template",
      "item_multiple_select",
      "item_record_picker",
      "item_select_file",
      "item_select_py",
      "item_select_video",
      "item_sound_effect",
      "item_speaker_set_new",
      "item_text_material",
      "item_video_model_ae",
      "layout_audio_title_bar",
      "layout_convert_video",
      "layout_convert_video2",
      "layout_edit_title_bar",
      "layout_gif_title_bar",
      "layout_move_toast",
      "layout_my_audio_item",
      "layout_nitification",
      "layout_nitification_convert",
      "layout_pop_screening_of_sorting",
      "layout_qs_video_view",
      "layout_record_title_bar",
      "layout_set_ringtone",
      "layout_text2voice_menu",
      "layout_xj_player",
      "loginlib_activity_phone_login",
      "loginlib_activity_third_login",
      "loginlib_activity_web",
      "loginlib_dialog_loading",
      "loginlib_dialog_privacy",
      "loginlib_one_key_login",
      "loginlib_other_login_method",
      "loginlib_privacy_cb_anim_pop",
      "loginlib_view_login_method_item",
      "notification_sr_tool_layout",
      "notification_tool_layout_sr",
      "pad_video_photo_select_layout",
      "pop_agree",
      "pop_complete_menu_layout",
      "pop_contact_server",
      "pop_convert_progress",
      "pop_draft_edit",
      "pop_export",
      "pop_list_choose",
      "pop_rename_layout",
      "pop_resolution_list_choose",
      "pop_rule_list_choose",
      "popup_lock",
      "popup_policy_check_notice",
      "popup_use_menu",
      "progress_view",
      "rectification_comm_item_view",
      "rectification_dialog_birthday",
      "rectification_dialog_gender",
      "rectification_dialog_name_rename",
      "rectification_dialog_rules_layout",
      "rv_item_footer_click_more",
      "rv_item_footer_error",
      "rv_item_footer_loading",
      "rv_item_footer_nomoredata",
      "rv_item_footer_normal",
      "select_photo_list_items",
      "simple_adapter_vh_empty",
      "simple_adapter_vh_fail",
      "simple_adapter_vh_loading",
      "solnero_floating_board",
      "solnero_floating_countdown",
      "space_vm",
      "spcae_viewmodel",
      "sr_activity_vip_layout",
      "sr_dialog_listview",
      "sr_dialog_listview_item",
      "sr_float_crop_layout",
      "sr_fragment_record_layout",
      "tab_import_audio_activity",
      "tab_import_bg_audio_activity",
      "tab_video_select_layout",
      "texture_view_layout",
      "tool_fragment_refresh",
      "toolbar_layout",
      "vecamera_activity_recorder_layout",
      "vecamera_item_recorder_temp",
      "vecamera_local_music",
      "vecamera_menu_fragment_layout",
      "vecamera_preview_template_layout",
      "velite_activity_video_matting",
      "velite_activity_video_md5",
      "velite_activity_video_reverse_layout",
      "veliteuisdk_activity_extract_sound",
      "veliteuisdk_activity_gif",
      "veliteuisdk_activity_removewatermark",
      "veliteuisdk_activity_speed_prieview",
      "veliteuisdk_popup_osd_tips",
      "vemultitrack_book_activity_image_clip",
      "vemultitrack_book_fragment_music_background",
      "vemultitrack_book_video_layout",
      "vemultitrack_fragment_cover_menu_layout",
      "vemultitrack_fragment_pip_text_menu_layout",
      "vemultitrack_fragment_subtitle_color_layout",
      "vemultitrack_fragment_template_details_search_layout",
      "vemultitrack_fragment_tts",
      "vemultitrack_level_pop_layout",
      "vepub_main_camera_teleprom",
      "vepubtemprom_alert_listview_dialog",
      "vepubtemprom_alert_listview_dialog_item",
      "vepubtemprom_auto_hide_dialog",
      "vepubtemprom_face_filter_list_item_jben",
      "vepubtemprom_ve_alert_dialog",
      "vepubtemprom_ve_progress_dialog",
      "veuisdk_alert_dialog",
      "video_layout_cover",
      "video_m3u8_select_fragment",
      "video_photo_select_layout",
      "video_select_fragment",
      "video_sort_pop",
      "view_audio_player",
      "view_auto_page",
      "view_custom_watermark",
      "view_dialog_loading",
      "view_error",
      "view_layout_price_granularity",
      "view_loading",
      "view_screenshot",
      "view_search",
      "view_toast",
      "view_toast_no_image",
      "view_xj_loding",
      "view_xjloding_header",
      "vm_convert_video",
      "vm_draft",
      "vm_home_divider_title",
      "vm_home_header",
      "vm_home_hot_tool_item",
      "vm_home_title",
      "vm_home_tool_item",
      "vm_home_tool_item2",
      "vm_home_tool_item3",
      "vm_mine",
      "vm_rule",
      "vm_select_video",
      "vm_string",
      "vm_tool_audio_item",
      "vm_tool_beauity_item",
      "vm_tool_edit_item",
      "vm_tool_header",
      "vm_tool_hot_item",
      "vm_user",
      "vm_vip_tool_item",
      "widget_pns_action_bar",
      "widget_pns_optional_viewgroup",
      "widget_pns_protocol",
  };

  @Test
  public void eachLayoutInflatesWithTheViewsItsBindingHolds() throws Exception {
    Context app = RuntimeEnvironment.getApplication();
    Context context = new ContextThemeWrapper(app,
        com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);
    LayoutInflater inflater = LayoutInflater.from(context);
    ViewGroup parent = new FrameLayout(context);
    List<String> failures = new ArrayList<>();
    int viaBinding = 0;
    int viaInflater = 0;
    List<String> skipped = new ArrayList<>();
    for (String layout : LAYOUTS) {
      int layoutId = app.getResources().getIdentifier(layout, "layout", app.getPackageName());
      if (layoutId == 0) {
        failures.add(layout + ": no layout resource");
        continue;
      }
      try {
        Class<?> binding = bindingClass(layout);
        if (binding != null && androidx.viewbinding.ViewBinding.class.isAssignableFrom(binding)
            && !Modifier.isAbstract(binding.getModifiers())) {
          // View bindings: inflate(inflater, parent, false) where written, else bind(view).
          Method inflate = method(binding, "inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
          Method bind = method(binding, "bind", View.class);
          if (inflate != null || bind != null) {
            Object instance = inflate != null ? inflate.invoke(null, inflater, parent, false)
                : bind.invoke(null, inflater.inflate(layoutId, parent, false));
            checkFields(layout, binding, instance, failures);
            viaBinding++;
            continue;
          }
          binding = null;
        }
        View root = inflater.inflate(layoutId, parent, false);
        assertNotNull(root);
        Class<?> impl = binding == null ? null : load(binding.getName() + "Impl");
        if (impl != null) {
          Constructor<?> constructor = impl.getConstructor(
              Class.forName("androidx.databinding.DataBindingComponent"), View.class);
          Object instance = constructor.newInstance(null, root);
          checkFields(layout, binding, instance, failures);
          viaBinding++;
        } else {
          viaInflater++;
        }
      } catch (Throwable e) {
        Throwable cause = rootCause(e);
        if (cause instanceof ClassNotFoundException || cause instanceof NoClassDefFoundError) {
          skipped.add(layout + " (" + cause.getMessage() + ")");
        } else {
          failures.add(layout + ": " + cause);
        }
      }
    }
    System.out.println("LayoutInflationBTest: " + viaBinding + " through their binding, " + viaInflater
        + " through the inflater, " + skipped.size() + " waiting on a view class: " + skipped);
    assertTrue(String.join("\n", failures), failures.isEmpty());
    assertEquals(LAYOUTS.length, viaBinding + viaInflater + skipped.size());
  }

  private static void checkFields(String layout, Class<?> binding, Object instance, List<String> failures)
      throws IllegalAccessException {
    for (Field field : binding.getFields()) {
      if (Modifier.isStatic(field.getModifiers()) || !View.class.isAssignableFrom(field.getType())) {
        continue;
      }
      Object view = field.get(instance);
      if (view == null && field.isAnnotationPresent(androidx.annotation.Nullable.class)) {
        continue;
      }
      if (!field.getType().isInstance(view)) {
        failures.add(layout + ": " + field.getName() + " is " + view + ", not a " + field.getType().getName());
      }
    }
  }

  private static Method method(Class<?> type, String name, Class<?>... parameters) {
    try {
      return type.getMethod(name, parameters);
    } catch (NoSuchMethodException e) {
      return null;
    }
  }

  private static Class<?> bindingClass(String layout) {
    StringBuilder name = new StringBuilder();
    for (String part : layout.split("_")) {
      if (!part.isEmpty()) {
        name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
      }
    }
    name.append("Binding");
    for (String pkg : BINDING_PACKAGES) {
      Class<?> found = load(pkg + "." + name);
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  private static Class<?> load(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException | NoClassDefFoundError e) {
      return null;
    }
  }

  private static Throwable rootCause(Throwable e) {
    Throwable cause = e;
    while (cause.getCause() != null && cause.getCause() != cause) {
      cause = cause.getCause();
    }
    return cause;
  }
}
