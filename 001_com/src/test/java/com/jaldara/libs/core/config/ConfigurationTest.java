package com.jaldara.libs.core.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import com.jaldara.gsfinstaller.data.model.Download;
import com.jaldara.libs.core.store.impl.DirectoryManagerV1Impl;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = ConfigurationTest.ConfiguredApp.class)
public class ConfigurationTest {

	/** Configured as the app's App class is. */
	@Config(globalBasePath = "$sdcard/jaldara", publicBasePath = "$global/$pkgname/", sign = -768777531)
	public static class ConfiguredApp extends Application {
	}

	@Test
	public void buildConfigExpandsThePlaceholdersIntoTheDirectories() {
		Configuration.getConfiguration().buildConfig(RuntimeEnvironment.getApplication());

		File global = new File(Environment.getExternalStorageDirectory(), "jaldara");
		File user = DirectoryManagerV1Impl.getInstance().getGlobalDirectory("user");
		assertEquals(new File(global, "user"), user);
		assertTrue(user.isDirectory());
		File download = DirectoryManagerV1Impl.getInstance().getPublicDirectory("download");
		assertEquals(new File(global, "com.jaldara.gsfinstaller/download"), download);
		assertTrue(download.isDirectory());
		// the app's downloads default to the public download folder
		assertEquals(new File(download, "update.zip").getPath(), new Download().getSavepath());
	}
}
