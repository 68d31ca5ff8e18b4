/*
 * Runs commands in the device's shells: SH in a plain `sh`, SU in the root shell `su`. Each run starts
 * the shell, feeds it the commands line by line, then an echo of an end marker, and returns the lines
 * the commands printed, or null when the shell could not be started or the marker never came back
 * (no root, or root refused).
 */
package com.jaldara.gsfinstaller.util.libsuperuser;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Shell {

	private static final String END = "-SHELL-END-";

	static List<String> run(String shell, List<String> commands) {
		try {
			Process process = new ProcessBuilder(shell).start();
			try (Writer in = new OutputStreamWriter(process.getOutputStream(), StandardCharsets.UTF_8)) {
				for (String command : commands)
					in.write(command + "\n");
				in.write("echo " + END + "\nexit\n");
			} catch (java.io.IOException ignored) {
				// the shell closed its input: it ran nothing
			}
			List<String> lines = new ArrayList<String>();
			boolean ended = false;
			try (BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
				for (String line; (line = out.readLine()) != null;) {
					if (line.equals(END))
						ended = true;
					else
						lines.add(line);
				}
			}
			process.waitFor();
			return ended ? lines : null;
		} catch (Exception e) {
			return null;
		}
	}

	public static class SH {
		public static List<String> run(String command) {
			return Shell.run("sh", Collections.singletonList(command));
		}
	}

	public static class SU {
		public static List<String> run(String command) {
			return Shell.run("su", Collections.singletonList(command));
		}

		public static List<String> run(List<String> commands) {
			return Shell.run("su", commands);
		}

		/** True when the root shell runs commands as uid 0. */
		public static boolean available() {
			List<String> lines = run("id");
			if (lines != null)
				for (String line : lines)
					if (line.contains("uid=0"))
						return true;
			return false;
		}
	}
}
