package com.jaldara.gsfinstaller.ui;

public enum InstallAdapter$State {CHECKED, PROGRESS, INSTALL, REPAIR, BROKEN, UNINSTALL, LOGIN, UPDATE}
