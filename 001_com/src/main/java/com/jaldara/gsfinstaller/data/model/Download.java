/*
 * Serializable model of one file to fetch: name, MD5, URL, package name, unzip flag, size and save
 * path, plus the inherited type. Only getSavepath does more than return its field.
 */
package com.jaldara.gsfinstaller.data.model;

import android.text.TextUtils;

import com.jaldara.libs.core.store.impl.DirectoryManagerV1Impl;

import java.io.Serializable;

public class Download extends BaseEvent implements Serializable{
	String name;
	String md5;
	String url;
	String packageName;

	int needupzip;

	String savepath;

	long size;

	public String getMd5() {
		return md5;
	}

	public String getName() {
		return name;
	}

	public int getNeedupzip() {
		return needupzip;
	}

	public String getPackageName() {
		return packageName;
	}

	/**
	 * 未设置时使用公共下载目录下的update.zip
	 */
	public String getSavepath() {
		// Null or empty counts as unset. The default is built once and stored, so later calls
		// return the same string until setSavepath replaces it. Setting null or "" brings the
		// default back on the next call.
		if(TextUtils.isEmpty(savepath)){
			savepath = DirectoryManagerV1Impl.getInstance().getPublicDirectory("download").getAbsolutePath()+"/update.zip";
		}
		return savepath;

	}

	public long getSize() {
		return size;
	}

	public String getUrl() {
		return url;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNeedupzip(int needupzip) {
		this.needupzip = needupzip;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setSavepath(String savepath) {
		this.savepath = savepath;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
