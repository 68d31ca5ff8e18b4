/*
 * Mission event carrying the mission id and name plus either a join or a leave time in seconds;
 * toRecordJson nests it under "mission".
 */
package com.altetix.sdk.analystic;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class MissionEvent extends BaseEvent {

    protected String missionId;

    protected String missionName;

    protected int joinTimestamp;

    protected int leaveTimestamp;

    public MissionEvent(Context mainContext, String playerId, String missionId,
            String missionName) {
        super(mainContext);
        this.playerId = playerId;
        this.missionId = missionId;
        this.missionName = missionName;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = super.toJson();
        json.put("mission_id", missionId);
        json.put("mission_name", missionName);
        // Join takes precedence: after recordJoin the leave time is omitted, and with neither call
        // leave_timestamp is written as 0.
        if (joinTimestamp != 0) {
            json.put("join_timestamp", joinTimestamp);
        } else {
            json.put("leave_timestamp", leaveTimestamp);
        }

        return json;
    }

    @Override
    public JSONObject toRecordJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("mission", toJson());
        return json;
    }

    public void recordJoin() {
        joinTimestamp = getCurrentTimestamp();
    }

    public void recordLeave() {
        leaveTimestamp = getCurrentTimestamp();
    }

}
