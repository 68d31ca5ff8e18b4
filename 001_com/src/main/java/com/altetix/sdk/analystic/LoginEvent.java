/*
 * Session event carrying resume and pause times in seconds set by the caller, nested under "login"
 * in records. clone returns a field-by-field copy, so the copy and the original share their String
 * fields but can take different timestamps afterwards.
 */
package com.altetix.sdk.analystic;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginEvent extends BaseEvent implements Cloneable {

    protected int resumeTimestamp;

    protected int pauseTimestamp;

    public LoginEvent(Context mainContext) {
        super(mainContext);
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = super.toJson();
        // Both times are always written, 0 when never set.
        json.put("resume_timestamp", resumeTimestamp).put("pause_timestamp",
                pauseTimestamp);
        return json;
    }

    public void setResumeTimestamp(int resumeTimestamp) {
        this.resumeTimestamp = resumeTimestamp;
    }

    @Override
    public JSONObject toRecordJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("login", toJson());
        return json;
    }

    public void setPauseTimestamp(int pauseTimestamp) {
        this.pauseTimestamp = pauseTimestamp;
    }

    @Override
    public Object clone() {      
        LoginEvent loginEvent = null;
        try {
             // Implementing Cloneable lets Object.clone succeed, so the catch is not reached in
             // practice.
             loginEvent = (LoginEvent) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return loginEvent;
    }

}
