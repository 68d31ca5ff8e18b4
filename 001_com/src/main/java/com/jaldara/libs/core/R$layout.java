package com.jaldara.libs.core;

public final class R$layout {
        public static final int activity_main=0x7f030000;
        public static final int mzw_general_item=0x7f030001;
    }
