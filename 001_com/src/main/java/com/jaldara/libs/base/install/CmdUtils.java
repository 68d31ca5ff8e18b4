package com.jaldara.libs.base.install;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;

/**
 * 以 root 权限 (su) 执行命令
 */
public class CmdUtils {

	public static int executeSu(String cmd) {
		return executeSu(Collections.singletonList(cmd));
	}

	/**
	 * 在一个 su 进程中依次执行命令
	 * 
	 * @return su 的退出码, 出错时为 -1
	 */
	public static int executeSu(List<String> cmds) {
		Process process = null;
		try {
			process = new ProcessBuilder("su").redirectErrorStream(true).start();
			OutputStream out = process.getOutputStream();
			for (String cmd : cmds) {
				out.write((cmd + "\n").getBytes("UTF-8"));
			}
			out.write("exit\n".getBytes("UTF-8"));
			out.close();
			InputStream in = process.getInputStream();
			byte[] buffer = new byte[1024];
			while (in.read(buffer) != -1) {
			}
			return process.waitFor();
		} catch (Throwable e) {
			e.printStackTrace();
			return -1;
		} finally {
			if (process != null) {
				process.destroy();
			}
		}
	}
}
