/*
 * An unkeyed attribute with a fixed 4-byte body made of two 16-bit fields, written and read in the
 * same order.
 */
package com.pelnelor.tina.protocol.attribute;

import base.tina.external.io.IoUtil;
import com.pelnelor.tina.protocol.Attribute;
import com.pelnelor.tina.net.protocol.session.context.ProtocolContext;

public final class PairAttribute extends Attribute
{
	public short first;
	public int   second;

	public PairAttribute()
	{
		super(3, false);
	}

	@Override
	public int getPriority()
	{
		return 1;
	}

	@Override
	public int encodedLength()
	{
		return 2 + 2;
	}

	@Override
	public int decode(final byte[] bytes, final int start, final ProtocolContext ctx)
	{
		this.first = IoUtil.readShort(bytes, start);
		// first is read signed and second unsigned, so second holds 0 to 65535 even though it is
		// an int.
		this.second= IoUtil.readUnsignedShort(bytes, start + 2);
		return start + 4;
	}

	@Override
	public int encode(final byte[] bytes, final int start, final ProtocolContext ctx)
	{
		int off = start;
		off += IoUtil.writeShort(this.first, bytes, off);
		// second is written as 2 bytes, the same width that decode reads back.
		off += IoUtil.writeShort(this.second,bytes, off);
		return off;
	}
}
