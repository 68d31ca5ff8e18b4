package com.jaldara.gsfinstaller.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.gsfinstaller.oneplus.R;
import com.jaldara.gsfinstaller.App;
import com.jaldara.gsfinstaller.util.eu.inmite.android.lib.dialogs.BaseDialogFragment;
import com.jaldara.gsfinstaller.util.eu.inmite.android.lib.dialogs.SimpleDialogFragment;
import com.umeng.analytics.MobclickAgent;

public class MarketScoreDialog extends SimpleDialogFragment {

    private static final String TAG = "market_score";

    @Override
    protected BaseDialogFragment.Builder build(final BaseDialogFragment.Builder builder) {
        builder.setMessage(R.string.mzw_score_msg);
        builder.setPositiveButton(R.string.mzw_score_positive,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(getActivity(), "10011");
                        MarketScoreDialog.this.dismiss();
                        String marketUri = "market://details?id=" + builder.getLayoutInflater().getContext()
                                .getPackageName();
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse(marketUri));
                        builder.getLayoutInflater().getContext().startActivity(intent);
                    }
                });
        builder.setNegativeButton(R.string.mzw_score_negative,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MarketScoreDialog.this.dismiss();
                    }
                });
        return builder;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        App.get(getActivity()).inject(this);
    }

    /**
     * Creates a new dialog and shows it through the activity's support FragmentManager under the
     * tag "market_score". The instance this is called on is not itself shown.
     */
    public void show(FragmentActivity activity) {
        MarketScoreDialog dialog = new MarketScoreDialog();
        dialog.show(activity.getSupportFragmentManager(), TAG);
    }
}
