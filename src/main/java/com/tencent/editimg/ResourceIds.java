/*
 * Holds int view-id constants; CropPhotoActivity passes several of them to findViewById and
 * compares them with View.getId in an if-else chain in onClick. Those values must match the ids in
 * the inflated layout, and the click-target ids must differ from one another, or a click would run
 * the first matching branch. Most constants here are not referenced by the activity.
 */
package com.tencent.editimg;

public final class ResourceIds
{
  /**
   * Each field is a static final int set from a literal, which makes it a compile-time constant
   * that Java inlines into the code using it, so any class using a changed value must be
   * recompiled.
   */
  public static final int action0 = 2131559537;
  public static final int action_bar = 2131558529;
  public static final int action_bar_activity_content = 2131558401;
  public static final int action_bar_container = 2131558528;
  public static final int action_bar_root = 2131558524;
  public static final int action_bar_spinner = 2131558402;
  public static final int action_bar_subtitle = 2131558499;
  public static final int action_bar_title = 2131558498;
  public static final int action_context_bar = 2131558530;
  public static final int action_divider = 2131559541;
  public static final int action_menu_divider = 2131558403;
  public static final int action_menu_presenter = 2131558404;
  public static final int action_mode_bar = 2131558526;
  public static final int action_mode_bar_stub = 2131558525;
  public static final int action_mode_close_button = 2131558500;
  public static final int activity_chooser_view_content = 2131558501;
  public static final int alertTitle = 2131558513;
  public static final int always = 2131558466;
  public static final int beginning = 2131558464;
  public static final int buttonPanel = 2131558508;
  /**
   * Matched in onClick to rotate the image; an active mosaic is cancelled first.
   */
  public static final int buttonRotateLeft = 2131558614;
  public static final int cancel_action = 2131559538;
  public static final int checkbox = 2131558521;
  public static final int chronometer = 2131558748;
  public static final int circle = 2131558485;
  public static final int circle_square = 2131558486;
  public static final int collapseActionView = 2131558467;
  public static final int contentPanel = 2131558514;
  /**
   * Looked up once in initViews; the cast requires the view with this id to be a
   * CropMosaicImageView.
   */
  public static final int cropImageView = 2131558607;
  /**
   * Clicking this view enters crop mode; its selected state also marks crop editing as active.
   */
  public static final int cropTextView = 2131558612;
  public static final int custom = 2131558487;
  public static final int customPanel = 2131558519;
  public static final int decor_content_parent = 2131558527;
  public static final int default_activity_button = 2131558504;
  public static final int disableHome = 2131558429;
  /**
   * Discards the pending crop or mosaic, whichever tab is selected, then clears both selections.
   */
  public static final int edit_cancel_textView = 2131558610;
  /**
   * Applies the mosaic when the mosaic tab is selected, otherwise applies the crop.
   */
  public static final int edit_finish_textView = 2131558611;
  public static final int edit_query = 2131558531;
  public static final int end = 2131558448;
  public static final int end_padder = 2131559547;
  public static final int expand_activities_button = 2131558502;
  public static final int expanded_menu = 2131558520;
  public static final int fit_image = 2131558488;
  public static final int free = 2131558489;
  public static final int headerLayout = 2131558569;
  public static final int home = 2131558412;
  public static final int homeAsUp = 2131558430;
  public static final int icon = 2131558506;
  public static final int ifRoom = 2131558468;
  public static final int image = 2131558503;
  public static final int info = 2131559546;
  public static final int line1 = 2131559033;
  public static final int line3 = 2131559544;
  public static final int listMode = 2131558426;
  public static final int list_item = 2131558505;
  public static final int media_actions = 2131559540;
  public static final int middle = 2131558465;
  /**
   * Clicking this view enters mosaic mode and shows the tips view.
   */
  public static final int mosaicTextView = 2131558613;
  /**
   * The tips view is made visible at full alpha, faded out after two seconds, then made invisible.
   */
  public static final int mosaicTipsTextView = 2131558609;
  public static final int multiply = 2131558454;
  public static final int never = 2131558469;
  public static final int none = 2131558431;
  public static final int normal = 2131558427;
  public static final int not_show = 2131558495;
  public static final int operateLayout = 2131558608;
  public static final int parentPanel = 2131558510;
  public static final int progress_circular = 2131558415;
  public static final int progress_horizontal = 2131558416;
  public static final int radio = 2131558523;
  public static final int ratio_16_9 = 2131558490;
  public static final int ratio_3_4 = 2131558491;
  public static final int ratio_4_3 = 2131558492;
  public static final int ratio_9_16 = 2131558493;
  public static final int screen = 2131558455;
  public static final int scrollIndicatorDown = 2131558518;
  public static final int scrollIndicatorUp = 2131558515;
  public static final int scrollView = 2131558516;
  public static final int search_badge = 2131558533;
  public static final int search_bar = 2131558532;
  public static final int search_button = 2131558534;
  public static final int search_close_btn = 2131558539;
  public static final int search_edit_frame = 2131558535;
  public static final int search_go_btn = 2131558541;
  public static final int search_mag_icon = 2131558536;
  public static final int search_plate = 2131558537;
  public static final int search_src_text = 2131558538;
  public static final int search_voice_btn = 2131558542;
  public static final int select_dialog_listview = 2131558543;
  public static final int shortcut = 2131558522;
  public static final int showCustom = 2131558432;
  public static final int showHome = 2131558433;
  public static final int showTitle = 2131558434;
  public static final int show_always = 2131558496;
  public static final int show_on_touch = 2131558497;
  public static final int spacer = 2131558509;
  public static final int split_action_bar = 2131558422;
  public static final int square = 2131558494;
  public static final int src_atop = 2131558456;
  public static final int src_in = 2131558457;
  public static final int src_over = 2131558458;
  public static final int status_bar_latest_event_content = 2131559539;
  public static final int submit_area = 2131558540;
  public static final int tabMode = 2131558428;
  public static final int text = 2131559545;
  public static final int text2 = 2131559543;
  public static final int textSpacerNoButtons = 2131558517;
  public static final int time = 2131559542;
  public static final int title = 2131558507;
  public static final int title_template = 2131558512;
  /**
   * Closes the activity without setting a result.
   */
  public static final int toolbar_left_textView = 2131559188;
  /**
   * Starts the save to a new PNG; the activity hides it while the confirm pair is visible.
   */
  public static final int toolbar_right_textView = 2131558802;
  /**
   * Set to the edit title in initData once the intent is known to be non-null.
   */
  public static final int toolbar_title_textView = 2131559189;
  public static final int topPanel = 2131558511;
  public static final int up = 2131558423;
  public static final int useLogo = 2131558435;
  public static final int withText = 2131558470;
  public static final int wrap_content = 2131558441;
}
