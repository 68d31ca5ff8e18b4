package com.telnenor.mobile.csdk.umupdate.net;

import static org.junit.Assert.assertEquals;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

import stubs.StandInServer;

public class UpdateRequestSenderTest {

	@Test
	public void sendAsyncSendsTheGetWithTheParams() throws Exception {
		StandInServer server = StandInServer.start("api.example", 80);
		try {
			Map<String, Object> params = new LinkedHashMap<String, Object>();
			params.put("pkg", "com.example app");
			params.put("version", 7);
			MapGetRequest request = new MapGetRequest(params);
			request.setBaseUrl("http://api.example/index/g_update");

			new UpdateRequestSender().sendAsync(request, null);

			for (int i = 0; i < 100 && server.requests.isEmpty(); i++)
				Thread.sleep(50);
			StandInServer.Request sent = server.requests.get(0);
			assertEquals("GET", sent.method);
			assertEquals("/index/g_update", sent.path);
			assertEquals("pkg=com.example+app&version=7", sent.query);
		} finally {
			server.stop();
		}
	}
}
