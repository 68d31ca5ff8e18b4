package com.jaldara.libs.base.install;

import java.util.List;

/**
 * 挂载/卸载分区, 返回命令的退出码 (0 为成功)
 */
public interface Mount {

	int mount(String block, String mountPath);

	/** 依次执行挂载命令 */
	int mount(List<String> blocks);

	int umount(String mountPath);

	/** 依次执行卸载命令 */
	int umount(List<String> mountPaths);
}
