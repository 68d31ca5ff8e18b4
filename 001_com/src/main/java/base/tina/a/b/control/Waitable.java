/*
 * Contract for objects whose close can flush first and may throw IOException.
 */
package base.tina.a.b.control;

import java.io.IOException;

public interface Waitable{
	void close(boolean flush) throws IOException;
	
}
