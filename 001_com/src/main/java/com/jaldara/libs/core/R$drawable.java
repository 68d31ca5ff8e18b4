package com.jaldara.libs.core;

public final class R$drawable {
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
