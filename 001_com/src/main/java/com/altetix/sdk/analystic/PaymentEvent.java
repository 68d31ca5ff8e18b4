/*
 * Payment event adding amount, currency, payment channel, order id, coin amount and player level
 * to the common fields, stamped with its creation time in seconds and nested under "payment" in
 * records.
 */
package com.altetix.sdk.analystic;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentEvent extends BaseEvent {

    /**
     * Set when the object is built, after the base constructor, and not refreshed on
     * serialization.
     */
    protected int timestamp = getCurrentTimestamp();

    protected float amount;

    protected String currency;

    protected String paymentChannel;

    protected String orderId;

    protected int coinAmount;

    protected int level;

    /**
     * Argument order puts paymentChannel before currency, unlike the JSON key order.
     */
    public PaymentEvent(Context context, String playerId, float amount,
            String paymentChannel, String currency, int coinAmount,
            String orderId, int level) {
        super(context);
        this.playerId = playerId;
        this.amount = amount;
        this.paymentChannel = paymentChannel;
        this.currency = currency;
        this.coinAmount = coinAmount;
        this.orderId = orderId;
        this.level = level;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = super.toJson();
        json.put("timestamp", timestamp);
        // The float widens to double here, e.g. 0.99f serializes as 0.9900000095367432.
        json.put("amount", amount);
        json.put("payment_channel", paymentChannel);
        json.put("currency", currency);
        json.put("coin_amount", coinAmount);
        json.put("order_id", orderId);
        json.put("level", level);
        return json;
    }

    @Override
    public JSONObject toRecordJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("payment", toJson());
        return json;
    }
    
}
