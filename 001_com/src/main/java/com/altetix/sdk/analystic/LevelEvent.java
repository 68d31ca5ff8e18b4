/*
 * Level event carrying the player level and either a join or a leave time in seconds; toRecordJson
 * nests it under "level".
 */
package com.altetix.sdk.analystic;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class LevelEvent extends BaseEvent {

    protected int joinTimestamp;

    protected int leaveTimestamp;

    protected int level;

    public LevelEvent(Context mainContext, String playerId, int level) {
        super(mainContext);
        this.playerId = playerId;
        this.level = level;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = super.toJson();
        // Join takes precedence: once recordJoin has run the leave time is left out, and an event
        // with neither call still emits leave_timestamp 0.
        if (joinTimestamp != 0) {
            json.put("join_timestamp", joinTimestamp);
        } else {
            json.put("leave_timestamp", leaveTimestamp);
        }
        json.put("player_level", level);
        return json;
    }

    @Override
    public JSONObject toRecordJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("level", toJson());
        return json;
    }

    public void recordJoin() {
        joinTimestamp = getCurrentTimestamp();
    }

    public void recordLeave() {
        leaveTimestamp = getCurrentTimestamp();
    }

}
