package com.jaldara.libs.core.store.impl;

import com.google.gson.Gson;
import com.jaldara.libs.core.security.AesStoreSecurity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * 对象存储: 每个键一个文件, 内容为加密后的 JSON
 */
public class JsonStore {

	private final File dir;

	private final AesStoreSecurity security;

	private final Gson gson = new Gson();

	public JsonStore(String dirPath, AesStoreSecurity security) {
		this.dir = new File(dirPath);
		this.security = security;
	}

	public File getStoreFile(String key) {
		return new File(dir, key);
	}

	public void save(Object object, String key) {
		try {
			dir.mkdirs();
			Files.write(getStoreFile(key).toPath(), security.encrypt(gson.toJson(object).getBytes("UTF-8")));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 键对应的对象, 没有或读不出时为 null */
	public <T> T load(Class<T> clazz, String key) {
		File file = getStoreFile(key);
		if (!file.isFile()) {
			return null;
		}
		try {
			return gson.fromJson(new String(security.decrypt(Files.readAllBytes(file.toPath())), "UTF-8"), clazz);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** 所有能读出的对象 */
	public <T> List<T> loadAll(Class<T> clazz) {
		List<T> result = new ArrayList<T>();
		File[] files = dir.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			T object = load(clazz, files[i].getName());
			if (object != null) {
				result.add(object);
			}
		}
		return result;
	}

	public void delete(String key) {
		getStoreFile(key).delete();
	}
}
