/*
 * Body codec contract: the body's length in bytes, plus decode and encode that return the offset
 * past the body.
 */
package com.pelnelor.tina.protocol;

import com.pelnelor.tina.net.protocol.session.context.ProtocolContext;

public interface Codec
{
	int encodedLength();

	int decode(byte[] data, int offset, ProtocolContext ctx);

	int encode(byte[] data, int offset, ProtocolContext ctx);
}
