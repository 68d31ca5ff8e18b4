/*
 * Serializable record of one push message: what it links to and that link's title, the text and
 * image URL to show, the app package and local icon path, a start and end time kept as strings, a
 * limit on how many times to show it and a running count of showings. Every field is private with
 * a plain getter and setter. Nothing here ties mp_show_counts to mp_show_times or checks the time
 * window against a clock, so those rules must be kept by whoever reads and updates these values.
 */
package com.jaldara.gsfinstaller.data.model;

import java.io.Serializable;

public class PushBean implements Serializable{

	/**
	 * A fixed serialVersionUID keeps serialized instances readable across builds as long as the
	 * fields stay compatible. Change it only when older serialized forms must be rejected.
	 */
	private static final long serialVersionUID = 8827067159784746755L;
	/**关联类型*/
	private int mp_related;
	/**要关联的内容*/
	private String mp_related_value;
	/**要关联的内容的标题*/
	private String mp_related_title;
	/**显示次数*/
	private int mp_show_times;
	/**开始显示时间*/
	private String mp_start_time;
	/**结束显示时间*/
	private String mp_end_time;
	/**关联app的icon url*/
	private String mp_image;
	/**推送消息文字内容*/
	private String mp_topic_content;
	/**包名*/
	private String mp_package_name;
	/**app本地的icon path*/
	private String mp_app_iconpath;
	/**记录当前推送消息已经显示的次数*/
	private int mp_show_counts;
	public String getMp_app_iconpath() {
		return mp_app_iconpath;
	}
	public String getMp_end_time() {
		return mp_end_time;
	}
	public String getMp_image() {
		return mp_image;
	}
	public String getMp_package_name() {
		return mp_package_name;
	}
	public int getMp_related() {
		return mp_related;
	}
	public String getMp_related_title() {
		return mp_related_title;
	}
	public String getMp_related_value() {
		return mp_related_value;
	}
	public int getMp_show_counts() {
		return mp_show_counts;
	}
	public int getMp_show_times() {
		return mp_show_times;
	}
	public String getMp_start_time() {
		return mp_start_time;
	}
	public String getMp_topic_content() {
		return mp_topic_content;
	}
	public void setMp_app_iconpath(String mp_app_iconpath) {
		this.mp_app_iconpath = mp_app_iconpath;
	}
	public void setMp_end_time(String mp_end_time) {
		this.mp_end_time = mp_end_time;
	}
	public void setMp_image(String mp_image) {
		this.mp_image = mp_image;
	}
	public void setMp_package_name(String mp_package_name) {
		this.mp_package_name = mp_package_name;
	}
	public void setMp_related(int mp_related) {
		this.mp_related = mp_related;
	}
	public void setMp_related_title(String mp_related_title) {
		this.mp_related_title = mp_related_title;
	}
	public void setMp_related_value(String mp_related_value) {
		this.mp_related_value = mp_related_value;
	}
	public void setMp_show_counts(int mp_show_counts) {
		this.mp_show_counts = mp_show_counts;
	}
	public void setMp_show_times(int mp_show_times) {
		this.mp_show_times = mp_show_times;
	}
	public void setMp_start_time(String mp_start_time) {
		this.mp_start_time = mp_start_time;
	}
	public void setMp_topic_content(String mp_topic_content) {
		this.mp_topic_content = mp_topic_content;
	}
	@Override
	public String toString() {
		// Prints all eleven fields as a bracketed name=value list for logging; null strings appear
		// as the text null.
		return "PushBean [mp_related=" + mp_related + ", mp_related_value=" + mp_related_value + ", mp_show_times="
				+ mp_show_times + ", mp_start_time=" + mp_start_time + ", mp_end_time=" + mp_end_time + ", mp_image="
				+ mp_image + ", mp_related_title=" + mp_related_title + ", mp_topic_content=" + mp_topic_content
				+ ", mp_package_name=" + mp_package_name + ", mp_app_iconpath=" + mp_app_iconpath + ", mp_show_counts="
				+ mp_show_counts + "]";
	}


}
