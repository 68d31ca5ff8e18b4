package com.jaldara.libs.base.download;

/**
 * The state of one download at the moment it is reported.
 */
public class TaskStatus {

	public enum Status {
		DOWNLOADING, STOPPED, CANCELED, ERROR, COMPLETE
	}

	private final Status status;
	private final long startTime;
	private final long progress;
	private final long length;
	private final long speed;
	private final int errorCode;

	TaskStatus(Status status, long startTime, long progress, long length, long speed, int errorCode) {
		this.status = status;
		this.startTime = startTime;
		this.progress = progress;
		this.length = length;
		this.speed = speed;
		this.errorCode = errorCode;
	}

	public Status getStatus() {
		return status;
	}

	public long getStartTime() {
		return startTime;
	}

	/** Bytes saved so far. */
	public long getProgress() {
		return progress;
	}

	/** Bytes in all, or -1 while unknown. */
	public long getLength() {
		return length;
	}

	/** Bytes a second since the start. */
	public long getSpeed() {
		return speed;
	}

	public int getPercent() {
		return length > 0 ? (int) (progress * 100 / length) : 0;
	}

	/** The HTTP status of a refused download, or -1 when it broke off. */
	public int getErrorCode() {
		return errorCode;
	}
}
