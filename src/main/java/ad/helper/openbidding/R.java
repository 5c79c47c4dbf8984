package ad.helper.openbidding;

public final class R {
    private R() {}
    public static final class array {
        private array() {}
        public static final int banner_item_list = 2130837506;
        public static final int native_item_list = 2130837509;
    }
    public static final class color {
        private color() {}
        public static final int black = 2131034177;
        public static final int divColor = 2131034235;
        public static final int purple_200 = 2131034351;
        public static final int purple_500 = 2131034352;
        public static final int purple_700 = 2131034353;
        public static final int teal_200 = 2131034367;
        public static final int teal_700 = 2131034368;
        public static final int white = 2131034426;
    }
    public static final class drawable {
        private drawable() {}
        public static final int activity_btn = 2131165280;
        public static final int activity_btn_normal = 2131165281;
        public static final int activity_btn_press = 2131165282;
        public static final int adcolony = 2131165283;
        public static final int adfit = 2131165284;
        public static final int admanager = 2131165285;
        public static final int admob = 2131165286;
        public static final int adop = 2131165289;
        public static final int adopcoupang = 2131165293;
        public static final int adpie = 2131165294;
        public static final int applovin = 2131165339;
        public static final int atom = 2131165429;
        public static final int border_bottom_stroke = 2131165435;
        public static final int cbimage = 2131165448;
        public static final int coupang = 2131165496;
        public static final int fyber = 2131165578;
        public static final int ic_baseline_chevron_right_24 = 2131165609;
        public static final int ic_baseline_close_24 = 2131165610;
        public static final int icon_arrow_down = 2131165616;
        public static final int icon_arrow_up = 2131165617;
        public static final int icon_close = 2131165618;
        public static final int icon_copy = 2131165619;
        public static final int icon_information = 2131165621;
        public static final int ironsource = 2131165624;
        public static final int mobon = 2131165758;
        public static final int pangle = 2131165775;
        public static final int pubmatic = 2131165787;
        public static final int shape_round_white_fill_color = 2131165789;
        public static final int shape_testtools_tab_gray_fill_color = 2131165790;
        public static final int shape_testtools_tab_white_fill_color = 2131165791;
        public static final int unityads = 2131165980;
        public static final int vungle = 2131165981;
        public static final int xml_circle = 2131165983;
    }
    public static final class id {
        private id() {}
        public static final int AD_BODY = 2131296256;
        public static final int AD_BUTTON = 2131296257;
        public static final int AD_ICON = 2131296258;
        public static final int AD_MAIN = 2131296259;
        public static final int AD_TITLE = 2131296260;
        public static final int adCallToActionButton = 2131296329;
        public static final int adminVertical = 2131296338;
        public static final int adopARPMCloseBtn = 2131296339;
        public static final int adopIconView = 2131296344;
        public static final int appopen_container = 2131296428;
        public static final int appopen_m_container = 2131296429;
        public static final int banner_container = 2131296441;
        public static final int banner_m_container = 2131296445;
        public static final int bannerLayout = 2131296439;
        public static final int btn_common_load = 2131296464;
        public static final int btn_common_reset = 2131296465;
        public static final int btn_common_show = 2131296466;
        public static final int btn_remove = 2131296467;
        public static final int container_native_ad = 2131296508;
        public static final int ecpmLayout = 2131296561;
        public static final int ecpmPercent = 2131296562;
        public static final int ecpmRevInfo = 2131296563;
        public static final int ecpmValue = 2131296564;
        public static final int fab_dev = 2131296620;
        public static final int fl_arpm = 2131296627;
        public static final int fl_support_mediation = 2131296628;
        public static final int fl_support_network = 2131296629;
        public static final int fl_testtool = 2131296630;
        public static final int flutterBannerWidgetLayout = 2131296632;
        public static final int iconGroup = 2131296681;
        public static final int img_icon = 2131296692;
        public static final int imageGroup = 2131296689;
        public static final int impEcpmRevLayout = 2131296694;
        public static final int impLayout = 2131296695;
        public static final int impPercent = 2131296696;
        public static final int impValue = 2131296697;
        public static final int interstitial_container = 2131296712;
        public static final int interstitial_m_container = 2131296715;
        public static final int inventoryNameDesc = 2131296716;
        public static final int inventoryNameLayout = 2131296717;
        public static final int inventoryNameText = 2131296718;
        public static final int inventoryTypeDesc = 2131296719;
        public static final int inventoryTypeLayout = 2131296720;
        public static final int inventoryTypeText = 2131296721;
        public static final int iv_arrow_1 = 2131296729;
        public static final int iv_arrow_2 = 2131296730;
        public static final int iv_arrow_3 = 2131296731;
        public static final int iv_back = 2131296732;
        public static final int iv_detail = 2131296733;
        public static final int iv_logo = 2131296734;
        public static final int iv_mediation_back = 2131296736;
        public static final int layout_ad = 2131296744;
        public static final int layout_date = 2131296747;
        public static final int layout_item = 2131296748;
        public static final int layout_tt_tab = 2131296749;
        public static final int ll_empty = 2131296760;
        public static final int ll_history_list = 2131296761;
        public static final int lv_attach_ad_networks = 2131296762;
        public static final int lv_dettach_ad_networks = 2131296763;
        public static final int main_container = 2131296764;
        public static final int mediaView = 2131296924;
        public static final int mediationTypeDesc = 2131296927;
        public static final int mediationTypeLayout = 2131296928;
        public static final int mediationTypeText = 2131296929;
        public static final int native_ad_container = 2131296940;
        public static final int nativead_m_container = 2131296944;
        public static final int publisherTypeDesc = 2131296998;
        public static final int publisherTypeLayout = 2131296999;
        public static final int publisherTypeText = 2131297000;
        public static final int revLayout = 2131297006;
        public static final int revPercent = 2131297007;
        public static final int revValue = 2131297008;
        public static final int reward_container = 2131297010;
        public static final int reward_m_container = 2131297011;
        public static final int rv_area = 2131297020;
        public static final int rv_arpm_area_list = 2131297021;
        public static final int rv_callback_list = 2131297022;
        public static final int spinner_banner = 2131297060;
        public static final int tb_title = 2131297099;
        public static final int title = 2131297107;
        public static final int top_bar = 2131297114;
        public static final int tv_ad_name = 2131297411;
        public static final int tv_ad_version = 2131297412;
        public static final int tv_area_name = 2131297413;
        public static final int tv_area_zone_id = 2131297414;
        public static final int tv_callback_name = 2131297415;
        public static final int tv_callback_title = 2131297416;
        public static final int tv_callback_value = 2131297417;
        public static final int tv_date_value = 2131297418;
        public static final int tv_desc_1_1 = 2131297419;
        public static final int tv_desc_1_2 = 2131297420;
        public static final int tv_desc_1_2_date = 2131297421;
        public static final int tv_history = 2131297422;
        public static final int tv_history_title = 2131297423;
        public static final int tv_type = 2131297429;
        public static final int txt_body = 2131297430;
        public static final int txt_title = 2131297431;
        public static final int vp_mediation_adtype = 2131297446;
        public static final int vp_type = 2131297447;
        public static final int zoneIdDesc = 2131297459;
        public static final int zoneIdLayout = 2131297460;
        public static final int zoneIdText = 2131297461;
        public static final int zone_item_layout = 2131297462;
    }
    public static final class layout {
        private layout() {}
        public static final int activity_ad_network = 2131492892;
        public static final int activity_arpm_layout = 2131492894;
        public static final int activity_testtools_ad_type = 2131492898;
        public static final int activity_testtools_mediation = 2131492899;
        public static final int ads_item_layout = 2131492904;
        public static final int arpm_area_item_layout = 2131492922;
        public static final int callback_item_layout = 2131492925;
        public static final int dialog_arpm = 2131492936;
        public static final int floating_button_layout = 2131492949;
        public static final int flutter_banner_widget = 2131492950;
        public static final int flutter_nativead_container_widget = 2131492951;
        public static final int fragment_app_open = 2131492952;
        public static final int fragment_app_open_m = 2131492953;
        public static final int fragment_banner_m = 2131492954;
        public static final int fragment_banner_standard = 2131492955;
        public static final int fragment_interstitial = 2131492956;
        public static final int fragment_interstitial_m = 2131492957;
        public static final int fragment_native_ad = 2131492958;
        public static final int fragment_native_ad_m = 2131492959;
        public static final int fragment_reward = 2131492960;
        public static final int fragment_reward_m = 2131492961;
        public static final int histroy_item_layout = 2131492964;
        public static final int include_callback = 2131492973;
        public static final int include_controller = 2131492974;
        public static final int include_controller2 = 2131492975;
        public static final int include_log_history = 2131492976;
        public static final int include_separation = 2131492977;
        public static final int include_testtool_tablayout = 2131492978;
        public static final int include_title_bar = 2131492979;
        public static final int native_ad_view = 2131493040;
        public static final int native_large_ad = 2131493041;
        public static final int native_small_ad = 2131493042;
        public static final int spinner_item = 2131493079;
        public static final int zone_item_layout = 2131493182;
    }
    public static final class string {
        private string() {}
        public static final int floating_sub_network = 2131820802;
        public static final int inventory_name = 2131820816;
        public static final int inventory_type = 2131820817;
        public static final int inventory_zone_id = 2131820818;
        public static final int mediation_type = 2131820845;
        public static final int ok = 2131820858;
        public static final int publisher_type = 2131820866;
        public static final int title_activity_arpm = 2131820898;
        public static final int title_arpm_alert_title = 2131820899;
        public static final int title_arpm_desc1 = 2131820900;
        public static final int title_arpm_desc2 = 2131820901;
        public static final int title_arpm_sub = 2131820902;
    }
    public static final class style {
        private style() {}
        public static final int TestToolsTheme = 2131886379;
    }
}
