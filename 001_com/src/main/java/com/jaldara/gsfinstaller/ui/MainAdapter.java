/*
 * List adapter for three fixed scan rows, each tied to a package name key and holding a checked
 * flag and a progress value. update maps each row's state to child views by their index in
 * getChildViewIds. checked, setProgress and restore change the same list given to setItems, and
 * getItems returns that list directly. setProgress and restore call notifyDataSetChanged, but
 * checked does not, so its change shows only on the next refresh.
 */
package com.jaldara.gsfinstaller.ui;

import android.app.Activity;
import android.content.Context;
import android.widget.ProgressBar;

import com.gsfinstaller.oneplus.R;
import com.jaldara.gsfinstaller.util.wishlist.SingleTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class MainAdapter extends SingleTypeAdapter<MainAdapter.ScanItem> {

    private List<ScanItem> datas;

    private Context mContext;

    public MainAdapter(Activity activity, int layoutResId) {
        super(activity, layoutResId);
        mContext = activity;
        init();
    }

    public MainAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
        mContext = context;
        init();
    }

    /**
     * The order here fixes positions 0, 1 and 2, which callers of checked and setProgress use.
     */
    private void init() {
        datas = new ArrayList<>();
        datas.add(new ScanItem(this, R.string.mzw_scan_gservice, "com.google.android.gms", 0));
        datas.add(new ScanItem(this, R.string.mzw_scan_gplay, "com.google.android.gsf", 0));
        datas.add(new ScanItem(this, R.string.mzw_scan_gaccount, "com.android.vending", 0));
        super.setItems(datas);
    }

    public void checked(int position) {
        datas.get(position).checked = true;
    }

    @Override
    protected int[] getChildViewIds() {
        // Index order matters: 0 title, 1 android.R.id.progress, 2 button1, 3 icon, 4
        // R.id.progress.
        return new int[] {R.id.mzw_item_title, android.R.id.progress, android.R.id.button1, android.R.id.icon ,R.id.progress};
    }

    @Override
    protected void update(final int position, final ScanItem item) {
        super.setText(0, item.title);
        // 成功
        if (item.checked) {
            // The two branches differ only at index 3: the icon is shown only for a checked row.
            super.setGone(1, true);
            super.setGone(2, true);
            super.setGone(3, false);
            super.setGone(4, true);
        } else {
            super.setGone(1, true);
            super.setGone(2, true);
            super.setGone(3, true);
            super.setGone(4, true);
        }

        // Progress 0 keeps the visibility set above. For example, setProgress(0, 40) shows the bar
        // at 40 and also shows the view at index 1, while 100 keeps the bar but hides index 1.
        if (item.progress > 0) {
            // setGone returns the child view, so the layout's R.id.progress must be a ProgressBar
            // for this cast.
            ProgressBar progressBar = (ProgressBar) super.setGone(4, false);
            progressBar.setProgress(item.progress);
            if(item.progress!=100){
                super.setGone(1, false);
            } else {
                super.setGone(1, true);
            }
        }
    }

    @Override
    public List<ScanItem> getItems() {
        return datas;
    }

    /**
     * Returns every row to unchecked with zero progress and redraws the list.
     */
    public void restore() {
        for (ScanItem datum : datas) {
            datum.checked = false;
            datum.progress = 0;
        }
        notifyDataSetChanged();
    }



    /**
     * pos must be 0 to 2, or get throws IndexOutOfBoundsException.
     */
    public void setProgress(int pos, int progress) {
        ScanItem item = datas.get(pos);
        item.progress = progress;
        notifyDataSetChanged();
    }

    /**
     * title holds a string resource id and key holds a package name; update reads title, checked
     * and progress.
     */
    public static class ScanItem {
        final MainAdapter adapter;

        public ScanItem(MainAdapter adapter, int title, String key, int state) {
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
}
