package com.talreren.app;

public final class R {
    private R() {}

    public static final class color {
        public static int Black=0x7f060000;
        public static int bgColor=0x7f060022;
        public static int black=0x7f060023;
        public static int colorPrimary=0x7f060036;
        public static int headingColor=0x7f060078;
        public static int ic_launcher_background=0x7f06007b;
        public static int notificationColor=0x7f06030a;
        public static int notification_icon_background=0x7f06030c;
        public static int notification_icon_new_background=0x7f06030e;
        public static int transparent=0x7f0604e1;
        public static int unselected_tab=0x7f0604e2;
        public static int unselected_tab1=0x7f0604e3;
        public static int whiteColor=0x7f0604f3;
        public static int whiteCream=0x7f0604f4;

        private color() {}
    }

    public static final class drawable {
        public static int edit_bg_popup=0x7f0800ac;
        public static int firebase_logo=0x7f08010a;
        public static int group=0x7f08010f;
        public static int ic_button_close_bottom_sheet=0x7f080111;
        public static int ic_closed_sheet=0x7f08011a;
        public static int ic_location_map=0x7f08011c;
        public static int ic_map=0x7f080120;
        public static int ic_map_2=0x7f080121;
        public static int ic_placeholder_map=0x7f080129;
        public static int icon_location=0x7f08012c;
        public static int map_pin=0x7f080139;
        public static int map_pin_2=0x7f08013a;
        public static int mcv_action_next=0x7f080145;
        public static int new_arrow=0x7f08016c;
        public static int new_icon_firebase=0x7f08016d;
        public static int new_splash_logo=0x7f08016e;
        public static int notification_png_icon=0x7f080178;
        public static int selected_toggle_icon=0x7f080188;
        public static int send_button_chat=0x7f080189;
        public static int tool_bar_back=0x7f080251;
        public static int un_selected_toggle_icon=0x7f080254;
        public static int cardgift=0x7f080255;
        public static int lock=0x7f080256;
        public static int membership_ic=0x7f080257;
        public static int tick_boxed=0x7f080258;

        private drawable() {}
    }

    public static final class id {
        public static int MiddleBox=0x7f0a0006;
        public static int autocompleteFragmentChoose=0x7f0a0066;
        public static int bottomBox=0x7f0a0075;
        public static int cardSearch=0x7f0a0091;
        public static int img_close=0x7f0a0190;
        public static int iv=0x7f0a019c;
        public static int llParent=0x7f0a01ab;
        public static int mapChoose=0x7f0a01b1;
        public static int rel_top=0x7f0a0254;
        public static int rl_search=0x7f0a025b;
        public static int tickimage=0x7f0a02db;
        public static int topBar=0x7f0a02ee;
        public static int txt_camera=0x7f0a02fc;
        public static int txt_gallary=0x7f0a02fd;

        private id() {}
    }

    public static final class layout {
        public static int activity_choose_location=0x7f0d001c;
        public static int bottom_sheet_gallery_picker=0x7f0d001d;
        public static int dialog_info=0x7f0d0030;
        public static int dummy_layout=0x7f0d0032;
        public static int empty_item=0x7f0d0033;

        private layout() {}
    }

    public static final class mipmap {
        public static int ic_launcher=0x7f100000;
        public static int ic_launcher_foreground=0x7f100001;
        public static int ic_launcher_round=0x7f100002;
        public static int notification_icon=0x7f100003;
        public static int notification_icon_foreground=0x7f100004;
        public static int notification_icon_new=0x7f100005;
        public static int notification_icon_new_foreground=0x7f100006;
        public static int notification_icon_new_round=0x7f100007;
        public static int notification_icon_round=0x7f100008;

        private mipmap() {}
    }

    public static final class string {
        public static int MAPS_API_KEY=0x7f130000;
        public static int app_name=0x7f13001f;
        public static int camera_permission_heading=0x7f13002f;
        public static int camera_permission_title=0x7f130030;
        public static int cancel=0x7f130031;
        public static int com_google_firebase_crashlytics_mapping_file_id=0x7f130038;
        public static int default_notification_channel_id=0x7f13004d;
        public static int default_web_client_id=0x7f13004f;
        public static int exit=0x7f130053;
        public static int firebase_database_url=0x7f130090;
        public static int gcm_defaultSenderId=0x7f130091;
        public static int google_api_key=0x7f130092;
        public static int google_app_id=0x7f130093;
        public static int google_crash_reporting_api_key=0x7f130094;
        public static int google_storage_bucket=0x7f130095;
        public static int location_permission_heading=0x7f13009c;
        public static int location_permission_title=0x7f13009d;
        public static int no=0x7f130146;
        public static int notification_permission_denied_please_enable_from_application_setting_page=0x7f130148;
        public static int notification_permission_is_not_provided_need_this_permission_for_smooth_user_experience=0x7f130149;
        public static int ok=0x7f13014a;
        public static int only_uae_address=0x7f13014b;
        public static int payment_cancel=0x7f130151;
        public static int payment_failed=0x7f130152;
        public static int project_id=0x7f13015b;
        public static int settings=0x7f130163;
        public static int show_notification_permission=0x7f130164;
        public static int storage_permission_heading=0x7f13016c;
        public static int storage_permission_title=0x7f13016d;
        public static int yes=0x7f13032f;

        private string() {}
    }

    public static final class style {
        public static int BottomSheetDialogTheme=0x7f14012a;
        public static int CustomAutocompleteFragment=0x7f14012e;
        public static int CustomBottomSheetStyle=0x7f14012f;
        public static int InputFormBackCard=0x7f140154;
        public static int InputFormBackCardWithStroke=0x7f140155;
        public static int ThemForSplash=0x7f14027c;
        public static int ThemeOverlay_App_DatePicker=0x7f1402ec;
        public static int Theme_Taggy=0x7f1402eb;
        public static int popup_button=0x7f1404e5;

        private style() {}
    }

    public static final class xml {
        public static int file_paths=0x7f160000;
        public static int fileprovider=0x7f160001;

        private xml() {}
    }
}
