/*
 * Stand-in for the push SDK's HTTP servers, which cannot be had here: the SDK's API server
 * (api.vendor.example: tags, uid, push token, log upload), its offline message server
 * (offline.msgservice.example) and its IM server (the code names 10.0.0.56:5231; the setting
 * tgxpush.im.server points the requests at localhost:5231 instead). They keep what they are sent
 * (tags, tokens, users, groups, queued offline messages) and answer from it.
 */
package stubs;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PushSdkServers {
	/** Tags per client index, app tags and domain tags. */
	public final Map<String, JSONArray> appTags = new LinkedHashMap<String, JSONArray>();
	public final Map<String, JSONArray> domainTags = new LinkedHashMap<String, JSONArray>();
	/** Push token per client index. */
	public final Map<String, String> pushTokens = new LinkedHashMap<String, String>();
	/** User index per IM user id or tuid, in order of registration. */
	public final Map<String, Long> users = new LinkedHashMap<String, Long>();
	/** Groups by id: owner and members. */
	public final Map<Long, Group> groups = new LinkedHashMap<Long, Group>();
	/** Messages that wait for a client (client index -> {guid, content}). */
	public final Map<String, List<JSONObject>> offline = new LinkedHashMap<String, List<JSONObject>>();

	public final StandInServer api, offlineServer, im;

	public static final class Group {
		public final long owner;
		public final List<Long> members = new ArrayList<Long>();
		public int version;

		Group(long owner) {
			this.owner = owner;
		}
	}

	private PushSdkServers() throws IOException {
		api = StandInServer.start("api.vendor.example", 80).on("/api.htm", json(request -> api(new JSONObject(request.text()))))
				.on("/upload_log_file.htm", json(request -> request.body.length > 0 ? ok() : fail(1001)));
		offlineServer = StandInServer.start("offline.msgservice.example", 80)
				.on("/pushOffline", json(request -> pushOffline(request.params())))
				.on("/imOffline", json(request -> ok().put("result", new JSONObject().put("offline_im", new JSONArray()).put("total", 0))));
		im = StandInServer.start("localhost", 5231).on("/api.htm", json(request -> im(new JSONObject(request.text()))));
	}

	public static PushSdkServers start() throws IOException {
		return new PushSdkServers();
	}

	public void stop() {
		api.stop();
		offlineServer.stop();
		im.stop();
	}

	/** Queues a message for a client; the client fetches it with pushOffline. */
	public synchronized void queueOffline(String clientIndex, String guid, String content) throws JSONException {
		offline.computeIfAbsent(clientIndex, k -> new ArrayList<JSONObject>()).add(new JSONObject().put("guid", guid).put("content", content));
	}

	private interface Answer {
		JSONObject get(StandInServer.Request request) throws JSONException;
	}

	private static StandInServer.Endpoint json(Answer answer) {
		return request -> {
			try {
				return StandInServer.Reply.json(answer.get(request).toString());
			} catch (JSONException e) {
				throw new IOException(e);
			}
		};
	}

	/** The request payload: cer_val is the payload's Base64 chunks. */
	static JSONObject payload(JSONObject request) throws JSONException {
		JSONArray chunks = request.getJSONArray("cer_val");
		java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
		for (int i = 0; i < chunks.length(); i++) {
			byte[] chunk = Base64.getDecoder().decode(chunks.getString(i));
			bytes.write(chunk, 0, chunk.length);
		}
		return new JSONObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
	}

	private static JSONObject ok() {
		try {
			return new JSONObject().put("resultCode", 1000);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private static JSONObject fail(int code) {
		try {
			return new JSONObject().put("resultCode", code);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private synchronized long user(String id) {
		Long index = users.get(id);
		if (index == null)
			users.put(id, index = (long) users.size() + 1);
		return index;
	}

	private synchronized JSONObject api(JSONObject request) {
		try {
			switch (request.optString("action")) {
			case "tagsetslotapp":
			case "tagsetslot": {
				JSONObject payload = payload(request);
				("tagsetslot".equals(request.optString("action")) ? domainTags : appTags).put(payload.getString("cid"), payload.getJSONArray("tags_slot"));
				return ok();
			}
			case "uidget":
				return ok().put("returnObject", new JSONObject().put("uid", user(request.getString("tuid"))));
			case "ReportPushToken": {
				JSONObject payload = payload(request);
				pushTokens.put(payload.getString("client_index"), payload.getString("push_token"));
				return ok();
			}
			default:
				return fail(1002);
			}
		} catch (JSONException e) {
			return fail(1001);
		}
	}

	private synchronized JSONObject pushOffline(Map<String, String> query) throws JSONException {
		List<JSONObject> queued = offline.remove(query.get("cid"));
		JSONArray tasks = new JSONArray();
		if (queued != null)
			for (JSONObject message : queued)
				tasks.put(message);
		return ok().put("offlineTask", tasks);
	}

	private static List<Long> ids(JSONArray array) throws JSONException {
		List<Long> ids = new ArrayList<Long>();
		for (int i = 0; i < array.length(); i++)
			ids.add(array.getLong(i));
		return ids;
	}

	private synchronized JSONObject im(JSONObject request) {
		try {
			JSONObject payload = payload(request);
			switch (request.optString("action")) {
			case "IMRegister": {
				long index = user(payload.getString("tuid"));
				return ok().put("returnObject", new JSONObject().put("im_index_id", index).put("im_usr_id", payload.getString("tuid")));
			}
			case "IMIdListGetByIMUsrids": {
				JSONArray asked = payload.getJSONArray("imusrids"), list = new JSONArray();
				for (int i = 0; i < asked.length(); i++)
					list.put(new JSONObject().put("i", asked.getJSONObject(i).get("i")).put("d", user(asked.getJSONObject(i).getString("d"))));
				return ok().put("returnObject", new JSONObject().put("list", list));
			}
			case "groupadd": {
				Group group = new Group(payload.getLong("g_o"));
				group.members.addAll(ids(payload.getJSONArray("g_m")));
				long id = groups.size() + 1;
				groups.put(id, group);
				return ok().put("returnObject", new JSONObject().put("g_id", id).put("im_usr_id", String.valueOf(group.owner)));
			}
			case "groupaddmember":
			case "groupdelmember": {
				Group group = groups.get(payload.getLong("g_id"));
				if (group == null)
					return fail(1003);
				if ("groupaddmember".equals(request.optString("action")))
					group.members.addAll(ids(payload.getJSONArray("g_m")));
				else
					group.members.removeAll(ids(payload.getJSONArray("g_m")));
				group.version++;
				return ok();
			}
			case "groupdelbyown": {
				Group group = groups.get(payload.getLong("g_id"));
				if (group == null || group.owner != payload.getLong("g_o_id"))
					return fail(1003);
				groups.remove(payload.getLong("g_id"));
				return ok();
			}
			case "groupsgetbygroupmember": {
				long member = payload.getLong("g_m_id");
				JSONArray list = new JSONArray();
				for (Map.Entry<Long, Group> entry : groups.entrySet())
					if (entry.getValue().owner == member || entry.getValue().members.contains(member))
						list.put(new JSONObject().put("g_id", entry.getKey()).put("im_usr_id", String.valueOf(entry.getValue().owner))
								.put("g_size", entry.getValue().members.size()));
				return ok().put("returnObject", new JSONObject().put("list", list));
			}
			case "groupgetinfosbygroupids": {
				JSONArray asked = payload.getJSONArray("imgroupids"), list = new JSONArray();
				for (int i = 0; i < asked.length(); i++) {
					Group group = groups.get(asked.getJSONObject(i).getLong("d"));
					if (group == null)
						continue;
					JSONArray members = new JSONArray();
					for (Long member : group.members)
						members.put(new JSONObject().put("im_usr_id", String.valueOf(member)).put("im_usr_index", member));
					list.put(new JSONObject().put("d", asked.getJSONObject(i).getString("d")).put("i", asked.getJSONObject(i).get("i"))
							.put("t", group.version).put("m", members));
				}
				return ok().put("returnObject", new JSONObject().put("list", list));
			}
			default:
				return fail(1002);
			}
		} catch (JSONException e) {
			return fail(1001);
		}
	}
}
