/*
 * Cancelable that also reports whether it has been cancelled.
 */
package base.tina.a.b.control;

public interface Stoppable extends Cancelable{
	boolean isCancelled();
}
