package base.tina.a.b.control;

public interface Cancelable{
	void cancel();
	boolean isDone();
}
