package com.jaldara.libs.core;

public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f040000;
        public static final int activity_vertical_margin=0x7f040001;
    }
    public static final class drawable {
        public static final int weibosdk_bg_btn=0x7f020000;
        public static final int weibosdk_bg_content=0x7f020001;
        public static final int weibosdk_bg_delwords_nor=0x7f020002;
        public static final int weibosdk_bg_delwords_sel=0x7f020003;
        public static final int weibosdk_bg_title=0x7f020004;
        public static final int weibosdk_close_normal=0x7f020005;
        public static final int weibosdk_close_press=0x7f020006;
        public static final int weibosdk_del_pic=0x7f020007;
        public static final int weibosdk_dialog_bg=0x7f020008;
        public static final int weibosdk_icon_delwords=0x7f020009;
        public static final int weibosdk_title_logo=0x7f02000a;
    }
    public static final class id {
        public static final int action_settings=0x7f08000e;
        public static final int et=0x7f080001;
        public static final int ll=0x7f080000;
        public static final int myListView=0x7f080004;
        public static final int mzw_general_item_0=0x7f080005;
        public static final int mzw_general_item_arrow=0x7f080007;
        public static final int mzw_general_item_icon=0x7f080006;
        public static final int mzw_general_item_title=0x7f080008;
        public static final int mzw_general_item_type1=0x7f080009;
        public static final int mzw_general_item_type2=0x7f08000b;
        public static final int mzw_general_item_type3=0x7f08000d;
        public static final int text=0x7f080003;
        public static final int topBtn=0x7f080002;
        public static final int txt_divider1=0x7f08000a;
        public static final int txt_divider2=0x7f08000c;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int mzw_general_item=0x7f030001;
    }
    public static final class menu {
        public static final int main=0x7f070000;
    }
    public static final class string {
        public static final int action_settings=0x7f050001;
        public static final int app_name=0x7f050000;
        public static final int hello_world=0x7f050002;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060001;
    }
}
