/*
 * Told which Session has opened; AbstractSession stores itself under this name.
 */
package base.tina.external.io.api;

import base.tina.external.io.Session;

public interface OpenListener {
	void onOpen(Session sess);
}
