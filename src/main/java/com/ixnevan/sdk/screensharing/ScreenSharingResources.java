/*
 * Maps readable names to fixed int identifiers, grouped into nested classes by kind: bools,
 * colors, dimensions, drawables, view ids, layouts and strings. There is no logic and no mutable
 * state; a caller reads a constant such as Strings.tv_ok and passes the number on. Every field is
 * a static final int set from a literal, so each is a Java compile-time constant that javac copies
 * into every class that reads it. Changing a value here therefore has no effect on callers that
 * were already compiled until they are rebuilt. Each group occupies its own numeric band, and no
 * two constants in the file share a value.
 */
package com.ixnevan.sdk.screensharing;

/**
 * A namespace only, with no fields or methods of its own. Each nested class is static, so no outer
 * instance is needed to reach a group. Reading a constant variable does not trigger class
 * initialization, so nothing here runs when a value is used. The same simple name can occur in
 * several groups, such as tv_widget_website_url in Drawables, Ids and Layouts, so every use must
 * be qualified with its group.
 */
public final class ScreenSharingResources
{
  /**
   * Eight identifiers, numbered 2131034122 through 2131034129 in listing order with no gaps. Each
   * field is an int, not a boolean, so its number says nothing about whether the named condition
   * holds. All eight values are non-zero, so a test such as tv_isHost != 0 would always be true.
   */
  public static final class Bools
  {
    /**
     * Lowest value of the band. The next seven entries each rise by one, so the band ends at
     * 2131034129 with tv_isScreenSharingSDK.
     */
    public static final int tv_isBlackBerry = 2131034122;

    public static final int tv_isHost = 2131034123;

    public static final int tv_isMeeting = 2131034124;

    /**
     * tv_isQuickSupport (2131034125), tv_isQuickSupportFromPlayStore (2131034126) and
     * tv_isQuickSupportFromSamsungApps (2131034127) are three distinct constants. Code that checks
     * one of them does not cover the other two.
     */
    public static final int tv_isQuickSupport = 2131034125;

    public static final int tv_isQuickSupportFromPlayStore = 2131034126;

    public static final int tv_isQuickSupportFromSamsungApps = 2131034127;

    public static final int tv_isRemoteControl = 2131034128;

    public static final int tv_isScreenSharingSDK = 2131034129;
  }

  /**
   * Twenty identifiers running from 2131099899 to 2131099918 without gaps. They follow
   * character-by-character name order, in which capital letters sort before lowercase ones, so
   * tv_BrightTextColor through tv_GreyTextColor come first. The numbers are sequential keys, not
   * encodings of a color: two neighbouring constants differing by one says nothing about how alike
   * their shades are.
   */
  public static final class Colors
  {
    public static final int tv_BrightTextColor = 2131099899;

    public static final int tv_ButtonBackgroundColor = 2131099900;

    public static final int tv_DarkTextColor = 2131099901;

    public static final int tv_GreyTextColor = 2131099902;

    public static final int tv_backgroundBar = 2131099903;

    public static final int tv_backgroundPreferenceCategory = 2131099904;

    public static final int tv_backgroundSpecialKeyboard = 2131099905;

    /**
     * The name order puts End before Start. tv_colorButtonSlectionEnd is 2131099906 and
     * tv_colorButtonSlectionStart is 2131099907. The tab pair at 2131099909 and 2131099910 follows
     * the same pattern, so the larger number is not the first step of a gradient.
     */
    public static final int tv_colorButtonSlectionEnd = 2131099906;

    public static final int tv_colorButtonSlectionStart = 2131099907;

    public static final int tv_colorRecommendation = 2131099908;

    public static final int tv_colorTabSlectionEnd = 2131099909;

    public static final int tv_colorTabSlectionStart = 2131099910;

    /**
     * tv_colorTextBright (2131099911) and tv_BrightTextColor (2131099899) are separate constants
     * with similar names. Swapping one for the other changes which entry is referenced.
     */
    public static final int tv_colorTextBright = 2131099911;

    public static final int tv_colorTextBrightGrey = 2131099912;

    public static final int tv_colorTextDark = 2131099913;

    public static final int tv_colorTextGrey = 2131099914;

    public static final int tv_colorTextGreyBright = 2131099915;

    public static final int tv_content_bg_color = 2131099916;

    public static final int tv_holo_blue_light = 2131099917;

    public static final int tv_holo_grey_light = 2131099918;
  }

  /**
   * Seventeen identifiers from 2131165475 to 2131165491, consecutive and in name order. They are
   * keys, not sizes: tv_content_padding_left holds 2131165477, which is not a pixel count, so
   * arithmetic on these fields yields nothing meaningful.
   */
  public static final class Dimens
  {
    public static final int tv_content_horizontal_position_correction = 2131165475;

    public static final int tv_content_padding_bottom = 2131165476;

    public static final int tv_content_padding_left = 2131165477;

    public static final int tv_content_padding_right = 2131165478;

    public static final int tv_content_padding_top = 2131165479;

    public static final int tv_custom_notification_icon_layout_width = 2131165480;

    public static final int tv_qs_virtualbuttonbar_height = 2131165481;

    public static final int tv_qs_virtualbuttonbar_margin_items = 2131165482;

    public static final int tv_qs_virtualbuttonbar_margin_logo = 2131165483;

    /**
     * The overlay hitbox offsets (x 2131165484, y 2131165485) and the trash hitbox offsets (x
     * 2131165487, y 2131165488) form two independent x/y pairs. tv_session_overlay_icon_initial_y
     * sits between them at 2131165486.
     */
    public static final int tv_session_overlay_hitbox_offset_x = 2131165484;

    public static final int tv_session_overlay_hitbox_offset_y = 2131165485;

    public static final int tv_session_overlay_icon_initial_y = 2131165486;

    public static final int tv_session_trash_hitbox_offset_x = 2131165487;

    public static final int tv_session_trash_hitbox_offset_y = 2131165488;

    /**
     * This hotspot pair shares only part of its name with Drawables.tv_show_marker. The numbers
     * 2131165489 and 2131165490 have no arithmetic relation to that drawable's 2131231095.
     */
    public static final int tv_show_marker_hotspot_x = 2131165489;

    public static final int tv_show_marker_hotspot_y = 2131165490;

    public static final int tv_widget_teamviewer_offset_y = 2131165491;
  }

  /**
   * Thirty identifiers. Twenty-eight tv_ entries run without gaps from 2131231069 to 2131231096 in
   * name order. The two entries without the tv_ prefix sit apart at 2131230927 and 2131230917, and
   * the larger one is listed first, so the group is not sorted by value. One drawable's number
   * cannot be derived from another's by adding an offset.
   */
  public static final class Drawables
  {
    /**
     * icon_recommendation is 2131230927, ten above ic_notification_close on the next line. Both
     * lie below the tv_ run, which starts at 2131231069.
     */
    public static final int icon_recommendation = 2131230927;

    public static final int ic_notification_close = 2131230917;

    public static final int tv_button_back = 2131231069;

    public static final int tv_button_home = 2131231070;

    public static final int tv_button_menu = 2131231071;

    public static final int tv_buttonbar_background = 2131231072;

    public static final int tv_buttonbar_logo = 2131231073;

    public static final int tv_buttonbar_separator = 2131231074;

    public static final int tv_content_arrow_left = 2131231075;

    public static final int tv_content_arrow_right = 2131231076;

    public static final int tv_content_bottom_left = 2131231077;

    public static final int tv_content_bottom_right = 2131231078;

    public static final int tv_content_middle_bottom = 2131231079;

    public static final int tv_content_middle_left = 2131231080;

    public static final int tv_content_middle_right = 2131231081;

    public static final int tv_content_middle_top = 2131231082;

    public static final int tv_content_top_left = 2131231083;

    public static final int tv_content_top_right = 2131231084;

    /**
     * tv_cursor (2131231085) and tv_cursor_nodpi (2131231086) are adjacent but distinct. Choosing
     * between them means naming the constant, not adjusting the number.
     */
    public static final int tv_cursor = 2131231085;

    public static final int tv_cursor_nodpi = 2131231086;

    public static final int tv_holo_light_button = 2131231087;

    public static final int tv_mouse_off = 2131231088;

    public static final int tv_notification_icon = 2131231089;

    public static final int tv_overlay_session_icon = 2131231090;

    /**
     * The trash and trash_hovered names recur in three groups, each time with different values:
     * here 2131231091 and 2131231092, in Ids 2131427855 and 2131427856, and in Layouts 2131624083
     * and 2131624084.
     */
    public static final int tv_overlay_session_trash = 2131231091;

    public static final int tv_overlay_session_trash_hovered = 2131231092;

    public static final int tv_ping = 2131231093;

    public static final int tv_rs_control_notification_icon = 2131231094;

    public static final int tv_show_marker = 2131231095;

    /**
     * Highest Drawables value, 2131231096. The same name in Ids is 2131427864 and in Layouts is
     * 2131624089.
     */
    public static final int tv_widget_website_url = 2131231096;
  }

  /**
   * Twenty-two identifiers. Two come first, 2131427479 and 2131427780. The tv_ entries then run in
   * name order from 2131427837, but with jumps: 2131427846 is followed by 2131427848, 2131427851
   * by 2131427854, and 2131427856 by 2131427862. A loop stepping through this range one by one
   * would reach numbers that belong to no constant here.
   */
  public static final class Ids
  {
    public static final int custom_notification_layout = 2131427479;

    public static final int sponsored_session_message = 2131427780;

    /**
     * The three dialog button ids are adjacent, 2131427837 to 2131427839. The four separator ids
     * at 2131427842 to 2131427845 are separate constants, so a separator is never addressed
     * through its neighbouring button's id.
     */
    public static final int tv_dialog_button_negative = 2131427837;

    public static final int tv_dialog_button_neutral = 2131427838;

    public static final int tv_dialog_button_positive = 2131427839;

    public static final int tv_dialog_custom_container = 2131427840;

    public static final int tv_dialog_message = 2131427841;

    public static final int tv_dialog_separator_but_neg_neut = 2131427842;

    public static final int tv_dialog_separator_but_neut_pos = 2131427843;

    public static final int tv_dialog_separator_but_top = 2131427844;

    public static final int tv_dialog_separator_title = 2131427845;

    /**
     * tv_dialog_title, 2131427846, is the last value before the first jump. The next constant is
     * 2131427848.
     */
    public static final int tv_dialog_title = 2131427846;

    public static final int tv_notification_close_imageview = 2131427848;

    public static final int tv_notification_main_imageview = 2131427849;

    public static final int tv_notification_text = 2131427850;

    public static final int tv_notification_title = 2131427851;

    /**
     * This view id, 2131427854, is distinct from Layouts.tv_overlay_session at 2131624082, even
     * though the names overlap.
     */
    public static final int tv_overlay_session_imageview = 2131427854;

    public static final int tv_overlay_session_trash = 2131427855;

    public static final int tv_overlay_session_trash_hovered = 2131427856;

    /**
     * The widget ids share names with Layouts.tv_widget_content_main (2131624087) and
     * Layouts.tv_widget_website_url (2131624089), yet each group assigns its own number.
     * tv_widget_content_layout has no namesake in Layouts.
     */
    public static final int tv_widget_content_layout = 2131427862;

    public static final int tv_widget_content_main = 2131427863;

    public static final int tv_widget_website_url = 2131427864;
  }

  /**
   * Ten identifiers spanning 2131624079 to 2131624089. The run skips 2131624085, between
   * tv_overlay_session_trash_hovered and tv_widget_content_dialog, so the count is one less than
   * the span.
   */
  public static final class Layouts
  {
    public static final int tv_dialog_reconnect = 2131624079;

    public static final int tv_dialog_sponsored_session = 2131624080;

    public static final int tv_notification_custom_layout = 2131624081;

    public static final int tv_overlay_session = 2131624082;

    public static final int tv_overlay_session_trash = 2131624083;

    public static final int tv_overlay_session_trash_hovered = 2131624084;

    public static final int tv_widget_content_dialog = 2131624086;

    public static final int tv_widget_content_main = 2131624087;

    public static final int tv_widget_content_waiting_view = 2131624088;

    public static final int tv_widget_website_url = 2131624089;
  }

  /**
   * The largest group: 272 identifiers forming one unbroken run from 2131886976 to 2131887247.
   * They follow the order in which the names sort character by character, so names led by
   * uppercase letters, such as tv_IDS_... and tv_NewMajorVersion, come before tv_connect. Every
   * value is a literal, so adding or renaming an entry does not renumber the others by itself.
   */
  public static final class Strings
  {
    /**
     * First and lowest value of the band, 2131886976. tv_toastSavingFailed closes the band at
     * 2131887247.
     */
    public static final int tv_Connection_lost = 2131886976;

    public static final int tv_IDS_ACCESS_ASKCONFIRMATION_FORREMOTECONTROL = 2131886977;

    public static final int tv_IDS_ACCESS_CONFIRMFOR = 2131886978;

    public static final int tv_IDS_AUTH_RETRY = 2131886979;

    public static final int tv_IDS_AUTH_RETRY_DYN_OR_FIXED_PWD = 2131886980;

    public static final int tv_IDS_AUTH_RETRY_PRES_PWD = 2131886981;

    /**
     * Eighty-four tv_IDS_BUDDY_SERVERERROR_ constants, with suffixes 1 to 84, hold the consecutive
     * values 2131886982 through 2131887065. They are ordered by the suffix read as text, not as a
     * number.
     */
    public static final int tv_IDS_BUDDY_SERVERERROR_1 = 2131886982;

    public static final int tv_IDS_BUDDY_SERVERERROR_10 = 2131886983;

    public static final int tv_IDS_BUDDY_SERVERERROR_11 = 2131886984;

    public static final int tv_IDS_BUDDY_SERVERERROR_12 = 2131886985;

    public static final int tv_IDS_BUDDY_SERVERERROR_13 = 2131886986;

    public static final int tv_IDS_BUDDY_SERVERERROR_14 = 2131886987;

    public static final int tv_IDS_BUDDY_SERVERERROR_15 = 2131886988;

    public static final int tv_IDS_BUDDY_SERVERERROR_16 = 2131886989;

    public static final int tv_IDS_BUDDY_SERVERERROR_17 = 2131886990;

    public static final int tv_IDS_BUDDY_SERVERERROR_18 = 2131886991;

    public static final int tv_IDS_BUDDY_SERVERERROR_19 = 2131886992;

    /**
     * Text order of the suffixes puts _2 directly after _19: _19 is 2131886992 and _2 is
     * 2131886993, while _9 is 2131887065. An identifier cannot be computed as a base value plus
     * the suffix. Code that maps a number to one of these must name each constant, for example in
     * switch case labels, which is allowed because they are compile-time constants.
     */
    public static final int tv_IDS_BUDDY_SERVERERROR_2 = 2131886993;

    public static final int tv_IDS_BUDDY_SERVERERROR_20 = 2131886994;

    public static final int tv_IDS_BUDDY_SERVERERROR_21 = 2131886995;

    public static final int tv_IDS_BUDDY_SERVERERROR_22 = 2131886996;

    public static final int tv_IDS_BUDDY_SERVERERROR_23 = 2131886997;

    public static final int tv_IDS_BUDDY_SERVERERROR_24 = 2131886998;

    public static final int tv_IDS_BUDDY_SERVERERROR_25 = 2131886999;

    public static final int tv_IDS_BUDDY_SERVERERROR_26 = 2131887000;

    public static final int tv_IDS_BUDDY_SERVERERROR_27 = 2131887001;

    public static final int tv_IDS_BUDDY_SERVERERROR_28 = 2131887002;

    public static final int tv_IDS_BUDDY_SERVERERROR_29 = 2131887003;

    public static final int tv_IDS_BUDDY_SERVERERROR_3 = 2131887004;

    public static final int tv_IDS_BUDDY_SERVERERROR_30 = 2131887005;

    public static final int tv_IDS_BUDDY_SERVERERROR_31 = 2131887006;

    public static final int tv_IDS_BUDDY_SERVERERROR_32 = 2131887007;

    public static final int tv_IDS_BUDDY_SERVERERROR_33 = 2131887008;

    public static final int tv_IDS_BUDDY_SERVERERROR_34 = 2131887009;

    public static final int tv_IDS_BUDDY_SERVERERROR_35 = 2131887010;

    public static final int tv_IDS_BUDDY_SERVERERROR_36 = 2131887011;

    public static final int tv_IDS_BUDDY_SERVERERROR_37 = 2131887012;

    public static final int tv_IDS_BUDDY_SERVERERROR_38 = 2131887013;

    public static final int tv_IDS_BUDDY_SERVERERROR_39 = 2131887014;

    public static final int tv_IDS_BUDDY_SERVERERROR_4 = 2131887015;

    public static final int tv_IDS_BUDDY_SERVERERROR_40 = 2131887016;

    public static final int tv_IDS_BUDDY_SERVERERROR_41 = 2131887017;

    public static final int tv_IDS_BUDDY_SERVERERROR_42 = 2131887018;

    public static final int tv_IDS_BUDDY_SERVERERROR_43 = 2131887019;

    public static final int tv_IDS_BUDDY_SERVERERROR_44 = 2131887020;

    public static final int tv_IDS_BUDDY_SERVERERROR_45 = 2131887021;

    public static final int tv_IDS_BUDDY_SERVERERROR_46 = 2131887022;

    public static final int tv_IDS_BUDDY_SERVERERROR_47 = 2131887023;

    public static final int tv_IDS_BUDDY_SERVERERROR_48 = 2131887024;

    public static final int tv_IDS_BUDDY_SERVERERROR_49 = 2131887025;

    public static final int tv_IDS_BUDDY_SERVERERROR_5 = 2131887026;

    public static final int tv_IDS_BUDDY_SERVERERROR_50 = 2131887027;

    public static final int tv_IDS_BUDDY_SERVERERROR_51 = 2131887028;

    public static final int tv_IDS_BUDDY_SERVERERROR_52 = 2131887029;

    public static final int tv_IDS_BUDDY_SERVERERROR_53 = 2131887030;

    public static final int tv_IDS_BUDDY_SERVERERROR_54 = 2131887031;

    public static final int tv_IDS_BUDDY_SERVERERROR_55 = 2131887032;

    public static final int tv_IDS_BUDDY_SERVERERROR_56 = 2131887033;

    public static final int tv_IDS_BUDDY_SERVERERROR_57 = 2131887034;

    public static final int tv_IDS_BUDDY_SERVERERROR_58 = 2131887035;

    public static final int tv_IDS_BUDDY_SERVERERROR_59 = 2131887036;

    public static final int tv_IDS_BUDDY_SERVERERROR_6 = 2131887037;

    public static final int tv_IDS_BUDDY_SERVERERROR_60 = 2131887038;

    public static final int tv_IDS_BUDDY_SERVERERROR_61 = 2131887039;

    public static final int tv_IDS_BUDDY_SERVERERROR_62 = 2131887040;

    public static final int tv_IDS_BUDDY_SERVERERROR_63 = 2131887041;

    public static final int tv_IDS_BUDDY_SERVERERROR_64 = 2131887042;

    public static final int tv_IDS_BUDDY_SERVERERROR_65 = 2131887043;

    public static final int tv_IDS_BUDDY_SERVERERROR_66 = 2131887044;

    public static final int tv_IDS_BUDDY_SERVERERROR_67 = 2131887045;

    public static final int tv_IDS_BUDDY_SERVERERROR_68 = 2131887046;

    public static final int tv_IDS_BUDDY_SERVERERROR_69 = 2131887047;

    public static final int tv_IDS_BUDDY_SERVERERROR_7 = 2131887048;

    public static final int tv_IDS_BUDDY_SERVERERROR_70 = 2131887049;

    public static final int tv_IDS_BUDDY_SERVERERROR_71 = 2131887050;

    public static final int tv_IDS_BUDDY_SERVERERROR_72 = 2131887051;

    public static final int tv_IDS_BUDDY_SERVERERROR_73 = 2131887052;

    public static final int tv_IDS_BUDDY_SERVERERROR_74 = 2131887053;

    public static final int tv_IDS_BUDDY_SERVERERROR_75 = 2131887054;

    public static final int tv_IDS_BUDDY_SERVERERROR_76 = 2131887055;

    public static final int tv_IDS_BUDDY_SERVERERROR_77 = 2131887056;

    public static final int tv_IDS_BUDDY_SERVERERROR_78 = 2131887057;

    public static final int tv_IDS_BUDDY_SERVERERROR_79 = 2131887058;

    public static final int tv_IDS_BUDDY_SERVERERROR_8 = 2131887059;

    public static final int tv_IDS_BUDDY_SERVERERROR_80 = 2131887060;

    public static final int tv_IDS_BUDDY_SERVERERROR_81 = 2131887061;

    public static final int tv_IDS_BUDDY_SERVERERROR_82 = 2131887062;

    public static final int tv_IDS_BUDDY_SERVERERROR_83 = 2131887063;

    public static final int tv_IDS_BUDDY_SERVERERROR_84 = 2131887064;

    /**
     * The last SERVERERROR entry, with the highest value of the family, 2131887065.
     */
    public static final int tv_IDS_BUDDY_SERVERERROR_9 = 2131887065;

    /**
     * The three incoming-blocked messages, 2131887066 to 2131887068, directly follow the
     * SERVERERROR run and are separate from the NOROUTE family below.
     */
    public static final int tv_IDS_INCOMING_BLOCKED_DUE_MEETING = 2131887066;

    public static final int tv_IDS_INCOMING_BLOCKED_DUE_MULTIPLE_CONNECTIONS = 2131887067;

    public static final int tv_IDS_INCOMING_BLOCKED_DUE_REMOTECONTROL = 2131887068;

    public static final int tv_IDS_NONCOMMERCIAL = 2131887069;

    public static final int tv_IDS_NONCOMMERCIAL_TITLE = 2131887070;

    public static final int tv_IDS_QUICK_ACCESS_REJECTED = 2131887071;

    public static final int tv_IDS_SESSION_CODE_CREATION_FAILED = 2131887072;

    public static final int tv_IDS_STATUS_AUTHENTICATIONREJECTED = 2131887073;

    public static final int tv_IDS_STATUS_AUTHENTICATION_BLACKLISTED = 2131887074;

    public static final int tv_IDS_STATUS_AUTHENTICATION_BLOCKED = 2131887075;

    public static final int tv_IDS_STATUS_AUTHENTICATION_FAILED = 2131887076;

    public static final int tv_IDS_STATUS_AUTHENTICATION_NOINCOMING = 2131887077;

    public static final int tv_IDS_STATUS_AUTHENTICATION_NOLANCONNECTION = 2131887078;

    public static final int tv_IDS_STATUS_ConnectNoRoute = 2131887079;

    public static final int tv_IDS_STATUS_ConnectToOwnID = 2131887080;

    public static final int tv_IDS_STATUS_INCOMPATIBLE = 2131887081;

    public static final int tv_IDS_STATUS_MOBILE_LICENSE_REQUIRED = 2131887082;

    /**
     * Twenty-six NOROUTE messages run from CommercialUse at 2131887083 to UnknownSupportSessionID
     * at 2131887108, in name order of their suffixes.
     */
    public static final int tv_IDS_STATUS_MSG_NOROUTE_CommercialUse = 2131887083;

    public static final int tv_IDS_STATUS_MSG_NOROUTE_ConnectAlreadyJoined = 2131887084;

    public static final int tv_IDS_STATUS_MSG_NOROUTE_ControlIDNotFound = 2131887085;

    public static final int tv_IDS_STATUS_MSG_NOROUTE_DenyIncoming = 2131887086;

    public static final int tv_IDS_STATUS_MSG_NOROUTE_ExcessiveUse = 2131887087;

    public static final int tv_IDS_STATUS_MSG_NOROUTE_FreeRoutersInUse = 2131887088;

    public static final int tv_IDS_STATUS_MSG_NOROUTE_IdNotFound = 2131887089;

    public static final int tv_IDS_STATUS_MSG_NOROUTE_InvalidCustomerID = 2131887090;

    public static final int tv_IDS_STATUS_MSG_NOROUTE_InvalidLicense = 2131887091;

    public static final int tv_IDS_STATUS_MSG_NOROUTE_InvalidSupporterID = 2131887092;

    public static final int tv_IDS_STATUS_MSG_NOROUTE_KeepAliveInactive = 2131887093;

    public static final int tv_IDS_STATUS_MSG_NOROUTE_KeepAliveLost = 2131887094;

    public static final int tv_IDS_STATUS_MSG_NOROUTE_KeepAliveTimeout = 2131887095;

    public static final int tv_IDS_STATUS_MSG_NOROUTE_LicenseBlocked = 2131887096;

    public static final int tv_IDS_STATUS_MSG_NOROUTE_LicenseExpired = 2131887097;

    public static final int tv_IDS_STATUS_MSG_NOROUTE_LoggedOut = 2131887098;

    public static final int tv_IDS_STATUS_MSG_NOROUTE_MeetingIncompatibleVersion = 2131887099;

    public static final int tv_IDS_STATUS_MSG_NOROUTE_NoControlSupport = 2131887100;

    public static final int tv_IDS_STATUS_MSG_NOROUTE_NoMachineAvailable = 2131887101;

    public static final int tv_IDS_STATUS_MSG_NOROUTE_NoServer = 2131887102;

    /**
     * tv_IDS_STATUS_MSG_NOROUTE_SessionClosed (2131887103) and
     * tv_sdk_IDS_STATUS_MSG_NOROUTE_SessionClosed (2131887238) are different constants. The two
     * SessionExpired entries likewise differ, 2131887104 against 2131887239.
     */
    public static final int tv_IDS_STATUS_MSG_NOROUTE_SessionClosed = 2131887103;

    public static final int tv_IDS_STATUS_MSG_NOROUTE_SessionExpired = 2131887104;

    public static final int tv_IDS_STATUS_MSG_NOROUTE_SessionLimit = 2131887105;

    public static final int tv_IDS_STATUS_MSG_NOROUTE_SmartAccessDenied = 2131887106;

    public static final int tv_IDS_STATUS_MSG_NOROUTE_TimeoutBlock = 2131887107;

    public static final int tv_IDS_STATUS_MSG_NOROUTE_UnknownSupportSessionID = 2131887108;

    /**
     * tv_NewMajorVersion, 2131887109, is not the same entry as
     * tv_errorMessage_PARTNER_NEW_MAJOR_VERSION, 2131887124.
     */
    public static final int tv_NewMajorVersion = 2131887109;

    public static final int tv_connect = 2131887110;

    public static final int tv_connectFailedOlderVersion = 2131887111;

    public static final int tv_connectFailedOlderVersionTitle = 2131887112;

    public static final int tv_connectFailedVersion = 2131887113;

    public static final int tv_connectNoConnection = 2131887114;

    public static final int tv_connecting = 2131887115;

    public static final int tv_connectingPleaseWait = 2131887116;

    public static final int tv_connectingWaitForAccept = 2131887117;

    public static final int tv_errorMessage_FeatureNotAvailable = 2131887118;

    public static final int tv_errorMessage_InternalAndroidError = 2131887119;

    public static final int tv_errorMessage_LoadingNativeScreenshotLibrary = 2131887120;

    public static final int tv_errorMessage_LoadingNativeScreenshotLibrary_Caption = 2131887121;

    public static final int tv_errorMessage_NoStorageAvailableText = 2131887122;

    public static final int tv_errorMessage_NoStorageAvailableTitle = 2131887123;

    public static final int tv_errorMessage_PARTNER_NEW_MAJOR_VERSION = 2131887124;

    public static final int tv_errorMessage_SdkReconnectFailed = 2131887125;

    public static final int tv_errorMessage_UNSUPPORTED_CONNECTION_TYPE = 2131887126;

    public static final int tv_errorMessage_connect_ACTION_CONNECT_ABORT = 2131887127;

    /**
     * The name is spelled AUTHENTIFICATION; a reference must use that exact spelling to compile.
     */
    public static final int tv_errorMessage_connect_ERROR_AUTHENTIFICATION = 2131887128;

    public static final int tv_errorMessage_connect_ERROR_CONNECT_PENDING = 2131887129;

    public static final int tv_errorMessage_connect_ERROR_MASTER_RESPONSE = 2131887130;

    public static final int tv_errorMessage_connect_ERROR_MASTER_UNKNOWN_MEETING_ID = 2131887131;

    public static final int tv_errorMessage_connect_MEETING_OVER = 2131887132;

    public static final int tv_error_pl_login_timeout = 2131887133;

    public static final int tv_filetransfer_access_confirm = 2131887134;

    public static final int tv_filetransfer_access_denied = 2131887135;

    public static final int tv_filetransfer_dialog_file_exists_header = 2131887136;

    public static final int tv_filetransfer_dialog_file_exists_override = 2131887137;

    public static final int tv_filetransfer_dialog_file_exists_resume = 2131887138;

    public static final int tv_filetransfer_dialog_file_exists_skip = 2131887139;

    public static final int tv_filetransfer_error_create_dir_failed = 2131887140;

    public static final int tv_filetransfer_error_drop_root = 2131887141;

    public static final int tv_filetransfer_error_filesystem = 2131887142;

    public static final int tv_filetransfer_error_opdenied = 2131887143;

    public static final int tv_filetransfer_external_storage = 2131887144;

    public static final int tv_filetransfer_my_desktop = 2131887145;

    public static final int tv_filetransfer_my_documents = 2131887146;

    public static final int tv_filetransfer_my_downloads = 2131887147;

    public static final int tv_filetransfer_my_movies = 2131887148;

    public static final int tv_filetransfer_my_music = 2131887149;

    public static final int tv_filetransfer_my_network = 2131887150;

    public static final int tv_filetransfer_my_photos = 2131887151;

    public static final int tv_filetransfer_my_pictures = 2131887152;

    public static final int tv_filetransfer_session_abort = 2131887153;

    public static final int tv_filetransfer_session_err_fserror = 2131887154;

    public static final int tv_filetransfer_session_err_getdir = 2131887155;

    public static final int tv_filetransfer_session_err_getdiraccess = 2131887156;

    public static final int tv_filetransfer_session_err_invalsession = 2131887157;

    public static final int tv_filetransfer_session_err_other = 2131887158;

    public static final int tv_filetransfer_session_err_servererror = 2131887159;

    public static final int tv_license = 2131887160;

    /**
     * The license entries run from tv_license at 2131887160 to tv_license_server_trial at
     * 2131887173. Their order reflects name sorting only and says nothing about rank between
     * tiers.
     */
    public static final int tv_license_Business = 2131887161;

    public static final int tv_license_Channel_String_P = 2131887162;

    public static final int tv_license_Channel_String_S = 2131887163;

    public static final int tv_license_Corporate = 2131887164;

    public static final int tv_license_Enterprise = 2131887165;

    public static final int tv_license_Free = 2131887166;

    public static final int tv_license_FreeReg = 2131887167;

    public static final int tv_license_Host = 2131887168;

    public static final int tv_license_Premium = 2131887169;

    public static final int tv_license_SB = 2131887170;

    public static final int tv_license_Trial = 2131887171;

    public static final int tv_license_server_Enterprise = 2131887172;

    public static final int tv_license_server_trial = 2131887173;

    public static final int tv_mail_feedback_content = 2131887174;

    public static final int tv_mail_feedback_receiver = 2131887175;

    public static final int tv_mail_feedback_subject = 2131887176;

    public static final int tv_message_TcpReconnectStarted = 2131887177;

    public static final int tv_message_TcpReconnectStarted_Title = 2131887178;

    public static final int tv_ok = 2131887179;

    public static final int tv_options = 2131887180;

    public static final int tv_options_Automatic = 2131887181;

    public static final int tv_options_ConnectionLogEmailText = 2131887182;

    public static final int tv_options_ConnectionLogSubject = 2131887183;

    public static final int tv_options_CrashLogDefaultReceiver = 2131887184;

    public static final int tv_options_CrashLogDefaultSubject = 2131887185;

    public static final int tv_options_CrashLogDefaultText = 2131887186;

    /**
     * This trio of auto-locking labels (2131887188 to 2131887190) parallels the
     * tv_options_autolock_key_ trio at 2131887203 to 2131887205. The pairs match by name only; no
     * shared number links Always to always.
     */
    public static final int tv_options_EnableAutoLocking = 2131887187;

    public static final int tv_options_EnableAutoLocking_Always = 2131887188;

    public static final int tv_options_EnableAutoLocking_AutoSelect = 2131887189;

    public static final int tv_options_EnableAutoLocking_Disable = 2131887190;

    public static final int tv_options_EventLog = 2131887191;

    public static final int tv_options_EventLogDefaultReceiver = 2131887192;

    public static final int tv_options_EventLogDefaultSubject = 2131887193;

    public static final int tv_options_EventLogEmailText = 2131887194;

    public static final int tv_options_InputMethod = 2131887195;

    public static final int tv_options_InputMethodMouse = 2131887196;

    public static final int tv_options_InputMethodTouch = 2131887197;

    public static final int tv_options_OptimizeQuality = 2131887198;

    public static final int tv_options_OptimizeSpeed = 2131887199;

    public static final int tv_options_PreferredResolution = 2131887200;

    public static final int tv_options_PreferredResolutionBestFit = 2131887201;

    public static final int tv_options_PreferredResolutionDontChange = 2131887202;

    /**
     * The key trio is ordered always, automatic, disable. The label trio is ordered Always,
     * AutoSelect, Disable, so matching by position happens to pair automatic with AutoSelect.
     */
    public static final int tv_options_autolock_key_always = 2131887203;

    public static final int tv_options_autolock_key_automatic = 2131887204;

    public static final int tv_options_autolock_key_disable = 2131887205;

    public static final int tv_options_meeting_name = 2131887206;

    public static final int tv_options_meeting_name_default_value = 2131887207;

    public static final int tv_protocolNegotiationFailed = 2131887208;

    /**
     * tv_qs_allow (2131887209) and tv_qs_deny (2131887210) are adjacent, but neither value carries
     * meaning beyond identifying its entry.
     */
    public static final int tv_qs_allow = 2131887209;

    public static final int tv_qs_deny = 2131887210;

    public static final int tv_qs_incomingRemoteSupportConnectionMessage = 2131887211;

    public static final int tv_qs_incomingRemoteSupportConnectionTitle = 2131887212;

    public static final int tv_qs_notification_disconnect_text = 2131887213;

    public static final int tv_qs_notification_waiting_content = 2131887214;

    public static final int tv_qs_waiting_message = 2131887215;

    public static final int tv_rs_event_app_installed = 2131887216;

    public static final int tv_rs_event_app_removed = 2131887217;

    public static final int tv_rs_event_clipboard = 2131887218;

    public static final int tv_rs_event_directory_created = 2131887219;

    public static final int tv_rs_event_directory_sent = 2131887220;

    public static final int tv_rs_event_file_deleted = 2131887221;

    public static final int tv_rs_event_process_stopped = 2131887222;

    public static final int tv_rs_event_screenshot_requested = 2131887223;

    public static final int tv_rs_event_screenshot_sent = 2131887224;

    public static final int tv_rs_event_session_started = 2131887225;

    public static final int tv_rs_event_wifi_added = 2131887226;

    public static final int tv_rs_event_wifi_changed = 2131887227;

    public static final int tv_rs_event_wifi_removed = 2131887228;

    public static final int tv_rs_notification_connect_text = 2131887229;

    public static final int tv_rs_notification_connect_ticker = 2131887230;

    public static final int tv_rs_notification_title = 2131887231;

    public static final int tv_rs_nudge_notification_title = 2131887232;

    public static final int tv_rs_screen_notification_text = 2131887233;

    public static final int tv_rs_screen_notification_ticker = 2131887234;

    public static final int tv_rs_screen_notification_title = 2131887235;

    public static final int tv_sdk_EventLogDefaultSubject = 2131887236;

    public static final int tv_sdk_EventLogEmailText = 2131887237;

    /**
     * Only this tv_sdk_ set of NOROUTE messages includes SessionInvalid, 2131887240. The tv_IDS_
     * set above has no entry by that name.
     */
    public static final int tv_sdk_IDS_STATUS_MSG_NOROUTE_SessionClosed = 2131887238;

    public static final int tv_sdk_IDS_STATUS_MSG_NOROUTE_SessionExpired = 2131887239;

    public static final int tv_sdk_IDS_STATUS_MSG_NOROUTE_SessionInvalid = 2131887240;

    /**
     * tv_sdk_incomingRemoteSupportConnectionMessage, 2131887241, is distinct from
     * tv_qs_incomingRemoteSupportConnectionMessage, 2131887211. Both share the
     * tv_qs_incomingRemoteSupportConnectionTitle entry only by convention of name.
     */
    public static final int tv_sdk_incomingRemoteSupportConnectionMessage = 2131887241;

    public static final int tv_send = 2131887242;

    public static final int tv_sendEmail_ActivityNotFoundException = 2131887243;

    public static final int tv_supportedFeatureMessage_NoScreenResChange = 2131887244;

    public static final int tv_teamviewer = 2131887245;

    public static final int tv_tickertext_still_connected = 2131887246;

    /**
     * Highest value in the file, 2131887247, which ends the Strings run.
     */
    public static final int tv_toastSavingFailed = 2131887247;
  }
}
