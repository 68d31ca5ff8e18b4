package com.jaldara.libs.function.analytics;

import com.jaldara.libs.function.analytics.annotation.LogEvent;
import com.jaldara.libs.function.analytics.domain.BaseLogBean;

/**
 * 已安装应用的日志, 以包名区分
 */
public class AppInfo extends BaseLogBean {

	private static final long serialVersionUID = 1L;

	@LogEvent(0)
	private String packageName;

	@LogEvent(1)
	private String title;

	@LogEvent(2)
	private int versionCode;

	@LogEvent(3)
	private String versionName;

	@LogEvent(4)
	private long installTime;

	public AppInfo(String eventNumber) {
		super(eventNumber);
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public void setInstallTime(long installTime) {
		this.installTime = installTime;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof AppInfo && String.valueOf(packageName).equals(String.valueOf(((AppInfo) o).packageName));
	}

	@Override
	public int hashCode() {
		return String.valueOf(packageName).hashCode();
	}
}
