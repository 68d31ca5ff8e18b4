/*
 * Single-method contract that reports whether an object is ready.
 */
package base.tina.a.b.control;

public interface Ready {
	 boolean isReady();
}
