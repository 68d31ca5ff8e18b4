/*
 * Builds mount and unmount command strings with MountUtils and runs them through
 * CmdUtils.executeSu, returning its int result.
 */
package com.jaldara.libs.base.install.impl;

import com.jaldara.libs.base.install.CmdUtils;
import com.jaldara.libs.base.install.Mount;
import com.jaldara.libs.base.install.MountUtils;

import java.util.List;

/**
 * 挂载/卸载命令权限执行
 * 
 */
public class CmdMount implements Mount {

	@Override
	public int mount(String block, String mountPath) {
		return CmdUtils.executeSu(MountUtils.getMountCmd(block, mountPath));
	}

	@Override
	public int mount(List<String> blocks) {
		// The list goes to executeSu unchanged, with no MountUtils conversion, unlike the
		// single-block overload.
		return CmdUtils.executeSu(blocks);
	}

	@Override
	public int umount(String mountPath) {
		return CmdUtils.executeSu(MountUtils.getUmountCmd(mountPath));
	}

	@Override
	public int umount(List<String> mountPaths) {
		// The paths are also passed through unchanged.
		return CmdUtils.executeSu(mountPaths);
	}
}
