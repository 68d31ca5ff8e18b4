/*
 * Stand-in for Umeng's update listener: receives the result of UmengUpdateAgent's check.
 */
package com.umeng.update;

public interface UmengUpdateListener {
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
