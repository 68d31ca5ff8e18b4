/*
 * Builds and drives the rows of a pinned-section list that reports the state of the phone's Google
 * services and offers install, update, uninstall and promotion actions. Construction injects the
 * checkers and executor, then init picks one of three layouts from the install check's repair
 * count, the optional install flag and the Google status. It appends section headers and rows to
 * datas and hands them to setItems. update binds each row's views by child index and chooses a
 * button from the row's state and key. Background work reports back through the update methods,
 * which find rows by key; restore rebuilds the list from scratch.
 */
package com.jaldara.gsfinstaller.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gsfinstaller.oneplus.R;
import com.jaldara.gsfinstaller.App;
import com.jaldara.gsfinstaller.data.thread.SingleThreadExecutor;
import com.jaldara.gsfinstaller.util.GameLoftParames;
import com.jaldara.gsfinstaller.util.InstallCheck;
import com.jaldara.gsfinstaller.util.JaldaraParames;
import com.jaldara.gsfinstaller.util.UpdateCheck;
import com.jaldara.gsfinstaller.util.Utils;
import com.jaldara.gsfinstaller.util.wishlist.SingleTypeAdapter;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

public class InstallAdapter extends SingleTypeAdapter<InstallAdapter.Item> implements PinnedSectionListView.PinnedSectionListAdapter {

    /**
     * Read only when a LOGIN row is bound; set through setItemLoginVisiable.
     */
    private boolean loginVisiable;
    /**
     * Set by the three-argument constructor or setFlag. When non-empty it selects the match layout
     * in init, so a later setFlag only takes effect at the next restore.
     */
    private String installFlag;

    /**
     * Row keys: the update methods find rows by comparing these strings with Item.key, so a row
     * without a key can never be updated after it is built.
     */
    public static final String KEY_JALDARA = "jaldara";
    public static final String KEY_GAMELOFT = "Gameloft";
    public static final String KEY_SECTION1 = "section1";
    public static final String KEY_SECTIONOBB = "sectionObb";
    public static final String KEY_LOGIN_GACCOUNT = "login_gaccount";
    public static final String KEY_CHANGE_HOST = "change_hosts";
    public static final String KEY_SECTIONGAMELOFT = "sectionGameloft";
    public static final String KEY_INSTALL = "install";
    public static final String KEY_GSF = "code_gsf";
    public static final String KEY_VENDING = "code_vending";
    private static final String KEY_UNINSTALL = "uninstall";

    /**
     * Backing rows in display order. init and setOkData append to it and then pass it to setItems,
     * so it must be cleared before init runs again.
     */
    protected List<Item> datas = new ArrayList<Item>();
    protected Context mContext;
    @Inject
    InstallCheck installCheck;
    @Inject
    UpdateCheck updateCheck;
    public List<Item> obbList;

    @Inject
    SingleThreadExecutor executor;

    /**
     * update handles only UNINSTALL, LOGIN, CHECKED, and INSTALL with a promotion key specially;
     * any other non-null state just gets the check-mark and progress handling.
     */
    public enum State {CHECKED, PROGRESS, INSTALL, REPAIR, BROKEN, UNINSTALL, LOGIN, UPDATE}

    public static class Item {

        /**
         * Plain list row
         */
        public static final int ITEM = 0;
        /**
         * Pinned section header
         */
        public static final int SECTION = 1;

        /**
         * Either ITEM or SECTION; getItemViewType returns it, so it must stay below the count of 2
         * from getViewTypeCount.
         */
        public int type;

        /**
         * -1 means no icon: update hides the left image view for it.
         */
        private int iconId = -1;
        private int titleColor = android.graphics.Color.BLACK;
        public String title;
        private String detail;
        public State stateType;
        public String key;
        private boolean checked;

        /**
         * Stays -1 until setItemStepsCount stores a value for a matching key.
         */
        public int stepCount = -1;
        /**
         * 进度
         */
        public int progress;

        /**
         * Set by updateItemProgress and read by update to decide whether the speed text is shown
         * under the progress bar.
         */
        public boolean showSpeed;

        /**
         * Bytes per second; together with length and totalLength it makes up the speed text built
         * in update.
         */
        public long speed;

        public long length;

        public long totalLength;

        public Item(int mType) {
            type = mType;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public int getIconId() {
            return iconId;
        }

        public void setIconId(int iconId) {
            this.iconId = iconId;
        }

        public int getTitleColor() {
            return titleColor;
        }

        public void setTitleColor(int titleColor) {
            this.titleColor = titleColor;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public State getStateType() {
            return stateType;
        }

        public void setStateType(State stateType) {
            this.stateType = stateType;
        }
    }

    /**
     * Every constructor injects before init because init reads installCheck and updateCheck;
     * calling init first would hit null fields.
     */
    public InstallAdapter(LayoutInflater inflater, int resource) {
        super(inflater, resource);
        mContext = inflater.getContext();
        App.get(mContext).inject(this);
        init();
    }

    public InstallAdapter(Context activity, int resource) {
        super(activity, resource);
        mContext = activity;
        App.get(mContext).inject(this);
        init();
    }

    /**
     * installFlag is assigned before init so init can already choose the match layout from it.
     */
    public InstallAdapter(Context activity, int resource, String installFlag) {
        super(activity, resource);
        mContext = activity;
        App.get(mContext).inject(this);
        this.installFlag = installFlag;
        init();
    }

    public InstallAdapter(Activity activity, int resource) {
        super(activity, resource);
        mContext = activity;
        App.get(mContext).inject(this);
        init();
    }

    /**
     * With zero repairs, setOkData shows the all-installed list. With repairs, a non-empty flag
     * and a Google status other than ALL, it shows a match warning plus any games with OBB data.
     * Otherwise it shows the scan result with repair, install and promotion rows.
     */
    private void init() {
        if (this.installCheck.repairCount() == 0) {
            setOkData();
        } else {
            if (!TextUtils.isEmpty(installFlag) && this.installCheck.google != InstallCheck.GOOGLE.ALL) {
                Item section1 = new Item(Item.SECTION);
                section1.setIconId(R.drawable.mzw_icon_warn);
                section1.setTitleColor(mContext.getResources().getColor(R.color.orange));
                section1.setTitle(mContext.getString(R.string.mzw_match_title, installFlag));
                datas.add(section1);
                Item item = new Item(Item.ITEM);
                item.setTitle(mContext.getString(R.string.mzw_match_msg, installFlag));
                item.setStateType(State.REPAIR);
                item.key = KEY_INSTALL;
                datas.add(item);

                // A null or empty result adds no games header, so that header never appears
                // without rows under it.
                List<Item> obbList = getObbList();
                if (obbList != null && obbList.size() != 0) {
                    Item itemChild = new Item(Item.SECTION);
                    itemChild.setTitle(mContext.getString(R.string.mzw_scan_result_games));
                    itemChild.setIconId(R.drawable.mzw_icon_error);
                    itemChild.setTitleColor(mContext.getResources().getColor(R.color.orange));
                    datas.add(itemChild);
                    datas.addAll(obbList);
                }
                setItems(datas);
            } else {
                Item section1 = new Item(Item.SECTION);
                // The key lets updateItemTitle later switch this header to the green finished
                // look.
                section1.key = KEY_SECTION1;
                section1.setIconId(R.drawable.mzw_icon_warn);
                section1.setTitleColor(mContext.getResources().getColor(R.color.orange));
                section1.setTitle(mContext.getString(R.string.mzw_scan_result_apks));
                datas.add(section1);
                // NOGSERVICE adds a REPAIR row, while NOPLAY and NONE add an INSTALL row. Both
                // rows share KEY_INSTALL, and ALL adds neither.
                if (installCheck.google == InstallCheck.GOOGLE.NOGSERVICE) {
                    Item item = new Item(Item.ITEM);
                    item.setTitle(mContext.getString(R.string.mzw_scan_no_gservice));
                    item.setStateType(State.REPAIR);
                    item.key = KEY_INSTALL;
                    datas.add(item);
                }

                if (installCheck.google == InstallCheck.GOOGLE.NOPLAY || installCheck.google == InstallCheck.GOOGLE.NONE) {
                    Item item = new Item(Item.ITEM);
                    item.setTitle(mContext.getString(R.string.mzw_scan_no_gplay));
                    item.setStateType(State.INSTALL);
                    item.key = KEY_INSTALL;
                    datas.add(item);
                }

                // A promotion counts only when its parameters have loaded and their flag is on.
                // The shared header is added only when both count, while each enabled one gets its
                // own INSTALL row.
                boolean isGameloftEnable = GameLoftParames.getInstance(mContext).inited && GameLoftParames.getInstance(mContext).getFlag();
                boolean isJaldaraEnable = JaldaraParames.getInstance(mContext).inited && JaldaraParames.getInstance(mContext).getFlag();
                {

                    if (isGameloftEnable && isJaldaraEnable) {
                        Item item = new Item(Item.SECTION);
                        item.key = KEY_SECTIONGAMELOFT;
                        item.setTitle(mContext.getString(R.string.mzw_scan_gameloft));
                        item.setIconId(R.drawable.mzw_icon_download_warn);
                        item.setTitleColor(mContext.getResources().getColor(R.color.orange));
                        datas.add(item);
                    }

                    if (isJaldaraEnable) {
                        Item item = new Item(Item.ITEM);
                        item.key = KEY_JALDARA;
                        item.setTitle(JaldaraParames.getInstance(mContext).getName());
                        item.setStateType(State.INSTALL);
                        datas.add(item);
                    }
                    if (isGameloftEnable) {
                        Item item = new Item(Item.ITEM);
                        item.key = KEY_GAMELOFT;
                        item.setTitle(GameLoftParames.getInstance(mContext).getName());
                        item.setStateType(State.INSTALL);
                        datas.add(item);
                    }
                }

                setItems(datas);
            }
        }
    }

    /**
     * Used when nothing needs repair. Optional promotion rows come first, then the green installed
     * header, two UPDATE rows for the service and the store, and an UNINSTALL row.
     */
    private void setOkData() {
        if (GameLoftParames.getInstance(mContext).inited && GameLoftParames.getInstance(mContext).getFlag()) {
            // datas is replaced with the returned list, so everything appended below goes into
            // that list.
            datas = Utils.addPromotionItem(datas, mContext);
        }
        // Records an analytics event tagged with the device model.
        MobclickAgent.onEvent(mContext, "20001", Build.MODEL);
        Item section1 = new Item(Item.SECTION);
        section1.setTitle(mContext.getString(R.string.mzw_scan_result_installed));
        section1.setIconId(R.drawable.mzw_icon_tips);
        section1.setTitleColor(mContext.getResources().getColor(R.color.green));
        section1.key = KEY_SECTION1;
        datas.add(section1);

        Item gsfItem = new Item(Item.ITEM);
        gsfItem.key = KEY_GSF;
        gsfItem.setStateType(State.UPDATE);

        // ALL or SERVICE picks the service title from getService_type, 1 or 2. Any other value
        // leaves the title null, and update then hides the title view.
        if (updateCheck.update == UpdateCheck.UPDATE.ALL || updateCheck.update == UpdateCheck.UPDATE.SERVICE) {
            int service_type = updateCheck.update.getService_type();
            if (service_type == 1) {
                gsfItem.setTitle(mContext.getString(R.string.mzw_uninstall_gservice_update));
            } else if (service_type == 2) {
                gsfItem.setTitle(mContext.getString(R.string.mzw_uninstall_gservice_update_sz));
            }
        } else {
            gsfItem.setTitle(mContext.getString(R.string.mzw_uninstall_gservice));
        }

        Item vendingItem = new Item(Item.ITEM);
        vendingItem.key = KEY_VENDING;
        vendingItem.setStateType(State.UPDATE);
        // The store row follows the same rule, using PLAY and getPlay_type.
        if (updateCheck.update == UpdateCheck.UPDATE.ALL || updateCheck.update == UpdateCheck.UPDATE.PLAY) {
            int play_type = updateCheck.update.getPlay_type();
            if (play_type == 1) {
                vendingItem.setTitle(mContext.getString(R.string.mzw_uninstall_gplay_update));
            } else if (play_type == 2) {
                vendingItem.setTitle(mContext.getString(R.string.mzw_uninstall_gplay_update_sz));
            }
        } else {
            vendingItem.setTitle(mContext.getString(R.string.mzw_uninstall_gplay));
        }
        datas.add(gsfItem);
        datas.add(vendingItem);

        // This row has no key, so no update method can change it; its UNINSTALL state gives it the
        // button that opens UninstallActivity.
        Item item = new Item(Item.ITEM);
        item.setTitle(mContext.getString(R.string.mzw_reuninstall_tips));
        item.setStateType(State.UNINSTALL);
        datas.add(item);

        setItems(datas);
    }

    @Override
    protected int[] getChildViewIds() {
        return new int[]{R.id.mzw_item_icon, R.id.mzw_item_title, R.id.mzw_item_detail, android.R.id.progress,
                android.R.id.button1, android.R.id.icon, R.id.progress, R.id.mzw_item_speed};
    }

    public ArrayList<Item> getDatas() {
        return (ArrayList<Item>) datas;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).type;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Returns null when the obb directory is missing or empty. Otherwise it returns a row for each
     * entry whose name is an installed package; for example, entries a and b with only a installed
     * give one row. These rows have no key or state, so update hides their buttons.
     */
    protected List<Item> getObbList() {
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/obb");
        if (!dir.exists())
            return null;
        String[] childrens = dir.list();
        if (childrens == null || childrens.length == 0) {
            return null;
        }
        List<Item> obbList = new ArrayList<Item>();
        for (String children : childrens) {
            if (Utils.checkAppInstalled(mContext, children)) {
                Item item = new Item(Item.ITEM);
                item.setTitle(Utils.getApplicationName(mContext, children));
                obbList.add(item);
            }
        }
        return obbList;
    }

    @Override
    protected void update(int position, Item element) {

        // Each view is set or hidden on every bind because list rows are reused for other items.
        int iconId = element.getIconId();
        ImageView leftIcon = imageView(0);
        if (iconId != -1) {
            leftIcon.setVisibility(View.VISIBLE);
            leftIcon.setImageResource(iconId);
        } else {
            leftIcon.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(element.getTitle())) {
            setText(1, element.getTitle()).setTextColor(element.getTitleColor());
        } else {
            setGone(1, true);
        }

        String detail = element.getDetail();
        if (!TextUtils.isEmpty(detail)) {
            setText(2, detail);
            setGone(2, false);
        } else {
            setGone(2, true);
        }
        // The button starts hidden, and only the branches below that need it show it again.
        setGone(4, true);

        // Rows without a state, such as headers, show no progress, button or check icon.
        if (element.getStateType() == null) {
            setGone(3, true);
            setGone(4, true);
            setGone(5, true);
        } else {
            if (element.isChecked()) {
                setGone(5, false);
            } else {
                setGone(5, true);
            }
            // The progress bar and speed text start hidden and appear only once progress is above
            // 0.
            setGone(6, true);
            setGone(7, true);

            if (element.progress > 0) {
                setGone(6, false);
                ((ProgressBar) view(6)).setProgress(element.progress);

                if (element.showSpeed) {
                    String speedStr;

                    // With speed 0 a fixed text is shown. Otherwise it builds speed, then bytes
                    // done over total, then removes every B and b. For example, formatter output
                    // of 1.2 MB, 3.4 MB and 10 MB gives 1.2 M/s[3.4 M/10 M].
                    if (element.speed == 0) {
                        speedStr = "10 K/s";
                    } else {
                        speedStr = Formatter.formatShortFileSize(mContext, element.speed) + "/s";
                    }
                    speedStr += "[" + Formatter.formatShortFileSize(mContext, element.length) + "/"
                            + Formatter.formatShortFileSize(mContext, element.totalLength) + "]";
                    speedStr = speedStr.replace("B", "").replace("b", "");

                    setGone(7, false);
                    setText(7, speedStr);
                } else {
                    setGone(7, true);
                }
            }

            // UNINSTALL shows an orange outlined button that opens UninstallActivity.
            if (element.getStateType() == State.UNINSTALL) {
                TextView buttomButton = setText(4, R.string.mzw_btn_uninstall);
                buttomButton.setTextColor(mContext.getResources().getColor(R.color.orange));
                buttomButton.setBackgroundResource(R.drawable.mzw_btn_rect_orange_empty);
                setGone(4, false).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, UninstallActivity.class);
                        mContext.startActivity(intent);
                    }
                });
            } else if (element.getStateType() == State.LOGIN) {
                // LOGIN rows show the login button only after setItemLoginVisiable(true).
                if (loginVisiable) {
                    TextView buttomButton = setText(4, R.string.mzw_btn_login);
                    buttomButton.setTextColor(mContext.getResources().getColor(R.color.white));
                    buttomButton.setBackgroundResource(R.drawable.mzw_btn_rect_green_selector);
                    setGone(4, false).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Utils.jumpGoogleLoginActivity(mContext);
                        }
                    });
                } else {
                    setGone(4, true);
                }
            } else if (element.getStateType() == State.CHECKED) {
                // CHECKED always shows the check icon with the checked image, whatever isChecked
                // holds.
                setGone(5, false);
                ImageView checkIcon = view(5);
                checkIcon.setImageResource(R.drawable.mzw_checked);
            } else if (element.getStateType() == State.INSTALL && element.key == KEY_JALDARA) {
                setGone(4, false);
                if (Utils.checkAppInstalled(mContext, "com.jaldara.market")) {
                    TextView buttomButton = setText(4, R.string.mzw_btn_open);
                    buttomButton.setTextColor(mContext.getResources().getColor(R.color.orange));
                    buttomButton.setBackgroundResource(R.drawable.mzw_btn_rect_orange_empty);
                    buttomButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Utils.openApp(mContext, "com.jaldara.market");
                        }
                    });
                } else {
                    TextView buttomButton = setText(4, R.string.mzw_btn_install);
                    buttomButton.setTextColor(mContext.getResources().getColor(R.color.orange));
                    buttomButton.setBackgroundResource(R.drawable.mzw_btn_rect_orange_empty);
                    buttomButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Uri uri;

                            // Fall back to the default download address when no URL is configured
                            String url = JaldaraParames.getInstance(mContext).getUrl();
                            if (!TextUtils.isEmpty(url)) {
                                uri = Uri.parse(url);
                            } else {
                                uri = Uri.parse("https://download.example/market/Market_WEBINDEX.apk");
                            }

                            // mContext must be an Activity here because of the cast.
                            Utils.downloadByUri((Activity) mContext, uri, JaldaraParames.getInstance(mContext)
                                    .getName(), "jaldara");
                        }
                    });
                }
            } else if (element.getStateType() == State.INSTALL && element.key == KEY_GAMELOFT) {
                setGone(4, false);
                if (Utils.checkAppInstalled(mContext, "com.gameloft.market")) {
                    TextView buttomButton = setText(4, R.string.mzw_btn_open);
                    buttomButton.setTextColor(mContext.getResources().getColor(R.color.orange));
                    buttomButton.setBackgroundResource(R.drawable.mzw_btn_rect_orange_empty);
                    buttomButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Utils.openApp(mContext, "com.gameloft.market");
                        }
                    });
                } else {
                    TextView buttomButton = setText(4, R.string.mzw_btn_install);
                    buttomButton.setTextColor(mContext.getResources().getColor(R.color.orange));
                    buttomButton.setBackgroundResource(R.drawable.mzw_btn_rect_orange_empty);
                    buttomButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The configured URL is used as given.
                            Utils.downloadByUri((Activity) mContext, Uri.parse(GameLoftParames.getInstance(mContext)
                                    .getUrl()), GameLoftParames.getInstance(mContext).getName(), "Gameloft");
                        }
                    });
                }
            }

        }

    }

    @Override
    public boolean isItemViewTypePinned(int position) {
        return position == 1;
    }

    /**
     * Updates the first row whose key matches and refreshes the list unless datas is empty. The
     * speed text shows unless speed is 0 and the sizes are either both 0 or equal. For example,
     * speed 0 with length 5 and total 5 hides it, while speed 0 with length 2 and total 5 keeps
     * it. At 100 the row is checked and an install row's title is reset from the Google status.
     */
    public void updateItemProgress(String key, int progress, long speed, long length, long totalSize) {

        if (datas == null || datas.size() == 0)
            return;
        for (Item item : datas) {
            if (!TextUtils.isEmpty(item.key) && item.key.equals(key)) {
                item.progress = progress;
                item.speed = speed;
                item.length = length;
                item.totalLength = totalSize;
                item.showSpeed = true;
                if (speed == 0) {
                    if (length == 0 && totalSize == 0) {
                        item.showSpeed = false;
                    }
                    if (length == totalSize) {
                        item.showSpeed = false;
                    }
                }
                if (progress == 100) {
                    item.setChecked(true);
                    item.showSpeed = false;
                    if (key.equals(KEY_INSTALL)) {
                        if (installCheck.google == InstallCheck.GOOGLE.NOGSERVICE) {
                            item.setTitle(mContext.getString(R.string.mzw_scan_no_gservice));
                        } else if (installCheck.google == InstallCheck.GOOGLE.NONE
                                || installCheck.google == InstallCheck.GOOGLE.NOPLAY) {
                            item.setTitle(mContext.getString(R.string.mzw_scan_no_gplay));
                        }
                    }
                }
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Changes the icon and color of every row with a matching key, but only while the executor
     * reports that it is running. The change becomes visible at the next list refresh.
     */
    public void updateItemSection(String key, int iconId, int titleColor) {

        if (datas == null || datas.size() == 0 || !executor.isExecute())
            return;
        for (Item item : datas) {
            if (TextUtils.isEmpty(item.key) || !item.key.equals(key)) {
            } else {
                item.setIconId(iconId);
                item.setTitleColor(titleColor);
            }
        }
    }

    /**
     * Sets the title of each row with a matching key. The loop stops early only when the section1
     * header gets the install-end text or the sectionObb row is updated; both of these also switch
     * to the green ok icon. For any other key, every match is updated.
     */
    public void updateItemTitle(String key, String title) {
        if (datas == null || datas.size() == 0)
            return;
        for (Item item : datas) {
            if (TextUtils.isEmpty(item.key) || !item.key.equals(key)) {
            } else {
                item.setTitle(title);
                if (key.equals(KEY_SECTION1) && mContext.getString(R.string.mzw_install_end).equals(title)) {
                    item.setIconId(R.drawable.mzw_icon_ok);
                    item.setTitleColor(mContext.getResources().getColor(R.color.green));
                    break;
                } else if (key.equals(KEY_SECTIONOBB)) {
                    item.setIconId(R.drawable.mzw_icon_ok);
                    item.setTitleColor(mContext.getResources().getColor(R.color.green));
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setFlag(String installFlag) {
        this.installFlag = installFlag;
    }

    public void setItemLoginVisiable(boolean loginVisiable) {
        this.loginVisiable = loginVisiable;
    }

    /**
     * Stores the step count on the first matching row without refreshing the list; update does not
     * draw stepCount.
     */
    public void setItemStepsCount(String key, int stepsCount) {
        if (datas == null || datas.size() == 0)
            return;
        for (Item item : datas) {
            if (TextUtils.isEmpty(item.key) || !item.key.equals(key)) {
            } else {
                item.stepCount = stepsCount;
                break;
            }
        }
    }

    /**
     * Rebuilds the list from the current check results, flag and promotion settings.
     */
    public void restore() {
        Iterator<Item> iterators = datas.iterator();
        while (iterators.hasNext()) {
            iterators.next().progress = 0;
        }
        // Cleared before init because init only appends; without this every row would appear
        // twice.
        datas.clear();
        init();
        notifyDataSetChanged();
    }
}
