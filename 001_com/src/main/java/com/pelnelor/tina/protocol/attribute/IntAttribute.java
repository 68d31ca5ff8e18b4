/*
 * An unkeyed attribute whose body is one 4-byte int, with type 53 and priority 8; a full frame is
 * 11 bytes.
 */
package com.pelnelor.tina.protocol.attribute;

import base.tina.external.io.IoUtil;
import com.pelnelor.tina.protocol.Attribute;
import com.pelnelor.tina.net.protocol.session.context.ProtocolContext;

public final class IntAttribute extends Attribute
{
	public int value;

	public IntAttribute()
	{
		super(53, false);
	}

	@Override
	public int getPriority()
	{
		return 8;
	}

	@Override
	public int encodedLength()
	{
		return 4;
	}

	@Override
	public int decode(final byte[] bytes, final int start, final ProtocolContext ctx)
	{
		// decode and encode each advance by exactly 4 bytes.
		this.value = IoUtil.readInt(bytes, start);
		return start + 4;
	}

	@Override
	public int encode(final byte[] bytes, final int start, final ProtocolContext ctx)
	{
		return start + IoUtil.writeInt(value, bytes, start);
	}
}
