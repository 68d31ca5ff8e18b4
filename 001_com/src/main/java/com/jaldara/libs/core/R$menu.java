package com.jaldara.libs.core;

public final class R$menu {
        public static final int main=0x7f070000;
    }
