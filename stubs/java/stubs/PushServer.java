/*
 * Stand-in for the push server (ws://client.push.example:5226), which cannot be had here: a plain TCP
 * server on the loopback address stubs/hosts gives client.push.example. It speaks the attribute frames
 * of com.pelnelor.tina.protocol, each sent after its length (IoUtil.variableLength): a DeviceInfoMessage
 * logs a client in (sourceMac: its client index, 0 for a new one; targetMac: the user id) and is
 * answered with a SessionStatus whose message is the client index (status 1 asks for the logs, else 0);
 * a PingAttribute is answered with one; a PayloadAttribute from a client is kept. A test pushes a
 * payload to a logged-in client, or drops every connection.
 */
package stubs;

import base.tina.external.io.IoUtil;

import com.pelnelor.tina.protocol.Attribute;
import com.pelnelor.tina.protocol.attribute.AttributeFactory;
import com.pelnelor.tina.protocol.attribute.DeviceInfoMessage;
import com.pelnelor.tina.protocol.attribute.PayloadAttribute;
import com.pelnelor.tina.protocol.attribute.PingAttribute;
import com.pelnelor.tina.protocol.attribute.SessionStatus;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class PushServer {
	/** A logged-in client. */
	public static final class Client {
		public final long clientIndex;
		public final long uid;
		public final String token, domain;
		final Socket socket;

		Client(long clientIndex, long uid, String token, String domain, Socket socket) {
			this.clientIndex = clientIndex;
			this.uid = uid;
			this.token = token;
			this.domain = domain;
			this.socket = socket;
		}
	}

	private final ServerSocket server;
	/** The connections accepted since the last drop. */
	public final List<Socket> sockets = Collections.synchronizedList(new ArrayList<Socket>());
	/** The clients logged in now, by client index. */
	public final Map<Long, Client> clients = Collections.synchronizedMap(new LinkedHashMap<Long, Client>());
	/** Every login so far. */
	public final List<Client> logins = Collections.synchronizedList(new ArrayList<Client>());
	/** The payloads the clients sent. */
	public final List<String> received = Collections.synchronizedList(new ArrayList<String>());
	/** Whether the login answer asks the client for its logs. */
	public volatile boolean wantLogs;
	private long nextIndex = 1000;
	private int sequence;

	private PushServer() throws IOException {
		server = new ServerSocket();
		server.bind(new InetSocketAddress(InetAddress.getByName("client.push.example"), 5226));
		Thread accept = new Thread(() -> {
			while (!server.isClosed()) {
				try {
					Socket socket = server.accept();
					sockets.add(socket);
					Thread reader = new Thread(() -> serve(socket), "push stand-in client");
					reader.setDaemon(true);
					reader.start();
				} catch (IOException e) {
					return;
				}
			}
		}, "push stand-in");
		accept.setDaemon(true);
		accept.start();
	}

	public static PushServer start() throws IOException {
		return new PushServer();
	}

	public void stop() throws IOException {
		server.close();
		drop();
	}

	/** Closes every connection, as a server that goes away. */
	public void drop() {
		synchronized (sockets) {
			for (Socket socket : sockets) {
				try {
					socket.close();
				} catch (IOException e) {
				}
			}
			sockets.clear();
		}
		clients.clear();
	}

	/** Pushes a message to a logged-in client; false if it is not there. */
	public boolean push(long clientIndex, String guid, String content, boolean force) throws IOException, JSONException {
		Client client = clients.get(clientIndex);
		if (client == null)
			return false;
		PayloadAttribute message = new PayloadAttribute();
		synchronized (this) {
			message.sequence = ++sequence;
		}
		message.payload = new JSONObject().put("guid", guid).put("content", content).put("force", force).toString()
				.getBytes(StandardCharsets.UTF_8);
		send(client.socket, message);
		return true;
	}

	private static void send(Socket socket, Attribute attribute) throws IOException {
		byte[] frame = attribute.toBytes(null);
		synchronized (socket) {
			OutputStream out = socket.getOutputStream();
			out.write(IoUtil.variableLength(frame.length));
			out.write(frame);
			out.flush();
		}
	}

	private static int readLength(DataInputStream in) throws IOException {
		byte[] prefix = new byte[5];
		int n = 0;
		do {
			prefix[n] = in.readByte();
		} while ((prefix[n++] & 0x80) != 0);
		return IoUtil.readVariableLength(ByteBuffer.wrap(prefix, 0, n));
	}

	private void serve(Socket socket) {
		Client client = null;
		try {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			while (true) {
				byte[] frame = new byte[readLength(in)];
				in.readFully(frame);
				Attribute attribute = AttributeFactory.create(frame[1] & 0xff);
				if (attribute == null)
					continue;
				attribute.decodeFrom(frame, null);
				if (attribute instanceof DeviceInfoMessage) {
					DeviceInfoMessage login = (DeviceInfoMessage) attribute;
					long index;
					synchronized (this) {
						index = login.sourceMac != 0 ? login.sourceMac : ++nextIndex;
					}
					if (client != null)
						clients.remove(client.clientIndex);
					client = new Client(index, login.targetMac, login.deviceName, login.vendorName, socket);
					clients.put(index, client);
					logins.add(client);
					SessionStatus status = new SessionStatus();
					status.statusCode = (short) (wantLogs ? 1 : 0);
					status.message = String.valueOf(index);
					send(socket, status);
				} else if (attribute instanceof PingAttribute) {
					send(socket, new PingAttribute());
				} else if (attribute instanceof PayloadAttribute) {
					received.add(new String(((PayloadAttribute) attribute).payload, StandardCharsets.UTF_8));
				}
			}
		} catch (IOException | RuntimeException e) {
			if (client != null)
				clients.remove(client.clientIndex, client);
			try {
				socket.close();
			} catch (IOException ignored) {
			}
		}
	}
}
