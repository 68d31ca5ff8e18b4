/*
 * Item consumption event adding the item id, name, amount and coin cost plus a creation timestamp;
 * toRecordJson nests the full JSON under "consumption".
 */
package com.altetix.sdk.analystic;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemConsumptionEvent extends BaseEvent {

    /**
     * The field initializer runs after the base constructor, so this is the creation time in
     * seconds and is not refreshed when the event is serialized later.
     */
    protected int timestamp = getCurrentTimestamp();

    protected String itemId;

    protected String itemName;

    protected int itemAmount;

    protected int coinAmount;

    public ItemConsumptionEvent(Context mainContext, String playerId,
            String itemId, String itemName, int itemAmount, int coinAmount) {
        super(mainContext);
        this.playerId = playerId;
        this.itemId = itemId;
        this.itemName = itemName;
        this.itemAmount = itemAmount;
        this.coinAmount = coinAmount;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = super.toJson();
        json.put("timestamp", timestamp);
        json.put("item_id", itemId);
        json.put("item_name", itemName);
        json.put("item_amount", itemAmount);
        json.put("coin_amount", coinAmount);
        return json;
    }

    @Override
    public JSONObject toRecordJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("consumption", toJson());
        return json;
    }

}
