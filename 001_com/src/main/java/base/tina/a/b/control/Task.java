package base.tina.a.b.control;

public interface Task extends Cancelable, Coded{
	
	void setProgress(int i);
	void start();
	void stop();
	boolean isRunning();
	boolean isPaused();
	int getProgress();
	boolean isFailed();
	Exception getError();
	boolean isCancelled();
}
