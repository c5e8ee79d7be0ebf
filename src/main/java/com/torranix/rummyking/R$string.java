/*
 * Maps 922 names to int constants that identify string resources. The class has no methods besides
 * a private constructor, so it only holds values that callers read as R$string.name. The values
 * start at 0x7f0e0000 and go up by exactly one per field, in declaration order, to 0x7f0e0399.
 * Declaration order is plain character-code order of the names: uppercase names first, then the
 * one name that opens with an underscore, then lowercase names. Each int is a lookup key, not
 * text: code passes it to an Android call such as Context.getString(int) to get the string for the
 * current configuration.
 */
package com.torranix.rummyking;

/** @noextend This class is not intended to be subclassed by clients. */
public final class R$string {

  /**
   * The constructor is private and nothing in the class calls it, so no R$string object can ever
   * exist. Together with the final class modifier, the public static fields are the whole surface.
   * They are reached only through the class name, never through an instance.
   */
  private R$string() {}

  /**
   * This is the first entry, so its low 16 bits are 0x0000, and each later field adds one. A
   * field's position in the list is therefore its value minus 0x7f0e0000. In decimal this value is
   * 2131623936, that is 0x7f × 16777216 + 0x0e × 65536. Every field is a static final int with a
   * literal initializer, which makes it a constant variable: javac copies the number into each
   * calling class, so a caller compiled against one value keeps that value until the caller is
   * recompiled.
   */
  public static final int Acccept_all = 0x7f0e0000;

  /**
   * Bet (0x7f0e0001, decimal 2131623937) and bet (0x7f0e0055) are separate fields with separate
   * IDs. Java names are case sensitive, and sorting by character code puts capital B (code 66)
   * well before the lowercase block, which starts at code 97. Using one where the other was meant
   * still compiles, but it fetches a different resource entry.
   */
  public static final int Bet = 0x7f0e0001;

  public static final int Bottom_Text = 0x7f0e0002;

  /**
   * Chips comes just before Chips_Number because a name that is a prefix of another name ranks
   * first: running out of characters ranks below any further character. The same rule puts Coins
   * at 0x7f0e0006 right before Coins_Number at 0x7f0e0007. The lowercase chips is far away, at
   * 0x7f0e0098.
   */
  public static final int Chips = 0x7f0e0003;

  public static final int Chips_Number = 0x7f0e0004;

  /**
   * Claim here (0x7f0e0005) and claim (0x7f0e009c) differ only in the case of the first letter.
   * The same holds for Discard and discard (0x7f0e0008 and 0x7f0e0110), Enter and enter
   * (0x7f0e000a and 0x7f0e0136), and Sort and sort (0x7f0e001a and 0x7f0e0306). Nothing in the
   * class links these pairs. Each one is its own key.
   */
  public static final int Claim = 0x7f0e0005;

  public static final int Coins = 0x7f0e0006;

  public static final int Coins_Number = 0x7f0e0007;

  public static final int Discard = 0x7f0e0008;

  public static final int Email = 0x7f0e0009;

  public static final int Enter = 0x7f0e000a;

  /**
   * Game_type (0x7f0e000b) sits apart from game_type (0x7f0e0162) and gametype (0x7f0e0168), even
   * though the three names read almost the same. Between the two lowercase ones, game_type sorts
   * first because the underscore (95) ranks below the letter t (116) at the fifth character.
   */
  public static final int Game_type = 0x7f0e000b;

  public static final int Gametext = 0x7f0e000c;

  public static final int Group = 0x7f0e000d;

  public static final int Guest_Login = 0x7f0e000e;

  public static final int Header_Text = 0x7f0e000f;

  public static final int Insufficientbalance = 0x7f0e0010;

  /**
   * Invite_Friends (0x7f0e0011) sits apart from inviteFriends (0x7f0e01ad) and invite_friends
   * (0x7f0e01b1). Among the lowercase forms, inviteFriends comes first because capital F (70)
   * ranks below the underscore (95) at the seventh character.
   */
  public static final int Invite_Friends = 0x7f0e0011;

  public static final int Name = 0x7f0e0012;

  /**
   * Player_Name (0x7f0e0013) and player_name (0x7f0e0262) differ only in capitals. The uppercase
   * one belongs to the block of 31 uppercase names at indices 0 through 30, which all come before
   * index 31.
   */
  public static final int Player_Name = 0x7f0e0013;

  public static final int Profile_pic = 0x7f0e0014;

  public static final int Rate_Header_Text = 0x7f0e0015;

  public static final int Rummy = 0x7f0e0016;

  public static final int Rummy_King_Help = 0x7f0e0017;

  public static final int Seq_txt = 0x7f0e0018;

  public static final int Sorrysomethingwentwrong = 0x7f0e0019;

  public static final int Sort = 0x7f0e001a;

  public static final int Sort_Text = 0x7f0e001b;

  public static final int Tutorial = 0x7f0e001c;

  public static final int Win = 0x7f0e001d;

  /**
   * Winner_Cards is the last name that starts with a capital letter, at index 30 (0x1e). Every
   * name after it starts with an underscore or a lowercase letter. So any new name starting with a
   * capital would rank inside the block that ends here.
   */
  public static final int Winner_Cards = 0x7f0e001e;

  /**
   * _sdcard_dump_hprof falls between the uppercase block and the lowercase block because the
   * underscore has character code 95, above Z (90) and below a (97). Its value 0x7f0e001f makes it
   * the 32nd field, at index 31.
   */
  public static final int _sdcard_dump_hprof = 0x7f0e001f;

  /**
   * abc at 0x7f0e0020 comes before every abc_ name because the shorter name ends first. Apart from
   * that, the bare name and the prefixed names have no link in this class.
   */
  public static final int abc = 0x7f0e0020;

  /**
   * The names that start with abc_ fill 0x7f0e0021 through 0x7f0e003b, which is 27 consecutive
   * IDs. Character-code sorting keeps a shared prefix together, so these entries form one unbroken
   * run.
   */
  public static final int abc_action_bar_home_description = 0x7f0e0021;

  public static final int abc_action_bar_up_description = 0x7f0e0022;

  public static final int abc_action_menu_overflow_description = 0x7f0e0023;

  public static final int abc_action_mode_done = 0x7f0e0024;

  public static final int abc_activity_chooser_view_see_all = 0x7f0e0025;

  public static final int abc_activitychooserview_choose_application = 0x7f0e0026;

  public static final int abc_capital_off = 0x7f0e0027;

  public static final int abc_capital_on = 0x7f0e0028;

  public static final int abc_menu_alt_shortcut_label = 0x7f0e0029;

  public static final int abc_menu_ctrl_shortcut_label = 0x7f0e002a;

  public static final int abc_menu_delete_shortcut_label = 0x7f0e002b;

  public static final int abc_menu_enter_shortcut_label = 0x7f0e002c;

  public static final int abc_menu_function_shortcut_label = 0x7f0e002d;

  public static final int abc_menu_meta_shortcut_label = 0x7f0e002e;

  public static final int abc_menu_shift_shortcut_label = 0x7f0e002f;

  public static final int abc_menu_space_shortcut_label = 0x7f0e0030;

  public static final int abc_menu_sym_shortcut_label = 0x7f0e0031;

  public static final int abc_prepend_shortcut_label = 0x7f0e0032;

  public static final int abc_search_hint = 0x7f0e0033;

  public static final int abc_searchview_description_clear = 0x7f0e0034;

  public static final int abc_searchview_description_query = 0x7f0e0035;

  public static final int abc_searchview_description_search = 0x7f0e0036;

  public static final int abc_searchview_description_submit = 0x7f0e0037;

  public static final int abc_searchview_description_voice = 0x7f0e0038;

  public static final int abc_shareactionprovider_share_with = 0x7f0e0039;

  public static final int abc_shareactionprovider_share_with_application = 0x7f0e003a;

  public static final int abc_toolbar_collapse_description = 0x7f0e003b;

  /**
   * Names mix camelCase and underscores. The ordering only compares character codes, so a capital
   * inside a name ranks below an underscore or a lowercase letter at the same position. For
   * example, addFriendBlockText (0x7f0e003d) comes before add_joker (0x7f0e003e) because F is 70
   * and _ is 95.
   */
  public static final int accountCreditMessage = 0x7f0e003c;

  public static final int addFriendBlockText = 0x7f0e003d;

  public static final int add_joker = 0x7f0e003e;

  public static final int alert = 0x7f0e003f;

  public static final int alert_no_button_hint = 0x7f0e0040;

  public static final int alert_yes_button_hint = 0x7f0e0041;

  public static final int all_sequence_bonus_msg = 0x7f0e0042;

  /**
   * Digits rank below all letters (codes 48 to 57). So alreadytaken2cardspleaseDiscardCard at
   * 0x7f0e0043 comes before alreadytakentheCard at 0x7f0e0044: the first difference is the
   * thirteenth character, 2 (50) against t (116).
   */
  public static final int alreadytaken2cardspleaseDiscardCard = 0x7f0e0043;

  public static final int alreadytakentheCard = 0x7f0e0044;

  public static final int alreadyusemaxDraw2cradsPowerInthisRoundTxt = 0x7f0e0045;

  public static final int amateur = 0x7f0e0046;

  public static final int amateur_previous_day_winners_tv = 0x7f0e0047;

  public static final int amateurleaderboard_tv = 0x7f0e0048;

  public static final int androidx_startup = 0x7f0e0049;

  /**
   * app_id holds only the resource ID. The text behind it, like the text behind every field here,
   * is read at run time from the resource table. Nothing about that text can be learned or changed
   * from this class.
   */
  public static final int app_id = 0x7f0e004a;

  /**
   * Passing one of these IDs to Context.getString(int) returns the string for the current locale
   * and configuration. If the resource table has no entry for the ID, the Android Resources lookup
   * throws Resources.NotFoundException; it does not return null.
   */
  public static final int app_name = 0x7f0e004b;

  public static final int arrangeurcards = 0x7f0e004c;

  public static final int awarded_text = 0x7f0e004d;

  public static final int balanceSavingConfirmationMsg = 0x7f0e004e;

  public static final int balance_not_enough_to_play = 0x7f0e004f;

  public static final int balancenotenoughtoCreateTableMsg = 0x7f0e0050;

  public static final int balancenotenoughtoPlayMsg = 0x7f0e0051;

  public static final int balancenotenoughtoPlayminigamesMsg = 0x7f0e0052;

  public static final int balancetext = 0x7f0e0053;

  public static final int bestOffers = 0x7f0e0054;

  /**
   * bet, betTable, betType_tv, betgame and betgamelobby take five consecutive IDs, 0x7f0e0055 to
   * 0x7f0e0059. They are ordered by the character after bet: end of name first, then T (84).
   * betTable and betType_tv are split by a (97) against y (121), and betgame comes after both
   * because g is 103.
   */
  public static final int bet = 0x7f0e0055;

  public static final int betTable = 0x7f0e0056;

  public static final int betType_tv = 0x7f0e0057;

  public static final int betgame = 0x7f0e0058;

  public static final int betgamelobby = 0x7f0e0059;

  public static final int bl_beginnersLuckTitle = 0x7f0e005a;

  public static final int bl_free = 0x7f0e005b;

  public static final int bl_go_to_lobby = 0x7f0e005c;

  public static final int bl_special_text = 0x7f0e005d;

  public static final int bl_waiting = 0x7f0e005e;

  public static final int block_friend_request_tv = 0x7f0e005f;

  public static final int bonus_hours = 0x7f0e0060;

  public static final int bonus_minutes = 0x7f0e0061;

  public static final int bonus_on_the_way = 0x7f0e0062;

  public static final int bonus_ready_to_claim = 0x7f0e0063;

  public static final int bonus_ready_tv = 0x7f0e0064;

  public static final int bonus_seconds = 0x7f0e0065;

  /**
   * bubby_frnd_req_cancel_msg (0x7f0e0066) sorts just ahead of the buddy_ run because b (98) ranks
   * below d (100) at the third character. The buddy_ names then fill 0x7f0e0067 through
   * 0x7f0e0077, 17 IDs in all.
   */
  public static final int bubby_frnd_req_cancel_msg = 0x7f0e0066;

  /**
   * buddy_Req leads the buddy_ run because its capital R (82) ranks below every lowercase letter
   * that follows the underscore in the other names. It is a separate key from buddy_req
   * (0x7f0e0075) and buddy_request (0x7f0e0076).
   */
  public static final int buddy_Req = 0x7f0e0067;

  public static final int buddy_accept = 0x7f0e0068;

  public static final int buddy_add_frnd = 0x7f0e0069;

  public static final int buddy_add_frnd_block = 0x7f0e006a;

  public static final int buddy_alert_play_tv = 0x7f0e006b;

  public static final int buddy_frnd = 0x7f0e006c;

  public static final int buddy_inv_frnds = 0x7f0e006d;

  public static final int buddy_lb = 0x7f0e006e;

  public static final int buddy_level = 0x7f0e006f;

  public static final int buddy_no_search = 0x7f0e0070;

  public static final int buddy_offline = 0x7f0e0071;

  public static final int buddy_online = 0x7f0e0072;

  public static final int buddy_private_frnds_play_msg = 0x7f0e0073;

  public static final int buddy_reject = 0x7f0e0074;

  public static final int buddy_req = 0x7f0e0075;

  public static final int buddy_request = 0x7f0e0076;

  public static final int buddy_unfriend_tv = 0x7f0e0077;

  public static final int bundles = 0x7f0e0078;

  public static final int button_info_text = 0x7f0e0079;

  public static final int buy_btn_hint = 0x7f0e007a;

  public static final int buy_for = 0x7f0e007b;

  public static final int buy_for_ten = 0x7f0e007c;

  public static final int buychips = 0x7f0e007d;

  public static final int buycoins = 0x7f0e007e;

  public static final int campaign_available = 0x7f0e007f;

  public static final int campaign_error = 0x7f0e0080;

  public static final int campaign_found = 0x7f0e0081;

  public static final int campaign_progress = 0x7f0e0082;

  public static final int campaign_unavailable = 0x7f0e0083;

  /**
   * cancel, cancelFriendRequest, cancel_invitation and cancel_refer take 0x7f0e0084 to 0x7f0e0087.
   * The bare name comes first. The capital F then ranks below the underscore, so the camelCase
   * name comes before both underscore names.
   */
  public static final int cancel = 0x7f0e0084;

  public static final int cancelFriendRequest = 0x7f0e0085;

  public static final int cancel_invitation = 0x7f0e0086;

  public static final int cancel_refer = 0x7f0e0087;

  public static final int cannotDrawafterDiscard = 0x7f0e0088;

  public static final int cannot_edit_name = 0x7f0e0089;

  public static final int cannotpickupaJokerMsg = 0x7f0e008a;

  public static final int cannotusegifts = 0x7f0e008b;

  public static final int cantusethispowermorethantwotimesTxt = 0x7f0e008c;

  /**
   * cardsReplacedonfirstTransaction (0x7f0e008d) comes before cards_auto_sort_msg (0x7f0e008e)
   * because, at the sixth character, R (82) ranks below the underscore (95).
   */
  public static final int cardsReplacedonfirstTransaction = 0x7f0e008d;

  public static final int cards_auto_sort_msg = 0x7f0e008e;

  public static final int cfs_tv = 0x7f0e008f;

  public static final int cfswinTxt = 0x7f0e0090;

  public static final int champ = 0x7f0e0091;

  public static final int changeprofilepictitle = 0x7f0e0092;

  public static final int chat_hint = 0x7f0e0093;

  public static final int chat_text = 0x7f0e0094;

  public static final int chatmsg = 0x7f0e0095;

  public static final int checkboxdesc = 0x7f0e0096;

  public static final int chip_save = 0x7f0e0097;

  public static final int chips = 0x7f0e0098;

  public static final int chips_free = 0x7f0e0099;

  public static final int chipswillbedeductedfromyourAccount = 0x7f0e009a;

  public static final int choose_your_profile_pic = 0x7f0e009b;

  /**
   * claim opens a run of ten IDs, 0x7f0e009c to 0x7f0e00a5. The run includes claim_bonus and the
   * names that extend it, and it ends with claim_now_btn_tv.
   */
  public static final int claim = 0x7f0e009c;

  public static final int claim_bonus = 0x7f0e009d;

  public static final int claim_bonus_btn_txt = 0x7f0e009e;

  public static final int claim_bonus_code_length_validation_msg = 0x7f0e009f;

  public static final int claim_bonus_edittext_hint = 0x7f0e00a0;

  public static final int claim_bonus_empty_text_validation_msg = 0x7f0e00a1;

  public static final int claim_bonus_same_code_validation_msg = 0x7f0e00a2;

  public static final int claim_bonus_you_get_tv = 0x7f0e00a3;

  public static final int claim_bonus_your_friend_get_tv = 0x7f0e00a4;

  public static final int claim_now_btn_tv = 0x7f0e00a5;

  public static final int clicksubmitbutton = 0x7f0e00a6;

  public static final int close = 0x7f0e00a7;

  public static final int close_gamewindow_before_login_facebook = 0x7f0e00a8;

  public static final int closegametowatchvideo = 0x7f0e00a9;

  public static final int closegamewindowbeforeClose = 0x7f0e00aa;

  public static final int closegamewindowbeforeloggedout = 0x7f0e00ab;

  public static final int closegamewindowbeforeloginwithfb = 0x7f0e00ac;

  public static final int closegamewindowjoinNewgame = 0x7f0e00ad;

  public static final int code = 0x7f0e00ae;

  /**
   * coinBonus (0x7f0e00af) comes before coins (0x7f0e00b0): at the fifth character, capital B (66)
   * ranks below s (115). This is one more case where a capital in the middle of a name moves it
   * ahead of lowercase neighbours.
   */
  public static final int coinBonus = 0x7f0e00af;

  public static final int coins = 0x7f0e00b0;

  public static final int collapse_txt = 0x7f0e00b1;

  public static final int collect = 0x7f0e00b2;

  public static final int collectBonusChipsEveryday = 0x7f0e00b3;

  public static final int collectCaps = 0x7f0e00b4;

  public static final int collectFreeBonus = 0x7f0e00b5;

  public static final int collect_bonus = 0x7f0e00b6;

  public static final int collectyourReward = 0x7f0e00b7;

  /**
   * The com_facebook_ names fill 0x7f0e00b8 through 0x7f0e00ce, which is 23 IDs. comming_soon at
   * 0x7f0e00cf sits between that run and the common_ names: the underscore in com_ ranks below m,
   * and the i in comming ranks below the o in common.
   */
  public static final int com_facebook_device_auth_instructions = 0x7f0e00b8;

  public static final int com_facebook_image_download_unknown_error = 0x7f0e00b9;

  public static final int com_facebook_internet_permission_error_message = 0x7f0e00ba;

  public static final int com_facebook_internet_permission_error_title = 0x7f0e00bb;

  public static final int com_facebook_like_button_liked = 0x7f0e00bc;

  public static final int com_facebook_like_button_not_liked = 0x7f0e00bd;

  public static final int com_facebook_loading = 0x7f0e00be;

  public static final int com_facebook_loginview_cancel_action = 0x7f0e00bf;

  public static final int com_facebook_loginview_log_in_button = 0x7f0e00c0;

  public static final int com_facebook_loginview_log_in_button_continue = 0x7f0e00c1;

  public static final int com_facebook_loginview_log_in_button_long = 0x7f0e00c2;

  public static final int com_facebook_loginview_log_out_action = 0x7f0e00c3;

  public static final int com_facebook_loginview_log_out_button = 0x7f0e00c4;

  public static final int com_facebook_loginview_logged_in_as = 0x7f0e00c5;

  public static final int com_facebook_loginview_logged_in_using_facebook = 0x7f0e00c6;

  public static final int com_facebook_send_button_text = 0x7f0e00c7;

  public static final int com_facebook_share_button_text = 0x7f0e00c8;

  public static final int com_facebook_smart_device_instructions = 0x7f0e00c9;

  public static final int com_facebook_smart_device_instructions_or = 0x7f0e00ca;

  public static final int com_facebook_smart_login_confirmation_cancel = 0x7f0e00cb;

  public static final int com_facebook_smart_login_confirmation_continue_as = 0x7f0e00cc;

  public static final int com_facebook_smart_login_confirmation_title = 0x7f0e00cd;

  public static final int com_facebook_tooltip_default = 0x7f0e00ce;

  public static final int comming_soon = 0x7f0e00cf;

  /**
   * The common_google_play_services_ names take 0x7f0e00d0 through 0x7f0e00de, which is 15 IDs.
   * After them come common_open_on_phone at 0x7f0e00df and the two common_signin_button_text
   * entries at 0x7f0e00e0 and 0x7f0e00e1.
   */
  public static final int common_google_play_services_enable_button = 0x7f0e00d0;

  public static final int common_google_play_services_enable_text = 0x7f0e00d1;

  public static final int common_google_play_services_enable_title = 0x7f0e00d2;

  public static final int common_google_play_services_install_button = 0x7f0e00d3;

  public static final int common_google_play_services_install_text = 0x7f0e00d4;

  public static final int common_google_play_services_install_title = 0x7f0e00d5;

  public static final int common_google_play_services_notification_channel_name = 0x7f0e00d6;

  public static final int common_google_play_services_notification_ticker = 0x7f0e00d7;

  public static final int common_google_play_services_unknown_issue = 0x7f0e00d8;

  public static final int common_google_play_services_unsupported_text = 0x7f0e00d9;

  public static final int common_google_play_services_update_button = 0x7f0e00da;

  public static final int common_google_play_services_update_text = 0x7f0e00db;

  public static final int common_google_play_services_update_title = 0x7f0e00dc;

  public static final int common_google_play_services_updating_text = 0x7f0e00dd;

  public static final int common_google_play_services_wear_update_text = 0x7f0e00de;

  public static final int common_open_on_phone = 0x7f0e00df;

  public static final int common_signin_button_text = 0x7f0e00e0;

  public static final int common_signin_button_text_long = 0x7f0e00e1;

  public static final int congrats = 0x7f0e00e2;

  public static final int congrats_text = 0x7f0e00e3;

  public static final int congratulations_game = 0x7f0e00e4;

  public static final int congratulations_lobby = 0x7f0e00e5;

  public static final int connect_to = 0x7f0e00e6;

  public static final int contact_us = 0x7f0e00e7;

  public static final int copyright_str = 0x7f0e00e8;

  public static final int createTable = 0x7f0e00e9;

  public static final int daily = 0x7f0e00ea;

  public static final int daily_bns = 0x7f0e00eb;

  public static final int daily_bonus = 0x7f0e00ec;

  public static final int daily_xp_hint = 0x7f0e00ed;

  public static final int dailybonus = 0x7f0e00ee;

  public static final int days = 0x7f0e00ef;

  public static final int deal_bonus_msg = 0x7f0e00f0;

  public static final int deal_show = 0x7f0e00f1;

  public static final int debug_title = 0x7f0e00f2;

  public static final int deckcard = 0x7f0e00f3;

  public static final int default_sms_permission = 0x7f0e00f4;

  /**
   * default_web_client_id is an int ID like every other field. Whatever the string holds is only
   * reachable by looking this ID up at run time.
   */
  public static final int default_web_client_id = 0x7f0e00f5;

  /**
   * The demo_ names fill 0x7f0e00f6 through 0x7f0e010b. That is 22 IDs: 0x10b minus 0xf6 is 21,
   * plus one.
   */
  public static final int demo_bonus_demo_play_msg = 0x7f0e00f6;

  public static final int demo_bonus_header = 0x7f0e00f7;

  public static final int demo_bonus_reward_msg = 0x7f0e00f8;

  public static final int demo_cfs_txt = 0x7f0e00f9;

  public static final int demo_deckcard_txt = 0x7f0e00fa;

  public static final int demo_discard_txt = 0x7f0e00fb;

  public static final int demo_drag_txt = 0x7f0e00fc;

  public static final int demo_game_won = 0x7f0e00fd;

  public static final int demo_groupcards_txt = 0x7f0e00fe;

  public static final int demo_joker_txt = 0x7f0e00ff;

  public static final int demo_onecardaway_txt = 0x7f0e0100;

  public static final int demo_opencard_txt = 0x7f0e0101;

  public static final int demo_opponent_txt = 0x7f0e0102;

  public static final int demo_pureSeq = 0x7f0e0103;

  public static final int demo_secSeq = 0x7f0e0104;

  public static final int demo_show_btn_txt = 0x7f0e0105;

  public static final int demo_show_card_txt = 0x7f0e0106;

  public static final int demo_sort_txt = 0x7f0e0107;

  public static final int demo_submit_btn_txt = 0x7f0e0108;

  public static final int demo_triplet = 0x7f0e0109;

  public static final int demo_you_txt = 0x7f0e010a;

  public static final int demo_your_cards_txt = 0x7f0e010b;

  public static final int describe_hint = 0x7f0e010c;

  public static final int description_text = 0x7f0e010d;

  public static final int descriptionempty_text = 0x7f0e010e;

  public static final int digit = 0x7f0e010f;

  public static final int discard = 0x7f0e0110;

  public static final int discardcaps = 0x7f0e0111;

  public static final int discardftuemsg = 0x7f0e0112;

  public static final int discards = 0x7f0e0113;

  public static final int disconnection_text = 0x7f0e0114;

  public static final int do_you_want_toplay_pTable = 0x7f0e0115;

  public static final int donthavethisPowerTxt = 0x7f0e0116;

  public static final int dontshowthismessageagain = 0x7f0e0117;

  public static final int dontusepowersTxt = 0x7f0e0118;

  public static final int dontusepowerswhendroporwrongshowTxt = 0x7f0e0119;

  public static final int double_up_tv = 0x7f0e011a;

  public static final int doubleup_rewarded_tv = 0x7f0e011b;

  public static final int doyouwanttoContinueMsg = 0x7f0e011c;

  public static final int doyouwanttoCreateTable = 0x7f0e011d;

  public static final int doyouwanttoJoinMsg = 0x7f0e011e;

  public static final int doyouwanttoplayanotherRummyKing = 0x7f0e011f;

  /**
   * drawJoker (0x7f0e0120), draw_2_cards (0x7f0e0121) and draw_joker (0x7f0e0122) are ordered by
   * character code. J (74) ranks below the underscore, and after draw_ the digit 2 (50) ranks
   * below j (106).
   */
  public static final int drawJoker = 0x7f0e0120;

  public static final int draw_2_cards = 0x7f0e0121;

  public static final int draw_joker = 0x7f0e0122;

  public static final int drop = 0x7f0e0123;

  public static final int dropConfirmationMsg = 0x7f0e0124;

  public static final int dropConfirmation_withreplaceMsg = 0x7f0e0125;

  public static final int drop_here = 0x7f0e0126;

  public static final int drop_now = 0x7f0e0127;

  public static final int drop_status = 0x7f0e0128;

  public static final int due_to_disc = 0x7f0e0129;

  public static final int duration = 0x7f0e012a;

  public static final int edit_txt_hint = 0x7f0e012b;

  public static final int eliminaterematchRequest = 0x7f0e012c;

  public static final int email_already_exists = 0x7f0e012d;

  public static final int emailemptytext = 0x7f0e012e;

  public static final int emailrestrict_text = 0x7f0e012f;

  public static final int empty_friends_text = 0x7f0e0130;

  public static final int empty_search_text = 0x7f0e0131;

  public static final int enableftue = 0x7f0e0132;

  public static final int ends_in = 0x7f0e0133;

  public static final int enjoy_using = 0x7f0e0134;

  public static final int enjoying_rummking_txt = 0x7f0e0135;

  public static final int enter = 0x7f0e0136;

  public static final int enter_otp = 0x7f0e0137;

  public static final int errorConctingtheServer = 0x7f0e0138;

  public static final int error_purchasing = 0x7f0e0139;

  public static final int ex = 0x7f0e013a;

  public static final int excited_playing = 0x7f0e013b;

  public static final int exclusivechips = 0x7f0e013c;

  public static final int exitConfirmationMsg = 0x7f0e013d;

  public static final int expand_txt = 0x7f0e013e;

  public static final int facebookLogin = 0x7f0e013f;

  public static final int failedtosendgifttryagainlater = 0x7f0e0140;

  public static final int fb_login_msg = 0x7f0e0141;

  public static final int fcm_fallback_notification_channel_label = 0x7f0e0142;

  /**
   * fifty holds 0x7f0e0143, decimal 2131624259, like any other resource ID here. The word in the
   * name has no numeric meaning in code. The same goes for fifty_thousand, five_hundred,
   * five_thousand, ninety_nine, sixty_coins, three_thousand and twenty_thousand.
   */
  public static final int fifty = 0x7f0e0143;

  public static final int fifty_thousand = 0x7f0e0144;

  public static final int find_seat = 0x7f0e0145;

  public static final int firebase_database_url = 0x7f0e0146;

  public static final int five_hundred = 0x7f0e0147;

  public static final int five_thousand = 0x7f0e0148;

  public static final int for_only = 0x7f0e0149;

  public static final int forwatching_video_text = 0x7f0e014a;

  public static final int foryou = 0x7f0e014b;

  public static final int free = 0x7f0e014c;

  public static final int free_chips = 0x7f0e014d;

  public static final int free_instant_chips = 0x7f0e014e;

  public static final int free_tv = 0x7f0e014f;

  public static final int freebonus_hint = 0x7f0e0150;

  public static final int freebonus_instant_chips = 0x7f0e0151;

  public static final int freebonus_refer_friends = 0x7f0e0152;

  public static final int freebonus_title = 0x7f0e0153;

  public static final int friend_req_sent = 0x7f0e0154;

  public static final int friend_requests_tv = 0x7f0e0155;

  public static final int friends = 0x7f0e0156;

  public static final int friends_referral = 0x7f0e0157;

  public static final int friends_referral_text_msg = 0x7f0e0158;

  /**
   * friendsentPTRequest (0x7f0e0159) and friendsentPTrequest (0x7f0e015a) differ only in the case
   * of one letter. Capital R (82) ranks below lowercase r (114), so the capitalized one comes
   * first. They are two separate keys and can easily be swapped by mistake.
   */
  public static final int friendsentPTRequest = 0x7f0e0159;

  public static final int friendsentPTrequest = 0x7f0e015a;

  public static final int frnds_heading = 0x7f0e015b;

  public static final int ftuiopencard = 0x7f0e015c;

  public static final int ga_trackingId = 0x7f0e015d;

  public static final int game_basics = 0x7f0e015e;

  public static final int game_hello_champ_msg = 0x7f0e015f;

  public static final int game_info = 0x7f0e0160;

  public static final int game_lost_tv = 0x7f0e0161;

  public static final int game_type = 0x7f0e0162;

  public static final int game_type_text = 0x7f0e0163;

  public static final int game_welcome_msg = 0x7f0e0164;

  public static final int gameinfo = 0x7f0e0165;

  public static final int gameisLocked = 0x7f0e0166;

  public static final int gamerules_text = 0x7f0e0167;

  public static final int gametype = 0x7f0e0168;

  public static final int gcm_defaultSenderId = 0x7f0e0169;

  public static final int generaltext = 0x7f0e016a;

  public static final int get = 0x7f0e016b;

  public static final int getfreeChips_tv = 0x7f0e016c;

  public static final int getfreeCoins_tv = 0x7f0e016d;

  public static final int gg_integration_error = 0x7f0e016e;

  public static final int gg_theme_id_complete_label = 0x7f0e016f;

  public static final int gg_theme_id_label = 0x7f0e0170;

  public static final int ggpanel = 0x7f0e0171;

  public static final int gift_sent_successfully = 0x7f0e0172;

  public static final int giftamtdeductiontext = 0x7f0e0173;

  public static final int gifts_title = 0x7f0e0174;

  public static final int global = 0x7f0e0175;

  public static final int goldtable_lock_info_locked_text = 0x7f0e0176;

  public static final int goldtable_lock_info_unlocked_text = 0x7f0e0177;

  public static final int goldtable_tv = 0x7f0e0178;

  /**
   * The google_ names from google_api_key through google_storage_bucket take four consecutive IDs,
   * 0x7f0e0179 to 0x7f0e017c. As with every field here, the int says nothing about the stored
   * text.
   */
  public static final int google_api_key = 0x7f0e0179;

  public static final int google_app_id = 0x7f0e017a;

  public static final int google_crash_reporting_api_key = 0x7f0e017b;

  public static final int google_storage_bucket = 0x7f0e017c;

  public static final int got_it = 0x7f0e017d;

  public static final int grab_reward = 0x7f0e017e;

  public static final int greedygame_jenkins_build = 0x7f0e017f;

  public static final int greedygame_profile = 0x7f0e0180;

  public static final int greedygame_sdk_version = 0x7f0e0181;

  public static final int groupCaps = 0x7f0e0182;

  public static final int gt_ad_textview = 0x7f0e0183;

  public static final int gt_bonus_info = 0x7f0e0184;

  public static final int gt_chipswillbedeductedfromyourAccount = 0x7f0e0185;

  public static final int gt_join_free_text = 0x7f0e0186;

  public static final int gt_join_now = 0x7f0e0187;

  public static final int gt_playnow_btn_tv = 0x7f0e0188;

  public static final int guest_fb_invite_txt = 0x7f0e0189;

  public static final int has_sent_rematch = 0x7f0e018a;

  public static final int hello = 0x7f0e018b;

  public static final int hellocgt = 0x7f0e018c;

  public static final int help = 0x7f0e018d;

  public static final int high_xp_points_tv = 0x7f0e018e;

  public static final int history = 0x7f0e018f;

  public static final int historynotAvailable = 0x7f0e0190;

  /**
   * hours (0x7f0e0191), minutes (0x7f0e0223) and seconds (0x7f0e02ce) sit far apart because only
   * alphabetical position decides their IDs. Related names get nearby numbers only when they share
   * a prefix, as bonus_hours, bonus_minutes and bonus_seconds do at 0x7f0e0060, 0x7f0e0061 and
   * 0x7f0e0065.
   */
  public static final int hours = 0x7f0e0191;

  public static final int how_to_discard = 0x7f0e0192;

  public static final int how_to_draw = 0x7f0e0193;

  public static final int how_to_group = 0x7f0e0194;

  public static final int how_to_play_title = 0x7f0e0195;

  public static final int how_to_show = 0x7f0e0196;

  public static final int how_to_sort = 0x7f0e0197;

  public static final int how_to_submit = 0x7f0e0198;

  public static final int iap_purchase_succes_msg = 0x7f0e0199;

  public static final int iappproblemtext = 0x7f0e019a;

  public static final int idle_text = 0x7f0e019b;

  public static final int image_sdk_version = 0x7f0e019c;

  public static final int imageview = 0x7f0e019d;

  public static final int inApp_setup_not_successful = 0x7f0e019e;

  public static final int in_game = 0x7f0e019f;

  public static final int incredible_tv = 0x7f0e01a0;

  public static final int info_text = 0x7f0e01a1;

  public static final int ingameBonus = 0x7f0e01a2;

  public static final int ingamebonusnotetext = 0x7f0e01a3;

  public static final int inmobi_alert_msg = 0x7f0e01a4;

  public static final int inmobi_dontshowthis = 0x7f0e01a5;

  public static final int installWatsAppMsg = 0x7f0e01a6;

  public static final int install_now = 0x7f0e01a7;

  public static final int insufficientbalancetousePowerTxt = 0x7f0e01a8;

  public static final int internetDisconnectMsg = 0x7f0e01a9;

  public static final int invalid_otp = 0x7f0e01aa;

  public static final int invalidemailtext = 0x7f0e01ab;

  public static final int invite = 0x7f0e01ac;

  public static final int inviteFriends = 0x7f0e01ad;

  public static final int inviteToPT = 0x7f0e01ae;

  public static final int invite_buddy_heading = 0x7f0e01af;

  public static final int invite_earn = 0x7f0e01b0;

  public static final int invite_friends = 0x7f0e01b1;

  public static final int invite_friends_text = 0x7f0e01b2;

  public static final int invite_limit = 0x7f0e01b3;

  public static final int invite_table_is_locked = 0x7f0e01b4;

  public static final int invitefriends_table_text = 0x7f0e01b5;

  public static final int invitefriends_text = 0x7f0e01b6;

  public static final int inviteurfriendstext = 0x7f0e01b7;

  /**
   * isTablet is an int resource ID like its neighbours, not a boolean. Testing it directly in a
   * condition does not compile in Java; the value behind it has to be fetched as a string through
   * the ID.
   */
  public static final int isTablet = 0x7f0e01b8;

  public static final int issue_text = 0x7f0e01b9;

  public static final int join_back = 0x7f0e01ba;

  public static final int joinback_text = 0x7f0e01bb;

  public static final int joinfree_tv = 0x7f0e01bc;

  public static final int joingamePlayer = 0x7f0e01bd;

  public static final int joker = 0x7f0e01be;

  public static final int jokerftue = 0x7f0e01bf;

  public static final int jokersnotavailabledeckTxt = 0x7f0e01c0;

  public static final int jump_up_points_tv = 0x7f0e01c1;

  public static final int key_rummyTerms = 0x7f0e01c2;

  public static final int last_hand = 0x7f0e01c3;

  public static final int later = 0x7f0e01c4;

  public static final int lb_initializing = 0x7f0e01c5;

  public static final int lb_player_name = 0x7f0e01c6;

  public static final int lb_rank = 0x7f0e01c7;

  public static final int lb_xp_points = 0x7f0e01c8;

  public static final int lb_xp_points_weekly = 0x7f0e01c9;

  /**
   * leaderBoard_header (0x7f0e01ca) comes before every leaderboard_ name because, at the seventh
   * character, capital B (66) ranks below lowercase b (98). The two spellings are distinct keys.
   */
  public static final int leaderBoard_header = 0x7f0e01ca;

  public static final int leaderboard_amateur_tv = 0x7f0e01cb;

  public static final int leaderboard_comptete_tv = 0x7f0e01cc;

  public static final int leaderboard_daily_tv = 0x7f0e01cd;

  public static final int leaderboard_empty_hint = 0x7f0e01ce;

  public static final int leaderboard_share_tv = 0x7f0e01cf;

  public static final int leaderboard_tv = 0x7f0e01d0;

  public static final int leaderboard_tv_amateur = 0x7f0e01d1;

  public static final int leaderboard_tv_weekly = 0x7f0e01d2;

  public static final int league_benefits_tv = 0x7f0e01d3;

  public static final int league_challenge_tv = 0x7f0e01d4;

  public static final int league_level = 0x7f0e01d5;

  public static final int league_level_tv_pending = 0x7f0e01d6;

  public static final int league_reward = 0x7f0e01d7;

  public static final int league_rwd = 0x7f0e01d8;

  public static final int league_share_tv = 0x7f0e01d9;

  public static final int league_text = 0x7f0e01da;

  public static final int league_up_bonus = 0x7f0e01db;

  public static final int league_up_reward = 0x7f0e01dc;

  public static final int league_you_have_progressed = 0x7f0e01dd;

  public static final int leagues_tv = 0x7f0e01de;

  public static final int least_score_bonus_msg = 0x7f0e01df;

  public static final int leaveTableMsg = 0x7f0e01e0;

  public static final int leave_table = 0x7f0e01e1;

  public static final int leavetable = 0x7f0e01e2;

  public static final int lets_play = 0x7f0e01e3;

  public static final int level_bonus = 0x7f0e01e4;

  public static final int level_challenge_tv = 0x7f0e01e5;

  public static final int level_congratulations = 0x7f0e01e6;

  public static final int level_rwd = 0x7f0e01e7;

  public static final int level_text = 0x7f0e01e8;

  public static final int level_up_bonus = 0x7f0e01e9;

  public static final int level_up_reward = 0x7f0e01ea;

  public static final int level_you_have_reached = 0x7f0e01eb;

  public static final int levels = 0x7f0e01ec;

  /**
   * The lg_ names fill 0x7f0e01ed through 0x7f0e01fe, which is 18 IDs. lg_player comes before
   * lg_player_msg_1 because the shorter name ranks first.
   */
  public static final int lg_bonus = 0x7f0e01ed;

  public static final int lg_bronze = 0x7f0e01ee;

  public static final int lg_daily_bonus = 0x7f0e01ef;

  public static final int lg_diamond = 0x7f0e01f0;

  public static final int lg_gold = 0x7f0e01f1;

  public static final int lg_league_up = 0x7f0e01f2;

  public static final int lg_level = 0x7f0e01f3;

  public static final int lg_platinum = 0x7f0e01f4;

  public static final int lg_player = 0x7f0e01f5;

  public static final int lg_player_msg_1 = 0x7f0e01f6;

  public static final int lg_purchase = 0x7f0e01f7;

  public static final int lg_referral = 0x7f0e01f8;

  public static final int lg_rummy_king = 0x7f0e01f9;

  public static final int lg_rwd = 0x7f0e01fa;

  public static final int lg_rwd_msg = 0x7f0e01fb;

  public static final int lg_silver = 0x7f0e01fc;

  public static final int lg_silver_info_tv = 0x7f0e01fd;

  public static final int lg_titanium = 0x7f0e01fe;

  public static final int loading_game_window = 0x7f0e01ff;

  public static final int lobby_fbloginScreen_infotxt = 0x7f0e0200;

  public static final int lobby_pushNotificationScreen_heading = 0x7f0e0201;

  public static final int lobby_pushNotificationScreen_infotxt = 0x7f0e0202;

  public static final int lobby_push_Disable = 0x7f0e0203;

  public static final int lobby_push_enable = 0x7f0e0204;

  public static final int loggedoutConfirmationMsg = 0x7f0e0205;

  public static final int loggedout_text = 0x7f0e0206;

  public static final int logging_in = 0x7f0e0207;

  public static final int loginBonus = 0x7f0e0208;

  public static final int login_get_chips_front_hint = 0x7f0e0209;

  public static final int login_get_chips_rare_hint = 0x7f0e020a;

  public static final int loginfacebook = 0x7f0e020b;

  public static final int loginwithfbtoplay = 0x7f0e020c;

  public static final int logout_text = 0x7f0e020d;

  public static final int matchRequestInProcess = 0x7f0e020e;

  public static final int max_per_game = 0x7f0e020f;

  public static final int max_per_round = 0x7f0e0210;

  public static final int max_players = 0x7f0e0211;

  public static final int mble_already_verified = 0x7f0e0212;

  public static final int media_allow = 0x7f0e0213;

  public static final int media_deny = 0x7f0e0214;

  public static final int medium = 0x7f0e0215;

  public static final int medium_text = 0x7f0e0216;

  public static final int messenger_send_button_text = 0x7f0e0217;

  public static final int mid_join_leave = 0x7f0e0218;

  public static final int mid_join_stay = 0x7f0e0219;

  public static final int mintegral_reward_appdesc = 0x7f0e021a;

  public static final int mintegral_reward_apptitle = 0x7f0e021b;

  public static final int mintegral_reward_clickable_cta_btntext = 0x7f0e021c;

  public static final int mintegral_reward_endcard_ad = 0x7f0e021d;

  public static final int mintegral_reward_endcard_vast_notice = 0x7f0e021e;

  public static final int mintegral_reward_install = 0x7f0e021f;

  public static final int mintegral_splash_count_time_can_skip = 0x7f0e0220;

  public static final int mintegral_splash_count_time_can_skip_not = 0x7f0e0221;

  public static final int mintegral_splash_count_time_can_skip_s = 0x7f0e0222;

  public static final int minutes = 0x7f0e0223;

  public static final int mobile_error = 0x7f0e0224;

  public static final int more_to_level = 0x7f0e0225;

  public static final int music = 0x7f0e0226;

  public static final int my_gifts = 0x7f0e0227;

  public static final int nameemptytext = 0x7f0e0228;

  public static final int native_units = 0x7f0e0229;

  public static final int need_more_chips = 0x7f0e022a;

  public static final int needtodiscardonemoreCard = 0x7f0e022b;

  public static final int negative_number = 0x7f0e022c;

  public static final int net = 0x7f0e022d;

  public static final int newGameRequest = 0x7f0e022e;

  public static final int newOffer = 0x7f0e022f;

  public static final int new_table_text = 0x7f0e0230;

  public static final int next = 0x7f0e0231;

  public static final int next_bonus = 0x7f0e0232;

  public static final int next_game_starts = 0x7f0e0233;

  public static final int nextfreebonustimer = 0x7f0e0234;

  /**
   * The nickname_ names take six IDs, 0x7f0e0235 to 0x7f0e023a, ordered by the word after the
   * underscore: alert, alphabet, already_exists, email_exists, length, text.
   */
  public static final int nickname_alert = 0x7f0e0235;

  public static final int nickname_alphabet = 0x7f0e0236;

  public static final int nickname_already_exists = 0x7f0e0237;

  public static final int nickname_email_exists = 0x7f0e0238;

  public static final int nickname_length = 0x7f0e0239;

  public static final int nickname_text = 0x7f0e023a;

  public static final int ninety_nine = 0x7f0e023b;

  /**
   * no, noPowers, noSmall and no_joker_bonus_msg run from 0x7f0e023c to 0x7f0e023f. After the bare
   * name, P (80) ranks below S (83), and S ranks below the underscore (95).
   */
  public static final int no = 0x7f0e023c;

  public static final int noPowers = 0x7f0e023d;

  public static final int noSmall = 0x7f0e023e;

  public static final int no_joker_bonus_msg = 0x7f0e023f;

  public static final int no_lb_data = 0x7f0e0240;

  public static final int no_pendings_msg = 0x7f0e0241;

  public static final int no_prev_data = 0x7f0e0242;

  public static final int no_ptTable_notifications = 0x7f0e0243;

  public static final int no_thanks = 0x7f0e0244;

  public static final int no_weekly_data = 0x7f0e0245;

  public static final int nopower_tv = 0x7f0e0246;

  public static final int note_tv = 0x7f0e0247;

  /**
   * number_one (0x7f0e0248), number_three (0x7f0e0249) and number_two (0x7f0e024a) follow
   * alphabetical order, not counting order. So the IDs do not rise with the number each name
   * spells.
   */
  public static final int number_one = 0x7f0e0248;

  public static final int number_three = 0x7f0e0249;

  public static final int number_two = 0x7f0e024a;

  public static final int offer_was = 0x7f0e024b;

  /**
   * Because every field is a constant variable, it can be used as a case label in a switch on an
   * int. Two labels for the same value in one switch would not compile, but every field here has a
   * distinct value, so any mix of these names is accepted.
   */
  public static final int ok = 0x7f0e024c;

  public static final int opencard = 0x7f0e024d;

  public static final int opponentPlacedShow = 0x7f0e024e;

  public static final int opponentleaveTableTxt = 0x7f0e024f;

  public static final int opponentleftthetableMsg = 0x7f0e0250;

  public static final int otp_sent_to = 0x7f0e0251;

  public static final int otp_submit = 0x7f0e0252;

  public static final int paytable = 0x7f0e0253;

  public static final int permission_confirmation_hint = 0x7f0e0254;

  public static final int permission_text = 0x7f0e0255;

  public static final int pickonlyoneOpenCarddrawaCardfromDeck = 0x7f0e0256;

  public static final int placedtheshow = 0x7f0e0257;

  public static final int placedwrongshow = 0x7f0e0258;

  public static final int play = 0x7f0e0259;

  public static final int play_with_frnds = 0x7f0e025a;

  public static final int playcoins_tv = 0x7f0e025b;

  public static final int played_well_text = 0x7f0e025c;

  /**
   * player sits at 0x7f0e025d. The player_ names follow at 0x7f0e025e to 0x7f0e0265 in
   * alphabetical order (error, five, four, least_score, name, one, three, two). Then playercards
   * at 0x7f0e0266, because the underscore (95) ranks below c (99).
   */
  public static final int player = 0x7f0e025d;

  public static final int player_error = 0x7f0e025e;

  public static final int player_five = 0x7f0e025f;

  public static final int player_four = 0x7f0e0260;

  public static final int player_least_score = 0x7f0e0261;

  public static final int player_name = 0x7f0e0262;

  public static final int player_one = 0x7f0e0263;

  public static final int player_three = 0x7f0e0264;

  public static final int player_two = 0x7f0e0265;

  public static final int playercards = 0x7f0e0266;

  public static final int players_game = 0x7f0e0267;

  public static final int playnow_champion_play_text = 0x7f0e0268;

  public static final int playnow_champion_text = 0x7f0e0269;

  public static final int playrummy_tv = 0x7f0e026a;

  public static final int please_try_again = 0x7f0e026b;

  public static final int please_wait = 0x7f0e026c;

  public static final int please_wait_while_game_starts = 0x7f0e026d;

  public static final int pleasediscardaCard = 0x7f0e026e;

  public static final int pleasewaitforNextGame = 0x7f0e026f;

  public static final int pleasewaitotherPlayerJointheTable = 0x7f0e0270;

  public static final int plus_tv = 0x7f0e0271;

  public static final int points = 0x7f0e0272;

  public static final int power = 0x7f0e0273;

  public static final int poweralreadyusedinthisHandTxt = 0x7f0e0274;

  public static final int powered_by = 0x7f0e0275;

  public static final int powered_by_caps = 0x7f0e0276;

  public static final int powerftuemsg = 0x7f0e0277;

  public static final int powers = 0x7f0e0278;

  public static final int practice_game_tv = 0x7f0e0279;

  public static final int premium_txt = 0x7f0e027a;

  public static final int previous_day = 0x7f0e027b;

  public static final int previous_day_winners_tv = 0x7f0e027c;

  public static final int previous_week_winners_tv = 0x7f0e027d;

  public static final int priority = 0x7f0e027e;

  public static final int prize = 0x7f0e027f;

  public static final int project_id = 0x7f0e0280;

  public static final int pt_start_game_txt = 0x7f0e0281;

  public static final int pt_table_netChips = 0x7f0e0282;

  public static final int pt_table_uname = 0x7f0e0283;

  public static final int ptn = 0x7f0e0284;

  public static final int purchase_bns = 0x7f0e0285;

  public static final int purchase_bonus = 0x7f0e0286;

  public static final int purchase_failed_tv = 0x7f0e0287;

  public static final int purchasetext = 0x7f0e0288;

  public static final int pureSeq_txt = 0x7f0e0289;

  public static final int pureSequence = 0x7f0e028a;

  public static final int push_notifications = 0x7f0e028b;

  public static final int qaInviteFriends = 0x7f0e028c;

  public static final int qachipsbalance = 0x7f0e028d;

  public static final int qacoinsbalance = 0x7f0e028e;

  public static final int qaconnectFb = 0x7f0e028f;

  public static final int qagameType = 0x7f0e0290;

  public static final int qapurchasecoinsandchips = 0x7f0e0291;

  public static final int qaquickgamePlay = 0x7f0e0292;

  public static final int random_text = 0x7f0e0293;

  public static final int rate = 0x7f0e0294;

  public static final int rate_now = 0x7f0e0295;

  public static final int rate_us = 0x7f0e0296;

  public static final int rate_us_txt = 0x7f0e0297;

  public static final int ratenow_txt = 0x7f0e0298;

  public static final int rateusfeedback = 0x7f0e0299;

  public static final int reShuffilngdeckpleasewaittxt = 0x7f0e029a;

  public static final int reachyouSoonTxt = 0x7f0e029b;

  public static final int refer = 0x7f0e029c;

  public static final int refer_code = 0x7f0e029d;

  public static final int refer_code_success_msg_to_referee = 0x7f0e029e;

  public static final int refer_friend = 0x7f0e029f;

  public static final int refer_friends = 0x7f0e02a0;

  public static final int refer_friends_tv = 0x7f0e02a1;

  public static final int refer_frnd_msg = 0x7f0e02a2;

  public static final int refer_frnds_msg = 0x7f0e02a3;

  public static final int refer_heading = 0x7f0e02a4;

  public static final int refer_limit = 0x7f0e02a5;

  public static final int refer_msg = 0x7f0e02a6;

  public static final int refer_now = 0x7f0e02a7;

  public static final int refer_tab = 0x7f0e02a8;

  public static final int refer_works = 0x7f0e02a9;

  public static final int referalBonus = 0x7f0e02aa;

  public static final int referfriends_text = 0x7f0e02ab;

  public static final int referral_bns = 0x7f0e02ac;

  public static final int referral_bonus = 0x7f0e02ad;

  public static final int referral_code = 0x7f0e02ae;

  public static final int refuel_tv = 0x7f0e02af;

  public static final int registrationfailed = 0x7f0e02b0;

  public static final int reload = 0x7f0e02b1;

  public static final int remind_later = 0x7f0e02b2;

  /**
   * replaceSet (0x7f0e02b3), replaceSet_small (0x7f0e02b4) and replace_set (0x7f0e02b5) are three
   * distinct keys. The camelCase ones come first because S (83) ranks below the underscore.
   * replacedCardsin1TransactionTxt follows at 0x7f0e02b6 because d (100) ranks above the
   * underscore.
   */
  public static final int replaceSet = 0x7f0e02b3;

  public static final int replaceSet_small = 0x7f0e02b4;

  public static final int replace_set = 0x7f0e02b5;

  public static final int replacedCardsin1TransactionTxt = 0x7f0e02b6;

  public static final int report = 0x7f0e02b7;

  public static final int report_us_txt = 0x7f0e02b8;

  public static final int reportalerttext = 0x7f0e02b9;

  public static final int resend_otp = 0x7f0e02ba;

  public static final int result_new_next_game_starts = 0x7f0e02bb;

  public static final int result_new_seconds_in_timer = 0x7f0e02bc;

  public static final int results = 0x7f0e02bd;

  public static final int reward = 0x7f0e02be;

  public static final int reward_points_tv = 0x7f0e02bf;

  public static final int rewards = 0x7f0e02c0;

  public static final int rewards_text = 0x7f0e02c1;

  public static final int rewards_text_info = 0x7f0e02c2;

  public static final int rewards_tv = 0x7f0e02c3;

  public static final int round_id = 0x7f0e02c4;

  public static final int rummy_question_mark = 0x7f0e02c5;

  public static final int same_color_bonus_msg = 0x7f0e02c6;

  public static final int scoreBoardNotAvailabletxt = 0x7f0e02c7;

  public static final int scoreText = 0x7f0e02c8;

  public static final int score_board = 0x7f0e02c9;

  public static final int scoresaretiedDecidingGametxt = 0x7f0e02ca;

  public static final int search = 0x7f0e02cb;

  public static final int search_friend = 0x7f0e02cc;

  public static final int search_menu_title = 0x7f0e02cd;

  /**
   * seconds, seconds_in_timer and seconds_left take 0x7f0e02ce to 0x7f0e02d0: the bare name, then
   * the two extended names ordered by i against l.
   */
  public static final int seconds = 0x7f0e02ce;

  public static final int seconds_in_timer = 0x7f0e02cf;

  public static final int seconds_left = 0x7f0e02d0;

  public static final int select_alert_text = 0x7f0e02d1;

  public static final int select_card_for_show_msg = 0x7f0e02d2;

  public static final int select_gifts = 0x7f0e02d3;

  public static final int select_one_or_more_issues_txt = 0x7f0e02d4;

  public static final int select_profile_pic = 0x7f0e02d5;

  public static final int select_stars_txt = 0x7f0e02d6;

  public static final int selected_friends_invited = 0x7f0e02d7;

  public static final int send = 0x7f0e02d8;

  public static final int send_gifts = 0x7f0e02d9;

  public static final int send_invites = 0x7f0e02da;

  public static final int send_otp = 0x7f0e02db;

  public static final int sendall_txt = 0x7f0e02dc;

  public static final int sent = 0x7f0e02dd;

  public static final int sequence = 0x7f0e02de;

  public static final int sequence_form_tv = 0x7f0e02df;

  public static final int server_error = 0x7f0e02e0;

  public static final int session_id = 0x7f0e02e1;

  public static final int session_text = 0x7f0e02e2;

  public static final int share = 0x7f0e02e3;

  public static final int shareWithfb = 0x7f0e02e4;

  public static final int share_bonus = 0x7f0e02e5;

  public static final int share_bonus_refer = 0x7f0e02e6;

  public static final int share_earn = 0x7f0e02e7;

  public static final int share_getbonus = 0x7f0e02e8;

  public static final int share_glory_textview = 0x7f0e02e9;

  public static final int shareon = 0x7f0e02ea;

  public static final int shop = 0x7f0e02eb;

  public static final int shop_help = 0x7f0e02ec;

  /**
   * The numbered names shop_purchase_hint_1 to _5 sit at 0x7f0e02ed to 0x7f0e02f1, and
   * shop_purchase_note_1 and _2 at 0x7f0e02f3 and 0x7f0e02f4. These digits are compared as
   * characters, so a name ending in _10 would rank between _1 and _2. Counting order and ID order
   * agree only while each suffix is a single digit.
   */
  public static final int shop_purchase_hint_1 = 0x7f0e02ed;

  public static final int shop_purchase_hint_2 = 0x7f0e02ee;

  public static final int shop_purchase_hint_3 = 0x7f0e02ef;

  public static final int shop_purchase_hint_4 = 0x7f0e02f0;

  public static final int shop_purchase_hint_5 = 0x7f0e02f1;

  public static final int shop_purchase_modes = 0x7f0e02f2;

  public static final int shop_purchase_note_1 = 0x7f0e02f3;

  public static final int shop_purchase_note_2 = 0x7f0e02f4;

  public static final int shop_purchase_url = 0x7f0e02f5;

  public static final int show = 0x7f0e02f6;

  public static final int showConfirmationMsg = 0x7f0e02f7;

  public static final int show_cards = 0x7f0e02f8;

  public static final int show_joker = 0x7f0e02f9;

  public static final int show_sequence = 0x7f0e02fa;

  public static final int showftuemsg = 0x7f0e02fb;

  public static final int sixty_coins = 0x7f0e02fc;

  public static final int slot_bet_range = 0x7f0e02fd;

  public static final int slotpoker = 0x7f0e02fe;

  public static final int slots_max_bet = 0x7f0e02ff;

  public static final int slots_min_bet = 0x7f0e0300;

  public static final int slots_payTable = 0x7f0e0301;

  public static final int somethingwentwrongTryAgainLaterTxt = 0x7f0e0302;

  public static final int sorrysomethingwrongtryagain = 0x7f0e0303;

  public static final int sorrythisgamecurrentlyunavailable = 0x7f0e0304;

  public static final int sorrythisgametemporarilyunavailable = 0x7f0e0305;

  public static final int sort = 0x7f0e0306;

  public static final int sortmsg = 0x7f0e0307;

  public static final int sound = 0x7f0e0308;

  public static final int specialSkillBonus = 0x7f0e0309;

  public static final int splash_wifi_refresh_tv = 0x7f0e030a;

  public static final int split = 0x7f0e030b;

  public static final int stakeRummy = 0x7f0e030c;

  public static final int start = 0x7f0e030d;

  public static final int status_bar_notification_info_overflow = 0x7f0e030e;

  public static final int status_text = 0x7f0e030f;

  public static final int submit = 0x7f0e0310;

  public static final int submit_btn = 0x7f0e0311;

  public static final int submit_btn_txt = 0x7f0e0312;

  public static final int submit_confirm_tv = 0x7f0e0313;

  public static final int success_invitation = 0x7f0e0314;

  public static final int surpirse_bonus_offer_text = 0x7f0e0315;

  public static final int surpise_bonus_claim_btn = 0x7f0e0316;

  public static final int surprise_bonus_title = 0x7f0e0317;

  public static final int switch_table_hint = 0x7f0e0318;

  public static final int switch_table_msgagain = 0x7f0e0319;

  public static final int table_id = 0x7f0e031a;

  public static final int table_xp_info = 0x7f0e031b;

  public static final int take_a_moment_to_rate = 0x7f0e031c;

  public static final int tapToAddFriend = 0x7f0e031d;

  public static final int tap_to_refer_text = 0x7f0e031e;

  public static final int taponcardmsg = 0x7f0e031f;

  public static final int tapondeckmsg = 0x7f0e0320;

  public static final int tapongroup = 0x7f0e0321;

  public static final int technicaltext = 0x7f0e0322;

  public static final int thanksforRating = 0x7f0e0323;

  public static final int theme_apply = 0x7f0e0324;

  public static final int theme_buy = 0x7f0e0325;

  public static final int theme_default = 0x7f0e0326;

  public static final int theme_heading = 0x7f0e0327;

  public static final int theme_inuse = 0x7f0e0328;

  public static final int themes_error_msg = 0x7f0e0329;

  public static final int themes_inuse_msg = 0x7f0e032a;

  public static final int themes_note = 0x7f0e032b;

  public static final int three_thousand = 0x7f0e032c;

  public static final int time_format = 0x7f0e032d;

  public static final int timer_increased = 0x7f0e032e;

  public static final int title_activity_pokkt_demo = 0x7f0e032f;

  public static final int today = 0x7f0e0330;

  public static final int todayleaderboard_tv = 0x7f0e0331;

  public static final int total = 0x7f0e0332;

  public static final int total_count_hint = 0x7f0e0333;

  public static final int triplet = 0x7f0e0334;

  public static final int triplet_txt = 0x7f0e0335;

  public static final int try_after_some_time = 0x7f0e0336;

  public static final int try_inbtw_title = 0x7f0e0337;

  public static final int twenty_thousand = 0x7f0e0338;

  public static final int typeofissuetext = 0x7f0e0339;

  public static final int ufinished_tv = 0x7f0e033a;

  public static final int unable_tosend_gift = 0x7f0e033b;

  public static final int unablesendRatingtxt = 0x7f0e033c;

  public static final int unabletosendReportTxt = 0x7f0e033d;

  public static final int unabletosendgiftsinsufficientchips = 0x7f0e033e;

  public static final int unblock_friend_request_tv = 0x7f0e033f;

  public static final int units_default_downloaded = 0x7f0e0340;

  public static final int unlock_achivements = 0x7f0e0341;

  public static final int unlockgame_leveltv = 0x7f0e0342;

  public static final int unlockslotgame_leveltv = 0x7f0e0343;

  public static final int unlockslotgame_tv = 0x7f0e0344;

  public static final int upgrade_msg = 0x7f0e0345;

  public static final int upgrade_now = 0x7f0e0346;

  public static final int upgrade_title = 0x7f0e0347;

  public static final int upgradelist_title = 0x7f0e0348;

  public static final int urfriends_tv = 0x7f0e0349;

  /**
   * useAddJokerPower, useDraw2CardsPower, useReplaceSetPower and used take 0x7f0e034a to
   * 0x7f0e034d. The capitals A (65), D (68) and R (82) all rank below lowercase d (100), so used
   * comes after all three.
   */
  public static final int useAddJokerPower = 0x7f0e034a;

  public static final int useDraw2CardsPower = 0x7f0e034b;

  public static final int useReplaceSetPower = 0x7f0e034c;

  public static final int used = 0x7f0e034d;

  public static final int usedmaxDealMeAgianInthisGameTxt = 0x7f0e034e;

  public static final int usedmaxDrawJokerPowerInthisGameTxt = 0x7f0e034f;

  public static final int usedmaxDrawJokerPowerInthisRoundTxt = 0x7f0e0350;

  public static final int usepower = 0x7f0e0351;

  public static final int user_name = 0x7f0e0352;

  public static final int userid = 0x7f0e0353;

  public static final int verify_mobile = 0x7f0e0354;

  public static final int verify_mobile_get = 0x7f0e0355;

  public static final int very_first_game_msg = 0x7f0e0356;

  public static final int vibration = 0x7f0e0357;

  public static final int videoAdd_freeChips = 0x7f0e0358;

  public static final int videoAdd_freeCoins = 0x7f0e0359;

  public static final int video_complete_text = 0x7f0e035a;

  public static final int video_watched_max_limit_text = 0x7f0e035b;

  public static final int videos_not_available = 0x7f0e035c;

  public static final int viewLobbywithoutClosingGame = 0x7f0e035d;

  public static final int view_lobby = 0x7f0e035e;

  public static final int view_prizes = 0x7f0e035f;

  public static final int viewrewards_title = 0x7f0e0360;

  public static final int waitforurturnTxt = 0x7f0e0361;

  public static final int waiting = 0x7f0e0362;

  public static final int waitingPlayercannotusefeatures = 0x7f0e0363;

  public static final int waiting_status = 0x7f0e0364;

  public static final int waitingfrfriends = 0x7f0e0365;

  public static final int wants_to_rejoin = 0x7f0e0366;

  /**
   * The watchVideo_ names, including watchVideo_text, fill 0x7f0e0367 through 0x7f0e0374, which is
   * 14 IDs. watch_video_tv follows at 0x7f0e0375 because, at the sixth character, V (86) ranks
   * below the underscore (95).
   */
  public static final int watchVideo_chipIapFail_init = 0x7f0e0367;

  public static final int watchVideo_chipIapFail_success = 0x7f0e0368;

  public static final int watchVideo_coinIapFail_init = 0x7f0e0369;

  public static final int watchVideo_coinIapFail_success = 0x7f0e036a;

  public static final int watchVideo_freechips_init = 0x7f0e036b;

  public static final int watchVideo_freechips_success = 0x7f0e036c;

  public static final int watchVideo_insufficientfunds_init = 0x7f0e036d;

  public static final int watchVideo_insufficientfunds_success = 0x7f0e036e;

  public static final int watchVideo_maxlimit_init = 0x7f0e036f;

  public static final int watchVideo_splIapClose_init = 0x7f0e0370;

  public static final int watchVideo_splIapClose_success = 0x7f0e0371;

  public static final int watchVideo_success_init = 0x7f0e0372;

  public static final int watchVideo_success_success = 0x7f0e0373;

  public static final int watchVideo_text = 0x7f0e0374;

  public static final int watch_video_tv = 0x7f0e0375;

  public static final int wats_app_refer_bonus_code_msg = 0x7f0e0376;

  public static final int wats_app_refer_msg_comeon = 0x7f0e0377;

  public static final int weekly = 0x7f0e0378;

  public static final int weeklyleaderboard_tv = 0x7f0e0379;

  public static final int welcomeAboardtoRummyKing = 0x7f0e037a;

  public static final int welcomeBonus = 0x7f0e037b;

  public static final int welcome_text = 0x7f0e037c;

  public static final int welcome_to = 0x7f0e037d;

  public static final int what_caused_you_the_trouble_txt = 0x7f0e037e;

  public static final int wifi_text = 0x7f0e037f;

  public static final int win_private_table_text = 0x7f0e0380;

  public static final int winandrematchRequest = 0x7f0e0381;

  public static final int winningmesssage = 0x7f0e0382;

  public static final int winnings_tv = 0x7f0e0383;

  public static final int wontheGame = 0x7f0e0384;

  public static final int wontheGameTDSCutOff = 0x7f0e0385;

  public static final int wshow_status = 0x7f0e0386;

  public static final int wshow_status_text = 0x7f0e0387;

  public static final int xppoints_daily_txt = 0x7f0e0388;

  public static final int xppoints_total_txt = 0x7f0e0389;

  public static final int xppoints_tv = 0x7f0e038a;

  public static final int xppointsinfo_title = 0x7f0e038b;

  /**
   * yes (0x7f0e038c) and yesSmall (0x7f0e038d) are adjacent because one name is a prefix of the
   * other. noSmall at 0x7f0e023e follows the same pattern.
   */
  public static final int yes = 0x7f0e038c;

  public static final int yesSmall = 0x7f0e038d;

  public static final int you = 0x7f0e038e;

  public static final int you_have = 0x7f0e038f;

  public static final int you_text = 0x7f0e0390;

  public static final int youareEliminatedRebuyAlertMsg = 0x7f0e0391;

  public static final int youareEliminatedRebuyAlertMsgcontinue = 0x7f0e0392;

  public static final int youareeliminatedrejoinGame = 0x7f0e0393;

  public static final int youcannotsendgifts = 0x7f0e0394;

  public static final int youhaveeliminatedfromthegame = 0x7f0e0395;

  public static final int youplacedthewrongshow = 0x7f0e0396;

  public static final int your_ads_here = 0x7f0e0397;

  public static final int yourfriend = 0x7f0e0398;

  /**
   * This is the last entry, at 0x7f0e0399, decimal 2131624857, index 921. From 0x7f0e0000 to here
   * is 921 steps, and the class has 922 fields, so no value is skipped and none repeats. The top
   * byte 0x7f is below 0x80, so every value is a positive int and never turns negative when stored
   * in a Java int.
   */
  public static final int youtube_close_alert = 0x7f0e0399;
}
