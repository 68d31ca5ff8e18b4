package com.jaldara.gsfinstaller.ui;

public class MainAdapter$ScanItem {
    final MainAdapter adapter;

    public MainAdapter$ScanItem(MainAdapter adapter, int title, String key, int state) {
        this.adapter = adapter;
        this.title = title;
        this.key = key;
        this.state = state;
    }

    public int title;
    public String key;
    public int state;
    public int progress;
    public boolean checked;
}
