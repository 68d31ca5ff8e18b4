/*
 * Stand-in for Umeng's update answer: the newer version code the online parameters name.
 */
package com.umeng.update;

public class UpdateResponse {
    public final int versionCode;

    public UpdateResponse(int versionCode) {
        this.versionCode = versionCode;
    }
}
