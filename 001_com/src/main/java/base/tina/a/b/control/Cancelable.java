/*
 * Contract for objects that can be disposed and that report whether they are disposable.
 */
package base.tina.a.b.control;

public interface Cancelable{
	void dispose();
	boolean isDisposable();
}
