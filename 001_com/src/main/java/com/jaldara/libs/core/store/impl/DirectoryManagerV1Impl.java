package com.jaldara.libs.core.store.impl;

import com.jaldara.libs.core.config.Configuration;

import java.io.File;

/**
 * Named folders under the global and public base paths of the {@link Configuration}, created on
 * first use.
 */
public class DirectoryManagerV1Impl {

	private static final DirectoryManagerV1Impl instance = new DirectoryManagerV1Impl();

	public static DirectoryManagerV1Impl getInstance() {
		return instance;
	}

	public File getGlobalDirectory(String name) {
		return directory(Configuration.getConfiguration().getGlobalBasePath(), name);
	}

	public File getPublicDirectory(String name) {
		return directory(Configuration.getConfiguration().getPublicBasePath(), name);
	}

	private static File directory(String base, String name) {
		File directory = new File(base, name);
		directory.mkdirs();
		return directory;
	}
}
