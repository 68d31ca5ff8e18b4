package com.jaldara.libs.base.datainterface.impl;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Posts files, with the parameters, as a multipart form; the reply is kept as text.
 */
public class UploadFilePostDao extends BasicPostDao<String> {

	private final Map<String, String> files = new LinkedHashMap<String, String>();

	public UploadFilePostDao(String url) {
		super(url, String.class);
	}

	public void putFilePath(String field, String path) {
		files.put(field, path);
	}

	@Override
	protected HttpEntity createEntity() {
		MultipartEntityBuilder builder = MultipartEntityBuilder.create();
		for (Map.Entry<String, String> entry : getParams().entrySet())
			builder.addTextBody(entry.getKey(), entry.getValue(), ContentType.create("text/plain", "UTF-8"));
		for (Map.Entry<String, String> entry : files.entrySet())
			builder.addBinaryBody(entry.getKey(), new File(entry.getValue()));
		return builder.build();
	}
}
