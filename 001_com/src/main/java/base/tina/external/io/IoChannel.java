/*
 * Marker type: an I/O channel is an OpenListener with no members of its own.
 */
package base.tina.external.io;

import base.tina.external.io.api.OpenListener;

public interface IoChannel extends OpenListener {
}
