package base.tina.a.b.control;

import java.io.IOException;

public interface Waitable{
	void await(boolean flush) throws IOException;
	
}
