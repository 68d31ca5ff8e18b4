package com.jaldara.libs.base.datainterface.impl;

import com.alibaba.fastjson.JSON;
import com.jaldara.libs.base.datainterface.BaseLoadListener;
import com.jaldara.libs.base.datainterface.IDao;
import com.jaldara.libs.base.datainterface.impl.support.Result;
import com.jaldara.libs.core.thread.Task;
import com.jaldara.libs.core.thread.impl.HttpTask;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Posts its parameters as a form to a URL in the background and parses the JSON reply into T
 * (without a class, T is the reply's text). The listener hears of it on the main thread.
 */
public class BasicPostDao<T> implements IDao, HttpTask.Callback {

	private final String url;
	private final Class<T> clazz;
	private final Map<String, String> params = new LinkedHashMap<String, String>();
	private BaseLoadListener listener;
	private T item;

	public BasicPostDao(String url, Class<T> clazz) {
		this.url = url;
		this.clazz = clazz;
	}

	public BasicPostDao(String url) {
		this(url, null);
	}

	public void putParams(String key, String value) {
		params.put(key, value);
	}

	public void putAllParams(Map<String, ?> map) {
		for (Map.Entry<String, ?> entry : map.entrySet())
			params.put(entry.getKey(), String.valueOf(entry.getValue()));
	}

	protected Map<String, String> getParams() {
		return params;
	}

	@Override
	public void registerListener(BaseLoadListener listener) {
		this.listener = listener;
	}

	@Override
	public void asyncDoAPI() {
		Task.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				if (listener != null)
					listener.onPrepare();
			}
		});
		try {
			new HttpTask(url, createEntity(), this).start();
		} catch (IOException e) {
			onFailure(e);
		}
	}

	/** The body of the post: the parameters as a form. */
	protected HttpEntity createEntity() throws IOException {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		for (Map.Entry<String, String> entry : params.entrySet())
			pairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
		return new UrlEncodedFormEntity(pairs, "UTF-8");
	}

	public T getItem() {
		return item;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResponse(int status, String body) {
		if (status >= 400) {
			error(new Result(status, body));
			return;
		}
		try {
			item = clazz == null || clazz == String.class ? (T) body : JSON.parseObject(body, clazz);
		} catch (RuntimeException e) {
			error(new Result(status, String.valueOf(e)));
			return;
		}
		Task.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				if (listener != null)
					listener.onComplete(ResultType.SUCCESS);
			}
		});
	}

	@Override
	public void onFailure(IOException e) {
		error(new Result(-1, String.valueOf(e)));
	}

	private void error(final Result result) {
		Task.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				if (listener != null)
					listener.onError(result);
			}
		});
	}
}
