package com.jaldara.libs.function.analytics.domain;

import com.jaldara.libs.function.analytics.annotation.LogEvent;

import java.io.Serializable;

/**
 * 日志: 编号, 时间, 事件标识
 */
public class LogBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 日志编号 */
	@LogEvent(0)
	private String number;

	/** 记录时间 (已按服务器时间校正) */
	@LogEvent(1)
	private long time;

	/** 事件标识 */
	@LogEvent(2)
	private String eventTag;

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setEventTag(String eventTag) {
		this.eventTag = eventTag;
	}
}
