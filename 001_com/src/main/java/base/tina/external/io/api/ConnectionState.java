/*
 * States AbstractSession sets as connect, result, error and disconnect events arrive.
 */
package base.tina.external.io.api;

public enum ConnectionState {
	UNKNOWN, CONNECTING, CONNECTED, DISCONNECTING, DISCONNECTED, RESET;
}
