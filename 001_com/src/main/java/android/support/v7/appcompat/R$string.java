package android.support.v7.appcompat;

public final class R$string {
    public static final int abc_action_bar_home_description = 2131034112;
    public static final int abc_action_bar_home_description_format = 2131034166;
    public static final int abc_action_bar_home_subtitle_description_format = 2131034167;
    public static final int abc_action_bar_up_description = 2131034113;
    public static final int abc_action_menu_overflow_description = 2131034114;
    public static final int abc_action_mode_done = 2131034115;
    public static final int abc_activity_chooser_view_see_all = 2131034116;
    public static final int abc_activitychooserview_choose_application = 2131034117;
    public static final int abc_search_hint = 2131034168;
    public static final int abc_searchview_description_clear = 2131034118;
    public static final int abc_searchview_description_query = 2131034119;
    public static final int abc_searchview_description_search = 2131034120;
    public static final int abc_searchview_description_submit = 2131034121;
    public static final int abc_searchview_description_voice = 2131034122;
    public static final int abc_shareactionprovider_share_with = 2131034123;
    public static final int abc_shareactionprovider_share_with_application = 2131034124;
    public static final int abc_toolbar_collapse_description = 2131034169;

    public R$string() {
    }
}
