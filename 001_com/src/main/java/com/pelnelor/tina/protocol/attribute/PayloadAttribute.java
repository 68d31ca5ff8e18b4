/*
 * An unkeyed attribute that carries a 4-byte sequence number, a variable-length size prefix and
 * the payload bytes. encodedLength computes the prefix and caches it in lengthp, which encode then
 * writes, so encodedLength must run before encode, as toBytes does.
 */
package com.pelnelor.tina.protocol.attribute;

import base.tina.external.io.IoUtil;
import com.pelnelor.tina.protocol.Attribute;
import com.pelnelor.tina.net.protocol.session.context.ProtocolContext;

import java.nio.ByteBuffer;

public final class PayloadAttribute extends Attribute
{
	public byte[] payload;
	public int    sequence;
	private byte[]lengthp;

	public PayloadAttribute()
	{
		super(52, false);
	}

	@Override
	public void dispose()
	{
		this.payload = null;
		this.lengthp = null;
		super.dispose();
	}

	@Override
	public int getPriority()
	{
		return 8;
	}

	@Override
	public int encodedLength()
	{
		// A null payload counts as length 0, which gives a prefix for zero.
		this.lengthp    = IoUtil.variableLength(payload != null ? payload.length : 0);
		return this.lengthp.length + 4 + (payload != null ? payload.length : 0);
	}

	@Override
	public int decode(final byte[] bytes, final int start, final ProtocolContext ctx)
	{
		int off        = start;
		sequence	   = IoUtil.readInt(bytes, off);			off += 4;

		// The wrapped buffer's position is an absolute index into bytes, so returning it gives the
		// offset just past the payload.
		final ByteBuffer buffer = ByteBuffer.wrap(bytes, off, bytes.length - off);
		final int length        = IoUtil.readVariableLength(buffer);

		// A zero length reads no payload bytes.
		if((length > 0))
		{
			this.payload     = new byte[length];
			buffer.get(payload);
		}

		return buffer.position();
	}

	@Override
	public int encode(final byte[] bytes, int start, final ProtocolContext ctx)
	{
		start	 +=	IoUtil.writeInt(sequence, bytes, start);
		start    +=	IoUtil.write   (lengthp,0,bytes,start,this.lengthp.length);

		if((payload != null && payload.length > 0))
			start+= IoUtil.write(payload,0,bytes,start,payload.length);

		return start;
	}
}
