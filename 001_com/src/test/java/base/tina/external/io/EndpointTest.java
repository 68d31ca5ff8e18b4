package base.tina.external.io;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class EndpointTest {

	/** Passes every message on and notes its name as the walk reaches it. */
	static class Node extends Endpoint {
		final List<String> seen;

		Node(String name, List<String> seen) {
			super(name);
			this.seen = seen;
		}

		@Override
		public ProcessResult checkForward(Session conn, Object result) {
			seen.add(name);
			return ProcessResult.OK;
		}

		@Override
		public ProcessResult checkBackward(Session conn, Object result) {
			seen.add(name);
			return ProcessResult.OK;
		}

		@Override
		public Object applyForward(Session conn, Object obj, ProcessResult approve) {
			return obj;
		}

		@Override
		public Object applyBackward(Session conn, Object obj, ProcessResult approve) {
			return obj;
		}
	}

	@Test
	public void aNodeInsertedInsideAChainIsReachedFromBothEnds() {
		List<String> seen = new ArrayList<String>();
		Node a = new Node("a", seen), b = new Node("b", seen), c = new Node("c", seen), d = new Node("d", seen);
		c.insertAfter(a);
		b.insertAfter(a); // a b c
		d.insertBefore(c); // a b d c
		a.runBackward(null, "m");
		c.runForward(null, "m");
		assertEquals(Arrays.asList("a", "b", "d", "c", "c", "d", "b", "a"), seen);
	}
}
