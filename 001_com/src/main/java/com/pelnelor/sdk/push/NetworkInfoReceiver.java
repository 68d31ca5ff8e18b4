/*
 * Records a snapshot of the device's current network on every broadcast it receives, tagged with
 * the client index read from SdkInfoDao. A Wi-Fi connection is logged with MAC, IP, state, SSID,
 * RSSI, network id and link speed, and no connection is logged as "no_network". Any other
 * connection is logged with operator name, a coarse generation label, the first non-loopback IPv4
 * address and the last GSM signal strength. That strength lives in a static field that
 * SignalStrengthListener updates, so the constructor registers the listener with TelephonyManager
 * before any broadcast arrives. Every record is passed to CerValEncoder.record.
 */
package com.pelnelor.sdk.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.pelnelor.sdk.push.db.bean.ClientEntity;
import com.pelnelor.sdk.push.store.SdkInfoDao;
import com.pelnelor.sdk.push.util.CerValEncoder;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

public final class NetworkInfoReceiver extends BroadcastReceiver {
	/**
	 * Last GSM signal strength stored by SignalStrengthListener; it stays 0 until the first
	 * callback and is shared by all instances.
	 */
	public static int signalStrength = 0;
	private PhoneStateListener signalListener;
	private TelephonyManager telephony;
	private SdkInfoDao helper;
	private ClientEntity config;

	/**
	 * Creates the listener, registers it for signal-strength updates and creates the DAO;
	 * onReceive repeats the same null checks before using these fields.
	 */
	public NetworkInfoReceiver(final Context context) {
		if (signalListener == null) {
			signalListener = new SignalStrengthListener(this);
		}
		if (telephony == null) {
			telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			telephony.listen(signalListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
		}
		if (helper == null) {
			helper = new SdkInfoDao(context);
		}
	}

	/**
	 * 获取当前 ip
	 */
	private static String getLocalIp() {
		// Returns the host address of the first IPv4, non-loopback address across all interfaces
		// in enumeration order; an exception, or no match, yields the empty string.
		try {
			Enumeration en = NetworkInterface.getNetworkInterfaces();
			while (en.hasMoreElements()) {
				NetworkInterface nif = (NetworkInterface) en.nextElement();
				Enumeration inet = nif.getInetAddresses();
				while (inet.hasMoreElements()) {
					InetAddress ip = (InetAddress) inet.nextElement();
					if (!ip.isLoopbackAddress() && ip instanceof Inet4Address) {
						return ip.getHostAddress().toString();
					}
				}
			}
		} catch (Exception ex) {
		}
		return "";
	}

	/**
	 * Maps the active network to a label: the string "null" when none is active, "wifi", or for
	 * mobile a generation label chosen by subtype; other connection types and unlisted mobile
	 * subtypes fall through to "unkonw".
	 */
	private static String getNetworkType(final Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		if (info == null) {
			return "null";
		} else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return "wifi";
		} else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
			int subType = info.getSubtype();
			if (subType == TelephonyManager.NETWORK_TYPE_CDMA
					|| subType == TelephonyManager.NETWORK_TYPE_GPRS
					|| subType == TelephonyManager.NETWORK_TYPE_EDGE) {
				return "2g";
			} else if (subType == TelephonyManager.NETWORK_TYPE_1xRTT) {
				return "2.5g";
			} else if (subType == TelephonyManager.NETWORK_TYPE_HSUPA
					|| subType == TelephonyManager.NETWORK_TYPE_EVDO_B
					|| subType == TelephonyManager.NETWORK_TYPE_HSDPA
					|| subType == TelephonyManager.NETWORK_TYPE_HSPAP
					|| subType == TelephonyManager.NETWORK_TYPE_HSPA
					|| subType == TelephonyManager.NETWORK_TYPE_EVDO_0
					|| subType == TelephonyManager.NETWORK_TYPE_EVDO_A
					|| subType == TelephonyManager.NETWORK_TYPE_UMTS) {
				return "3g";

			} else if (subType == TelephonyManager.NETWORK_TYPE_LTE) {
				return "4g";
			}
		}
		return "unkonw";

	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		if (helper == null) {
			helper = new SdkInfoDao(context);
		}
		// The client index is read from storage on every broadcast and attached to whichever
		// record is written.
		config = helper.getSdkInfo();
		long clientIndex = config.getClientIndex();

		if (getNetworkType(context).equals("wifi")) {
			WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifiManager.getConnectionInfo();
			String mac = info.getMacAddress();
			// 获取IP地址
			int ipAddress = info.getIpAddress();
			String ip = ((ipAddress & 0xff) + "." + (ipAddress >> 8 & 0xff) + "."
					+ (ipAddress >> 16 & 0xff) + "." + (ipAddress >> 24 & 0xff));
			// Any Wi-Fi state other than enabled is recorded as an empty string.
			String wifiSta = wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED ? "WIFI_STATE_ENABLED"
					: "";
			// 获取SSID
			String ssid = info.getSSID();
			// 获取网络ID
			int networkId = info.getNetworkId();
			// 获取连接速度
			int connectionSpeed = info.getLinkSpeed();
			// 获取信号强度，负值，并且值越大表示信号越好
			int rssi = info.getRssi();
			CerValEncoder.record("mac:" + mac + ";" + "ip:" + ip + ";wifi status:" + wifiSta + ";ssid:"
					+ ssid + ";rssi:" + rssi + ";net work id:" + networkId + ";connection speed:"
					+ connectionSpeed, clientIndex);
		} else if (getNetworkType(context).equals("null")) {
			CerValEncoder.record("no_network", clientIndex);
		} else {
			if (signalListener == null) {
				signalListener = new SignalStrengthListener(this);
			}
			if (telephony == null) {
				telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				telephony.listen(signalListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
			}

			// The signal strength is whatever the listener last stored, so it may lag behind the
			// current network.
			CerValEncoder.record("OperatorName:" + telephony.getNetworkOperatorName() + ";NetType:"
					+ getNetworkType(context) + ";ip:" + getLocalIp() + ";signalStrength:"
					+ signalStrength, clientIndex);
		}
	}

}
