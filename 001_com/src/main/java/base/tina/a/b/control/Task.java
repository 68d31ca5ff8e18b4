/*
 * Task contract that adds to disposal and a code a bound serial, a started flag, an exception slot
 * and an attempt check.
 */
package base.tina.a.b.control;

public interface Task extends Cancelable, Coded{
	
	void setBindSerial(int i);
	void markStarted();
	void clearStarted();
	boolean isStarted();
	boolean canUseAnyHandler();
	int getBindSerial();
	boolean hasException();
	Exception getException();
	boolean tryAttempt();
}
