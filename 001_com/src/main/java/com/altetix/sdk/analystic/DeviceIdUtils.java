/*
 * Derives a hex device id by hashing, with SHA-256, the Wi-Fi MAC, a fixed constant, the
 * subscriber id and the telephony device id. When no MAC is available it sleeps and retries, which
 * can block the calling thread for about ten seconds, then falls back to a randomized number, so
 * the id may differ between runs on such devices. The three digests are shared static
 * MessageDigest instances that digestRange resets before each use.
 */
package com.altetix.sdk.analystic;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

public class DeviceIdUtils {

	// Use a static instances, no need to release internal status in digest
	// scheme
	private static MessageDigest md5Digest = createDigest("MD5");
	private static MessageDigest sha1Digest = createDigest("SHA-1");
	private static MessageDigest sha256Digest = createDigest("SHA-256");

	public static final String getDeviceId(Context context) {
		Random random = new Random();
		long macAsId;
		WifiManager wifiMgr = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		String deviceMac = getMacAddressForced(wifiMgr);
		// The first read comes from getMacAddressForced; retry-- > 0 then allows ten more plain
		// reads, each after a one-second sleep.
		int retry = 10;
		while (deviceMac == null && retry-- > 0) {
			SystemClock.sleep(1000);
			deviceMac = getMacAddress(wifiMgr);
		}
		// mac id simulation
		long fakeMacId = (85630143408287L + random.nextInt() % 4);
		// Colons are stripped and the remaining hex digits parsed as one long, e.g. "0a:0b" would
		// give 0x0a0b = 2571.
		macAsId = (deviceMac != null) ? Long.parseLong(
				deviceMac.replaceAll(":", ""), 16) : fakeMacId;

		TelephonyManager telMgr = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Missing subscriber or device ids become empty strings so the concatenation still works.
		String imsi = telMgr.getSubscriberId() == null ? "" : telMgr
				.getSubscriberId();
		String imei = telMgr.getDeviceId() == null ? "" : telMgr.getDeviceId();

		StringBuilder sb = new StringBuilder();
		String fValue1 = Long.toString(macAsId);
		String fValue2 = Long.toString(261594956635395L);
		sb.append(fValue1).append(fValue2).append(imsi).append(imei);

		// The digit string is read two characters at a time as hex bytes, e.g. "1234" gives {0x12,
		// 0x34}; an odd length drops the last character.
		byte[] data = HexUtils.fromHexString(sb.toString());
		byte[] digested = sha256(data);
		// The 32-byte SHA-256 digest becomes 64 uppercase hex characters.
		return HexUtils.toHexString(digested);
	}
	
	public static String getMacAddress(WifiManager wifiMgr) {
		// A null result here is what drives the retries in getDeviceId.
		return wifiMgr.getConnectionInfo().getMacAddress();
	}

	private static final MessageDigest createDigest(String algoName) {
		MessageDigest digest = null;
		try {
			// An unavailable algorithm leaves the static field null instead of failing class
			// loading.
			digest = MessageDigest.getInstance(algoName);
		} catch (NoSuchAlgorithmException e) {
			digest = null;
		}

		return digest;
	}

	private static final byte[] digest(String digestName, byte[] data) {
		return digestRange(digestName, data, 0, data.length);
	}

	private static final byte[] digestRange(String digestName, byte[] data,
			int offset, int size) {
		if (data == null) {
			throw new NullPointerException();
		}

		if (digestName == null) {
			throw new NullPointerException();
		}

		if (data.length < size) {
			throw new ArrayIndexOutOfBoundsException();
		}

		// Size must be positive and at most data.length, and offset must lie in 0..size-1; the
		// name is then matched case-insensitively against exactly three algorithms.
		if ((size <= 0) || (offset < 0) || (offset >= size)) {
			throw new ArrayIndexOutOfBoundsException();
		}

		digestName = digestName.toUpperCase();
		MessageDigest digest = null;
		if ("MD5".equals(digestName)) {
			digest = md5Digest;
		} else if ("SHA-1".equals(digestName)) {
			digest = sha1Digest;
		} else if ("SHA-256".equals(digestName)) {
			digest = sha256Digest;
		} else {
			throw new IllegalArgumentException();
		}

		// reset clears any state left in the shared instance before hashing.
		digest.reset();
		digest.update(data, offset, size);
		return digest.digest();
	}

	public static final byte[] sha256(byte[] data) {
		return digest("SHA-256", data);
	}

	public static String getMacAddressForced(WifiManager wifiMgr) {
		String deviceMac = getMacAddress(wifiMgr);
		// Only when no MAC was read and Wi-Fi is off does this switch Wi-Fi on and straight off
		// again before reading once more.
		if (deviceMac == null && !wifiMgr.isWifiEnabled()) {
			wifiMgr.setWifiEnabled(true);
			wifiMgr.setWifiEnabled(false);
			deviceMac = getMacAddress(wifiMgr);
		}
		return deviceMac;
	}
}
