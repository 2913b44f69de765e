package uk.co.chrisjenx.paralloid;

public final class R {
  public static final class attr {
    public static final int coordinatorLayoutStyle = 2130968720;

    public static final int font = 2130968773;

    public static final int fontProviderAuthority = 2130968775;

    public static final int fontProviderCerts = 2130968776;

    public static final int fontProviderFetchStrategy = 2130968777;

    public static final int fontProviderFetchTimeout = 2130968778;

    public static final int fontProviderPackage = 2130968779;

    public static final int fontProviderQuery = 2130968780;

    public static final int fontStyle = 2130968781;

    public static final int fontWeight = 2130968782;

    public static final int keylines = 2130968823;

    public static final int layout_anchor = 2130968827;

    public static final int layout_anchorGravity = 2130968828;

    public static final int layout_behavior = 2130968830;

    public static final int layout_dodgeInsetEdges = 2130968831;

    public static final int layout_insetEdge = 2130968833;

    public static final int layout_keyline = 2130968834;

    public static final int statusBarBackground = 2130968972;
  }

  public static final class bool {
    public static final int abc_action_bar_embed_tabs = 2131034112;
  }

  public static final class color {
    public static final int notification_action_color_filter = 2131099969;

    public static final int notification_icon_bg_color = 2131099970;

    public static final int notification_material_background_media_default_color = 2131099971;

    public static final int primary_text_default_material_dark = 2131100003;

    public static final int ripple_material_light = 2131100024;

    public static final int secondary_text_default_material_dark = 2131100033;

    public static final int secondary_text_default_material_light = 2131100034;
  }

  public static final class dimen {
    public static final int compat_button_inset_horizontal_material = 2131165270;

    public static final int compat_button_inset_vertical_material = 2131165271;

    public static final int compat_button_padding_horizontal_material = 2131165272;

    public static final int compat_button_padding_vertical_material = 2131165273;

    public static final int compat_control_corner_material = 2131165274;

    public static final int notification_action_icon_size = 2131165337;

    public static final int notification_action_text_size = 2131165338;

    public static final int notification_big_circle_margin = 2131165339;

    public static final int notification_content_margin_start = 2131165340;

    public static final int notification_large_icon_height = 2131165341;

    public static final int notification_large_icon_width = 2131165342;

    public static final int notification_main_column_padding_top = 2131165343;

    public static final int notification_media_narrow_margin = 2131165344;

    public static final int notification_right_icon_size = 2131165345;

    public static final int notification_right_side_padding_top = 2131165346;

    public static final int notification_small_icon_background_padding = 2131165347;

    public static final int notification_small_icon_size_as_large = 2131165348;

    public static final int notification_subtext_size = 2131165349;

    public static final int notification_top_pad = 2131165350;

    public static final int notification_top_pad_large_text = 2131165351;
  }

  public static final class drawable {
    public static final int notification_action_background = 2131232380;

    public static final int notification_bg = 2131232381;

    public static final int notification_bg_low = 2131232382;

    public static final int notification_bg_low_normal = 2131232383;

    public static final int notification_bg_low_pressed = 2131232384;

    public static final int notification_bg_normal = 2131232385;

    public static final int notification_bg_normal_pressed = 2131232386;

    public static final int notification_icon_background = 2131232387;

    public static final int notification_template_icon_bg = 2131232388;

    public static final int notification_template_icon_low_bg = 2131232389;

    public static final int notification_tile_bg = 2131232390;

    public static final int notify_panel_notification_icon_bg = 2131232395;
  }

  public static final class id {
    public static final int action0 = 2131296271;

    public static final int action_container = 2131296279;

    public static final int action_divider = 2131296281;

    public static final int action_image = 2131296282;

    public static final int action_text = 2131296297;

    public static final int actions = 2131296299;

    public static final int async = 2131296405;

    public static final int blocking = 2131296462;

    public static final int bottom = 2131296464;

    public static final int cancel_action = 2131296539;

    public static final int chronometer = 2131296895;

    public static final int end = 2131297307;

    public static final int end_padder = 2131297309;

    public static final int forever = 2131297451;

    public static final int icon = 2131297743;

    public static final int icon_group = 2131297748;

    public static final int info = 2131297844;

    public static final int italic = 2131297882;

    public static final int left = 2131297995;

    public static final int line1 = 2131298075;

    public static final int line3 = 2131298076;

    public static final int media_actions = 2131298224;

    public static final int none = 2131298442;

    public static final int normal = 2131298447;

    public static final int notification_background = 2131298454;

    public static final int notification_main_column = 2131298456;

    public static final int notification_main_column_container = 2131298457;

    public static final int right = 2131298886;

    public static final int right_icon = 2131298902;

    public static final int right_side = 2131298904;

    public static final int start = 2131299139;

    public static final int status_bar_latest_event_content = 2131299149;

    public static final int tag_transition_group = 2131299191;

    public static final int text = 2131299236;

    public static final int text2 = 2131299237;

    public static final int time = 2131299294;

    public static final int title = 2131299310;

    public static final int top = 2131299322;
  }

  public static final class integer {
    public static final int cancel_button_image_alpha = 2131361797;

    public static final int status_bar_notification_info_maxnum = 2131361808;
  }

  public static final class layout {
    public static final int notification_action = 2131427996;

    public static final int notification_action_tombstone = 2131427997;

    public static final int notification_media_action = 2131427998;

    public static final int notification_media_cancel_action = 2131427999;

    public static final int notification_template_big_media = 2131428000;

    public static final int notification_template_big_media_custom = 2131428001;

    public static final int notification_template_big_media_narrow = 2131428002;

    public static final int notification_template_big_media_narrow_custom = 2131428003;

    public static final int notification_template_custom_big = 2131428004;

    public static final int notification_template_icon_group = 2131428005;

    public static final int notification_template_lines_media = 2131428006;

    public static final int notification_template_media = 2131428007;

    public static final int notification_template_media_custom = 2131428008;

    public static final int notification_template_part_chronometer = 2131428009;

    public static final int notification_template_part_time = 2131428010;
  }

  public static final class string {
    public static final int status_bar_notification_info_overflow = 2131691596;
  }

  public static final class style {
    public static final int TextAppearance_Compat_Notification = 2131755459;

    public static final int TextAppearance_Compat_Notification_Info = 2131755460;

    public static final int TextAppearance_Compat_Notification_Info_Media = 2131755461;

    public static final int TextAppearance_Compat_Notification_Line2 = 2131755462;

    public static final int TextAppearance_Compat_Notification_Line2_Media = 2131755463;

    public static final int TextAppearance_Compat_Notification_Media = 2131755464;

    public static final int TextAppearance_Compat_Notification_Time = 2131755465;

    public static final int TextAppearance_Compat_Notification_Time_Media = 2131755466;

    public static final int TextAppearance_Compat_Notification_Title = 2131755467;

    public static final int TextAppearance_Compat_Notification_Title_Media = 2131755468;

    public static final int Widget_Compat_NotificationActionContainer = 2131755593;

    public static final int Widget_Compat_NotificationActionText = 2131755594;

    public static final int Widget_Support_CoordinatorLayout = 2131755596;
  }

  public static final class styleable {
    public static final int[] CoordinatorLayout = {
      2130968823, 2130968972
    };

    public static final int CoordinatorLayout_keylines = 0;

    public static final int CoordinatorLayout_statusBarBackground = 1;

    public static final int[] CoordinatorLayout_Layout = {
      16842931, 2130968827, 2130968828, 2130968830, 2130968831, 2130968833, 2130968834
    };

    public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;

    public static final int CoordinatorLayout_Layout_layout_anchor = 1;

    public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;

    public static final int CoordinatorLayout_Layout_layout_behavior = 3;

    public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;

    public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;

    public static final int CoordinatorLayout_Layout_layout_keyline = 6;

    public static final int[] FontFamily = {
      2130968775, 2130968776, 2130968777, 2130968778, 2130968779, 2130968780
    };

    public static final int FontFamily_fontProviderAuthority = 0;

    public static final int FontFamily_fontProviderCerts = 1;

    public static final int FontFamily_fontProviderFetchStrategy = 2;

    public static final int FontFamily_fontProviderFetchTimeout = 3;

    public static final int FontFamily_fontProviderPackage = 4;

    public static final int FontFamily_fontProviderQuery = 5;

    public static final int[] FontFamilyFont = {
      16844082, 16844083, 16844095, 2130968773, 2130968781, 2130968782
    };

    public static final int FontFamilyFont_android_font = 0;

    public static final int FontFamilyFont_android_fontStyle = 2;

    public static final int FontFamilyFont_android_fontWeight = 1;

    public static final int FontFamilyFont_font = 3;

    public static final int FontFamilyFont_fontStyle = 4;

    public static final int FontFamilyFont_fontWeight = 5;
  }
}
