/*
 * Contract for objects that expose a single integer code through getCode.
 */
package base.tina.a.b.control;

public interface Coded {
	int getCode();
}
