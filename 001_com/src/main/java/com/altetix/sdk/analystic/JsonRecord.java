/*
 * An event that can be sent: its own fields as JSON, and the record that wraps them under the
 * event's type name for the records upload.
 */
package com.altetix.sdk.analystic;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonRecord {
    JSONObject toJson() throws JSONException;

    JSONObject toRecordJson() throws JSONException;
}
