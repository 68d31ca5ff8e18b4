package com.jaldara.gsfinstaller;

public final class R$menu {
    public static final int about_menu = 2131492864;
    public static final int main_menu = 2131492865;
    public static final int uninstall_menu = 2131492866;

    public R$menu() {
    }
}
