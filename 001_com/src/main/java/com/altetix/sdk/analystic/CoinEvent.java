/*
 * Event carrying a coin amount on top of the common fields.
 */
package com.altetix.sdk.analystic;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class CoinEvent extends BaseEvent {

    protected int coinAmount;

    public CoinEvent(Context mainContext, String playerId, int coinAmount) {
        super(mainContext);
        this.coinAmount = coinAmount;
        // playerId is assigned after super returns, since the base constructor leaves it null.
        this.playerId = playerId;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = super.toJson();
        json.put("coin_amount", coinAmount);
        return json;
    }

    @Override
    public JSONObject toRecordJson() throws JSONException {
        // Wrapping under "coin" lets each record in a batch name its event type.
        JSONObject json = new JSONObject();
        json.put("coin", toJson());
        return json;
    }
}
