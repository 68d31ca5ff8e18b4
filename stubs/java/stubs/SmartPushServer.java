/*
 * Stand-in for the SmartPush push server, which cannot be had here: no protocol or address of it
 * is in the project. The SDK's channel to it is in-process, so sending a pass-through message hands
 * it to SmartPush, which passes it to the app's receiver on the main thread.
 */
package stubs;

import com.altetix.sdk.push.api.SmartPush;

public class SmartPushServer {
	public static void send(String message) {
		SmartPush.deliver(message);
	}
}
