package com.jaldara.libs.base.install.impl;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

public class CmdMountTest {

	@Test
	public void mountAndUmountGoThroughSu() throws Exception {
		// su must resolve to the stand-in of stubs/bin, never to this machine's
		assertEquals(new File("stubs/bin").getAbsolutePath(), System.getenv("PATH").split(":")[0]);
		File log = new File("target/device/log");
		log.delete();

		CmdMount mount = new CmdMount();
		assertEquals(0, mount.mount("/dev/block/system", "/system"));
		assertEquals(0, mount.umount(Arrays.asList("umount /system", "umount /data")));

		assertEquals(Arrays.asList("# mount -o remount,rw /dev/block/system /system", "# exit", "# umount /system",
				"# umount /data", "# exit"), Files.readAllLines(log.toPath(), StandardCharsets.UTF_8));
	}
}
