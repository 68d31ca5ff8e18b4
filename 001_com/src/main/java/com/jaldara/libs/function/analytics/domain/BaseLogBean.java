/*
 * Holds the device and user fields shared by log events: brand, model, CPU, screen density and
 * size, network, system version, firmware, device id and uid, each marked with a @LogEvent index
 * from 0 to 10. The event number goes to the LogBean parent through the constructor. Callers such
 * as AnalyticsWrapper.initBean fill the rest through the setters.
 */
package com.jaldara.libs.function.analytics.domain;

import com.jaldara.libs.function.analytics.annotation.LogEvent;

import java.io.Serializable;

/**
 * 基础日志
 * 
 * 
 */
public class BaseLogBean extends LogBean implements Serializable {

	/**
	 * The fixed serialVersionUID keeps streams already written with this class readable after
	 * compatible field changes. Without it, the computed id would change with the class and old
	 * data would be rejected.
	 */
	private static final long serialVersionUID = -5946867119723470013L;

	/** 设备品牌: android.os.Build.MANUFACTURER */
	@LogEvent(0)
	private String brand;

	/** 设备型号: android.os.Build.MODEL */
	@LogEvent(1)
	private String model;

	/** CPU型号 */
	@LogEvent(2)
	private String cpu;

	/** 屏幕密度 */
	@LogEvent(3)
	private int density;

	/** 屏幕宽 */
	@LogEvent(4)
	private int width;

	/** 屏幕高 */
	@LogEvent(5)
	private int height;

	/** 网络 */
	@LogEvent(6)
	private String network;

	/** 系统版本号: android.os.Build.VERSION.SDK_INT */
	@LogEvent(7)
	private int systemversion;

	/** 固件版本: android.os.Build.FINGERPRINT */
	@LogEvent(8)
	private String firmwire;

	/** 设备唯一ID */
	@LogEvent(9)
	private String deviceid;

	/**
	 * initBean leaves this field unset, so it stays null unless setUid is called.
	 */
	@LogEvent(10)
	private String uid;

	/**
	 * There is no no-argument constructor, so every bean starts with its event number passed to
	 * the inherited setNumber.
	 */
	public BaseLogBean(String eventNumber) {
		setNumber(eventNumber);
	}

	public String getBrand() {
		return brand;
	}

	public String getCpu() {
		return cpu;
	}

	public int getDensity() {
		return density;
	}

	public String getDeviceid() {
		return deviceid;
	}

	public String getFirmwire() {
		return firmwire;
	}

	public int getHeight() {
		return height;
	}

	public String getModel() {
		return model;
	}

	public String getNetwork() {
		return network;
	}

	public int getSystemversion() {
		return systemversion;
	}

	/**
	 * @return the uid
	 */
	public String getUid() {
		return uid;
	}

	public int getWidth() {
		return width;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public void setCpu(String cpu) {
		this.cpu = cpu;
	}

	public void setDensity(int density) {
		this.density = density;
	}

	public void setDeviceid(String deviceid) {
		this.deviceid = deviceid;
	}

	public void setFirmwire(String firmwire) {
		this.firmwire = firmwire;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setNetwork(String network) {
		this.network = network;
	}

	public void setSystemversion(int systemversion) {
		this.systemversion = systemversion;
	}

	/**
	 * @param uid
	 *            the uid to set
	 */
	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setWidth(int width) {
		this.width = width;
	}

}
