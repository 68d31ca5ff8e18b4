/*
 * Builds the rows of the uninstall list from installCheck: an orange header, one row for services
 * and one for Play as installed, then a games section from getObbList. Rows carry the keys
 * code_gsf and code_vending, which UninstallActivity passes to updateItemChecked to tick a row as
 * packages are reported removed.
 */
package com.jaldara.gsfinstaller.ui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.gsfinstaller.oneplus.R;
import com.jaldara.gsfinstaller.App;
import com.jaldara.gsfinstaller.util.InstallCheck;
import com.jaldara.gsfinstaller.util.InstallCheck.GOOGLE;

import java.util.List;

import javax.inject.Inject;

/**
 * Android adapter for listing services.
 */
public class UninstallAdapter extends InstallAdapter {

    @Inject
    InstallCheck installCheck;

    public UninstallAdapter(Activity mContext, int layoutId) {
        super(mContext, layoutId);
        this.mContext = mContext;
        // Injection must come before init, which reads installCheck.google to choose the rows.
        App.get(mContext).inject(this);
        init();
    }

    public UninstallAdapter(Context mContext, int layoutId) {
        super(mContext, layoutId);
        this.mContext = mContext;
        App.get(mContext).inject(this);
        init();
    }



    private void init() {
        // Cleared first so the list holds only the rows for the current state.
        datas.clear();
        // Item type 1 is a section header, type 0 a single entry
        if (installCheck.google != GOOGLE.NONE) {
            Item item = new Item(Item.SECTION);
            item.setTitle(mContext.getString(R.string.mzw_uninstall_choose));
            item.setIconId(R.drawable.mzw_icon_delete);
            item.setTitleColor(mContext.getResources().getColor(R.color.orange));
            datas.add(item);
        }


        if (installCheck.google == GOOGLE.ALL) {
            Item itemservice = new Item(Item.ITEM);
            itemservice.setTitle(mContext.getString(R.string.mzw_uninstall_gservice));
            // This key must match the string UninstallActivity passes to updateItemChecked.
            itemservice.key ="code_gsf";
            datas.add(itemservice);

            Item itemplay = new Item(Item.ITEM);
            itemplay.setTitle(mContext.getString(R.string.mzw_uninstall_gplay));
            itemplay.key ="code_vending";
            datas.add(itemplay);

        } else if (installCheck.google == GOOGLE.NOPLAY) {

            Item itemservice = new Item(Item.ITEM);
            itemservice.setTitle(mContext.getString(R.string.mzw_uninstall_gservice));
            itemservice.key ="code_gsf";
            datas.add(itemservice);

        } else if (installCheck.google == GOOGLE.NOGSERVICE) {
            Item itemplay = new Item(Item.ITEM);
            itemplay.setTitle(mContext.getString(R.string.mzw_uninstall_gplay));
            itemplay.key ="code_vending";
            datas.add(itemplay);
        }
        List<Item> itemObbList = getObbList();
        // The games section appears only when getObbList returns rows and something is still
        // installed, so a NONE state leaves the list empty.
        if (itemObbList != null && itemObbList.size() > 0) {
            if (installCheck.google != GOOGLE.NONE) {
                Item item = new Item(Item.SECTION);
                item.setTitle(mContext.getString(R.string.mzw_scan_result_games_uninstall));
                item.setIconId(R.drawable.mzw_icon_error);
                item.setTitleColor(mContext.getResources().getColor(R.color.orange));
                datas.add(item);
                datas.addAll(itemObbList);
            }
        }
        // Hands the built rows to the superclass for display.
        setItems(datas);
    }

    public void updateItemChecked(String itemKey){
        // Only the first row with a matching key is checked before the refresh. An empty key or no
        // rows returns without refreshing. For example, code_vending ticks the Play row.
        if(!TextUtils.isEmpty(itemKey)&&datas!=null&&!datas.isEmpty()){
            for(Item item :datas){
                String key = item.key;
                if(!TextUtils.isEmpty(key)){
                    if(key.equals(itemKey)){
                        item.setStateType(State.CHECKED);
                        break;
                    }
                }
            }
        }else{
            return;
        }
        notifyDataSetChanged();
    }

}
