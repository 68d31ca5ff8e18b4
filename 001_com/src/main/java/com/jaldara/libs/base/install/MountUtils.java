package com.jaldara.libs.base.install;

/**
 * 挂载命令
 */
public class MountUtils {

	/** 以读写方式重新挂载分区 */
	public static String getMountCmd(String block, String mountPath) {
		return "mount -o remount,rw " + block + " " + mountPath;
	}

	public static String getUmountCmd(String mountPath) {
		return "umount " + mountPath;
	}
}
