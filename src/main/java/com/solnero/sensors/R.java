package com.solnero.sensors;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int sensorsdata_analytics_loading_image1 = 0x7f090d40;
        public static final int sensorsdata_analytics_loading_image2 = 0x7f090d41;
        public static final int sensorsdata_analytics_loading_image3 = 0x7f090d42;
        public static final int sensorsdata_analytics_loading_image4 = 0x7f090d43;
        public static final int sensors_analytics_verification_code_title = 0x7f090d3f;
        public static final int sensors_analytics_rotate_layout = 0x7f090d31;
        public static final int sensors_analytics_pairing_code = 0x7f090d30;
        public static final int sensors_analytics_loading = 0x7f090d2f;
        public static final int sensors_analytics_tag_view_value = 0x7f090d3c;
        public static final int sensors_analytics_tag_view_rn_key = 0x7f090d3b;
        public static final int sensors_analytics_tag_view_onclick_timestamp = 0x7f090d39;
        public static final int sensors_analytics_tag_view_keyboard = 0x7f090d38;
        public static final int sensors_analytics_tag_view_ignored = 0x7f090d37;
        public static final int sensors_analytics_tag_view_id = 0x7f090d36;
        public static final int sensors_analytics_tag_view_fragment_name2 = 0x7f090d35;
        public static final int sensors_analytics_tag_view_fragment_name = 0x7f090d34;
        public static final int sensors_analytics_tag_view_exposure_key = 0x7f090d33;
        public static final int sensors_analytics_tag_view_activity = 0x7f090d32;
        public static final int sensors_analytics_debug_mode_track = 0x7f090d2e;
        public static final int sensors_analytics_debug_mode_only = 0x7f090d2c;
        public static final int sensors_analytics_debug_mode_message = 0x7f090d2b;
        public static final int sensors_analytics_debug_mode_title = 0x7f090d2d;
        public static final int sensors_analytics_debug_mode_cancel = 0x7f090d2a;
        public static final int sensors_analytics_tag_view_properties = 0x7f090d3a;
        public static final int sensors_analytics_tag_view_webview_visual = 0x7f090d3e;
        public static final int sensors_analytics_tag_view_webview = 0x7f090d3d;

        private id() {
        }
    }

    public static final class layout {
        public static final int sensors_analytics_verification_code = 0x7f0c0311;
        public static final int sensors_analytics_dialog_loading = 0x7f0c0310;
        public static final int sensors_analytics_debug_mode_dialog_content = 0x7f0c030f;

        private layout() {
        }
    }

    public static final class string {

        public static final int sensors_analytics_debug_view_title = 0x7f100678;
        public static final int sensors_analytics_debug_tip_track = 0x7f100677;
        public static final int sensors_analytics_debug_tip_only = 0x7f100676;
        public static final int sensors_analytics_debug_tip_off = 0x7f100675;


        public static final int sensors_analytics_debug_name_track = 0x7f100673;
        public static final int sensors_analytics_debug_name_only = 0x7f100672;
        public static final int sensors_analytics_debug_name_default = 0x7f100671;

        public static final int sensors_analytics_debug_only = 0x7f100674;
        public static final int sensors_analytics_debug_and_track = 0x7f100670;

        public static final int sensors_analytics_common_title = 0x7f10066f;
        public static final int sensors_analytics_common_no = 0x7f10066d;
        public static final int sensors_analytics_common_ok = 0x7f10066e;
        public static final int sensors_analytics_common_continue = 0x7f10066c;
        public static final int sensors_analytics_common_cancel = 0x7f10066b;

		
        public static final int sensors_analytics_heatmap_wifi_name = 0x7f100685;
        public static final int sensors_analytics_heatmap_sdk_fail = 0x7f100684;
        public static final int sensors_analytics_heatmap_mobile_name = 0x7f100682;
        public static final int sensors_analytics_heatmap_network_fail = 0x7f100683;
        public static final int sensors_analytics_heatmap_dialog_error = 0x7f100681;
        public static final int sensors_analytics_heatmap = 0x7f100680;

        public static final int sensors_analytics_ad_dialog_title = 0x7f10065d;
        public static final int sensors_analytics_ad_dialog_starting = 0x7f10065c;
        public static final int sensors_analytics_ad_dialog_ok = 0x7f10065b;
        public static final int sensors_analytics_ad_dialog_content = 0x7f10065a;
        public static final int sensors_analytics_ad_dialog_cancel = 0x7f100659;
        public static final int sensors_analytics_ad_dialog_activate = 0x7f100658;
        public static final int sensors_analytics_ad_channel = 0x7f10064e;
        public static final int sensors_analytics_ad_create_link_channel_name_missing = 0x7f100650;
        public static final int sensors_analytics_ad_create_link_custom_url_error = 0x7f100652;
        public static final int sensors_analytics_ad_create_link_callback_missing = 0x7f10064f;
        public static final int sensors_analytics_ad_create_link_common_redirect_url_missing = 0x7f100651;
        public static final int sensors_analytics_ad_create_link_no_network = 0x7f100653;
        public static final int sensors_analytics_ad_create_link_response_data_error = 0x7f100654;
        public static final int sensors_analytics_ad_create_link_template_id_missing = 0x7f100656;
        public static final int sensors_analytics_ad_create_link_token_missing = 0x7f100657;
        public static final int sensors_analytics_ad_create_link_success = 0x7f100655;
        public static final int sensors_analytics_ad_error_network = 0x7f100660;
        public static final int sensors_analytics_ad_error_project = 0x7f100661;
        public static final int sensors_analytics_ad_error_request = 0x7f100662;
        public static final int sensors_analytics_ad_error_retry = 0x7f100663;
        public static final int sensors_analytics_ad_error_url = 0x7f100664;
        public static final int sensors_analytics_ad_error_whitelist = 0x7f100665;
        public static final int sensors_analytics_ad_error_debug_fail_title = 0x7f10065f;
        public static final int sensors_analytics_ad_error_debug_fail_content = 0x7f10065e;
        public static final int sensors_analytics_ad_listener = 0x7f100666;
        public static final int sensors_analytics_ad_whitelist_request_falied = 0x7f100669;
        public static final int sensors_analytics_ad_whitelist_request_success = 0x7f10066a;
        public static final int sensors_analytics_ad_whitelist_project_error = 0x7f100668;
        public static final int sensors_analytics_ad_whitelist_platform_error = 0x7f100667;


        public static final int sensors_analytics_visual_cache_error = 0x7f100696;
        public static final int sensors_analytics_visual_config_error = 0x7f10069a;
        public static final int sensors_analytics_visual_cache_no_property_error = 0x7f100697;
        public static final int sensors_analytics_visual_event_error = 0x7f10069c;
        public static final int sensors_analytics_visual_appid_error = 0x7f100695;

        public static final int sensors_analytics_visual_code_loading = 0x7f100698;
        public static final int sensors_analytics_visual_code_title = 0x7f100699;
        public static final int sensors_analytics_visual_sa_h5 = 0x7f1006a7;
        public static final int sensors_analytics_visual_sa_h5_error_link = 0x7f1006a9;
        public static final int sensors_analytics_visual_sa_flutter_error = 0x7f1006a6;
        public static final int sensors_analytics_visual_sa_h5_error = 0x7f1006a8;
        public static final int sensors_analytics_visual_heatmap_sdk_fail = 0x7f10069e;
        public static final int sensors_analytics_visual_dialog_error = 0x7f10069b;
        public static final int sensors_analytics_visual_mobile_name = 0x7f10069f;
        public static final int sensors_analytics_visual_network_fail = 0x7f1006a0;
        public static final int sensors_analytics_visual_other_error = 0x7f1006a1;
        public static final int sensors_analytics_visual_sdk_fail = 0x7f1006aa;
        public static final int sensors_analytics_visual_wifi_name = 0x7f1006ac;
        public static final int sensors_analytics_visual = 0x7f100694;
        public static final int app_name = 0x7f1000aa;

        public static final int sensors_analytics_encrypt_fail = 0x7f10067a;
        public static final int sensors_analytics_encrypt_disable = 0x7f100679;
        public static final int sensors_analytics_encrypt_key_null = 0x7f10067b;
        public static final int sensors_analytics_encrypt_pass = 0x7f10067c;
        public static final int sensors_analytics_encrypt_sdk_fail = 0x7f10067d;
        public static final int sensors_analytics_encrypt_verify_fail_type = 0x7f10067e;
        public static final int sensors_analytics_encrypt_verify_fail_version = 0x7f10067f;


        public static final int sensors_analytics_remote_config = 0x7f100687;
        public static final int sensors_analytics_remote_fail = 0x7f100688;
        public static final int sensors_analytics_remote_other_error = 0x7f100689;
        public static final int sensors_analytics_remote_succeed = 0x7f10068a;
        public static final int sensors_analytics_remote_tip_error_appid = 0x7f10068b;
        public static final int sensors_analytics_remote_tip_error_disable_network = 0x7f10068c;
        public static final int sensors_analytics_remote_tip_error_disable_remote = 0x7f10068d;
        public static final int sensors_analytics_remote_tip_error_network = 0x7f10068e;
        public static final int sensors_analytics_remote_tip_error_os = 0x7f10068f;
        public static final int sensors_analytics_remote_tip_error_project = 0x7f100690;
        public static final int sensors_analytics_remote_tip_error_qrcode = 0x7f100691;
        public static final int sensors_analytics_remote_version_error = 0x7f100692;
        public static final int sensors_analytics_remote_version_tip = 0x7f100693;


        public static final int sensors_analytics_popwindow_fail = 0x7f100686;

        public  static final  int sensors_analytics_visual_regex_error=0x7f1006a5;
        public  static final  int sensors_analytics_visual_switch_error=0x7f1006ab;

        public  static final  int sensors_analytics_visual_property_error=0x7f1006a3;

        public  static final  int sensors_analytics_visual_property_switch_error=0x7f1006a4;

        public  static final  int sensors_analytics_visual_parseProperty_error=0x7f1006a2;
        public  static final  int sensors_analytics_visual_getProperty_error=0x7f10069d;

        private string() {
        }
    }
}
