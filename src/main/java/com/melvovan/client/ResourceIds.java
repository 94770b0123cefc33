/*
 * Declares named int constants for identifiers, most set inline and four assigned in a static
 * block. Going down the list, the values strictly increase, so no two constants share a value. The
 * names run in sorted string order, which sets that sequence.
 */
package com.melvovan.client;

public final class ResourceIds {
    /**
     * Any new entry needs a value not already used, so that it cannot clash with the others.
     */
    public static final int accessibility_action_clickable_span = 2131296272;
    public static final int accessibility_custom_action_0 = 2131296273;
    /**
     * Suffixes follow string order, not numeric order: _10 is 2131296275 and sits before _2 at
     * 2131296285.
     */
    public static final int accessibility_custom_action_1 = 2131296274;
    public static final int accessibility_custom_action_10 = 2131296275;
    public static final int accessibility_custom_action_11 = 2131296276;
    public static final int accessibility_custom_action_12 = 2131296277;
    public static final int accessibility_custom_action_13 = 2131296278;
    public static final int accessibility_custom_action_14 = 2131296279;
    public static final int accessibility_custom_action_15 = 2131296280;
    public static final int accessibility_custom_action_16 = 2131296281;
    public static final int accessibility_custom_action_17 = 2131296282;
    public static final int accessibility_custom_action_18 = 2131296283;
    public static final int accessibility_custom_action_19 = 2131296284;
    public static final int accessibility_custom_action_2 = 2131296285;
    public static final int accessibility_custom_action_20 = 2131296286;
    public static final int accessibility_custom_action_21 = 2131296287;
    public static final int accessibility_custom_action_22 = 2131296288;
    public static final int accessibility_custom_action_23 = 2131296289;
    public static final int accessibility_custom_action_24 = 2131296290;
    public static final int accessibility_custom_action_25 = 2131296291;
    public static final int accessibility_custom_action_26 = 2131296292;
    public static final int accessibility_custom_action_27 = 2131296293;
    public static final int accessibility_custom_action_28 = 2131296294;
    public static final int accessibility_custom_action_29 = 2131296295;
    public static final int accessibility_custom_action_3 = 2131296296;
    public static final int accessibility_custom_action_30 = 2131296297;
    public static final int accessibility_custom_action_31 = 2131296298;
    public static final int accessibility_custom_action_4 = 2131296299;
    public static final int accessibility_custom_action_5 = 2131296300;
    public static final int accessibility_custom_action_6 = 2131296301;
    public static final int accessibility_custom_action_7 = 2131296302;
    public static final int accessibility_custom_action_8 = 2131296303;
    public static final int accessibility_custom_action_9 = 2131296304;
    /**
     * These action_ entries take consecutive values from 2131296306 to 2131296323.
     */
    public static final int action_bar = 2131296306;
    public static final int action_bar_activity_content = 2131296307;
    public static final int action_bar_container = 2131296308;
    public static final int action_bar_root = 2131296309;
    public static final int action_bar_spinner = 2131296310;
    public static final int action_bar_subtitle = 2131296311;
    public static final int action_bar_title = 2131296312;
    public static final int action_container = 2131296313;
    public static final int action_context_bar = 2131296314;
    public static final int action_divider = 2131296315;
    public static final int action_image = 2131296316;
    public static final int action_menu_divider = 2131296317;
    public static final int action_menu_presenter = 2131296318;
    public static final int action_mode_bar = 2131296319;
    public static final int action_mode_bar_stub = 2131296320;
    public static final int action_mode_close_button = 2131296321;
    public static final int action_text = 2131296322;
    public static final int actions = 2131296323;
    public static final int activity_chooser_view_content = 2131296326;
    public static final int add = 2131296327;
    public static final int alertTitle = 2131296330;
    public static final int async = 2131296340;
    public static final int blocking = 2131296349;
    public static final int buttonPanel = 2131296368;
    public static final int checkbox = 2131296383;
    public static final int checked = 2131296389;
    public static final int chronometer = 2131296390;
    public static final int content = 2131296398;
    public static final int contentPanel = 2131296399;
    public static final int custom = 2131296415;
    public static final int customPanel = 2131296416;
    public static final int decor_content_parent = 2131296424;
    public static final int default_activity_button = 2131296425;
    public static final int dialog_button = 2131296434;
    public static final int edit_query = 2131296450;
    public static final int expand_activities_button = 2131296458;
    public static final int expanded_menu = 2131296459;
    public static final int forever = 2131296476;
    public static final int fragment_container_view_tag = 2131296477;
    public static final int group_divider = 2131296488;
    public static final int home = 2131296491;
    public static final int icon = 2131296495;
    public static final int icon_group = 2131296496;
    public static final int image = 2131296501;
    public static final int info = 2131296503;
    public static final int italic = 2131296505;
    public static final int line1 = 2131296579;
    public static final int line3 = 2131296580;
    public static final int listMode = 2131296582;
    public static final int list_item = 2131296583;
    public static final int ll_btn = 2131296591;
    public static final int message = 2131296663;
    public static final int multiply = 2131296669;
    public static final int none = 2131296673;
    public static final int normal = 2131296674;
    public static final int notification_background = 2131296675;
    public static final int notification_main_column = 2131296676;
    public static final int notification_main_column_container = 2131296677;
    public static final int off = 2131296679;
    public static final int on = 2131296680;
    public static final int parentPanel = 2131296688;
    public static final int progress_circular = 2131296705;
    public static final int progress_horizontal = 2131296706;
    public static final int radio = 2131296712;
    public static final int right_icon = 2131296722;
    public static final int right_side = 2131296723;
    public static final int screen = 2131296749;
    public static final int scrollIndicatorDown = 2131296751;
    public static final int scrollIndicatorUp = 2131296752;
    public static final int scrollView = 2131296753;
    public static final int search_badge = 2131296755;
    public static final int search_bar = 2131296756;
    public static final int search_button = 2131296757;
    public static final int search_close_btn = 2131296758;
    public static final int search_edit_frame = 2131296759;
    public static final int search_go_btn = 2131296760;
    public static final int search_mag_icon = 2131296761;
    public static final int search_plate = 2131296762;
    public static final int search_src_text = 2131296763;
    public static final int search_voice_btn = 2131296764;
    public static final int select_dialog_listview = 2131296767;
    public static final int shortcut = 2131296769;
    public static final int spacer = 2131296781;
    public static final int special_effects_controller_view_tag = 2131296782;
    public static final int split_action_bar = 2131296788;
    public static final int src_atop = 2131296792;
    public static final int src_in = 2131296793;
    public static final int src_over = 2131296794;
    public static final int submenuarrow = 2131296804;
    public static final int submit_area = 2131296805;
    public static final int tabMode = 2131296806;
    /**
     * The tag_ entries run consecutively from 2131296807 to 2131296819.
     */
    public static final int tag_accessibility_actions = 2131296807;
    public static final int tag_accessibility_clickable_spans = 2131296808;
    public static final int tag_accessibility_heading = 2131296809;
    public static final int tag_accessibility_pane_title = 2131296810;
    public static final int tag_on_apply_window_listener = 2131296811;
    public static final int tag_on_receive_content_listener = 2131296812;
    public static final int tag_on_receive_content_mime_types = 2131296813;
    public static final int tag_screen_reader_focusable = 2131296814;
    public static final int tag_state_description = 2131296815;
    public static final int tag_transition_group = 2131296816;
    public static final int tag_unhandled_key_event_manager = 2131296817;
    public static final int tag_unhandled_key_listeners = 2131296818;
    public static final int tag_window_insets_animation_callback = 2131296819;
    public static final int text = 2131296820;
    public static final int text2 = 2131296821;
    public static final int textSpacerNoButtons = 2131296835;
    public static final int textSpacerNoTitle = 2131296836;
    public static final int time = 2131296848;
    public static final int title = 2131296849;
    public static final int titleDividerNoCustom = 2131296850;
    public static final int title_template = 2131296851;
    public static final int topPanel = 2131296854;
    /**
     * These four are blank finals, so they are not compile-time constants. They cannot appear as
     * switch case labels, and other classes read them at run time instead of inlining them.
     */
    public static final int tv_no;
    public static final int tv_title;
    public static final int tv_yes;
    public static final int unchecked = 2131296914;
    public static final int uniform = 2131296915;
    public static final int up = 2131296917;
    public static final int view_tree_lifecycle_owner = 2131296926;
    public static final int view_tree_saved_state_registry_owner = 2131296927;
    public static final int view_tree_view_model_store_owner = 2131296928;
    public static final int visible_removing_fragment_view_tag = 2131296930;
    public static final int wrap_content = 2131296935;
    public static final int wv_update_log;

    static {
        // Their values keep the increasing order: tv_no comes after topPanel (2131296854) and
        // before unchecked (2131296914).
        tv_no = 2131296890;
        tv_title = 2131296909;
        tv_yes = 2131296913;
        // The highest value in the class, one above wrap_content.
        wv_update_log = 2131296936;
    }
}
