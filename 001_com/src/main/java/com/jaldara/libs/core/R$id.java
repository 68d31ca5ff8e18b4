package com.jaldara.libs.core;

public final class R$id {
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
