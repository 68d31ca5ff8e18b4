/*
 * Two-value enum that HttpTask passes, as WAKE_UP, when it enqueues results.
 */
package base.tina.a.b.control;

public enum WakeMode {
	WAKE_UP,
	NOWAKE_UP
}
