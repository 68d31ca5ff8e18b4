/*
 * An unkeyed attribute whose 2-byte body is an unsigned 16-bit value, with type 51 and priority
 * 32.
 */
package com.pelnelor.tina.protocol.attribute;

import base.tina.external.io.IoUtil;
import com.pelnelor.tina.protocol.Attribute;
import com.pelnelor.tina.net.protocol.session.context.ProtocolContext;

public final class ShortAttribute extends Attribute
{
	public int value;

	public ShortAttribute()
	{
		super(51, false);
	}

	@Override
	public int getPriority()
	{
		return 32;
	}

	@Override
	public int encodedLength()
	{
		return 2;
	}

	@Override
	public int decode(final byte[] bytes, final int start, final ProtocolContext ctx)
	{
		// The value is read unsigned, from 0 to 65535, and both directions advance by 2 bytes.
		this.value = IoUtil.readUnsignedShort(bytes, start);
		return start + 2;
	}

	@Override
	public int encode(final byte[] bytes, final int start, final ProtocolContext ctx)
	{
		return start + IoUtil.writeShort(value, bytes, start);
	}
}
