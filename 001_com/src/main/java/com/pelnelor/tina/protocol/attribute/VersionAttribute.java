/*
 * An unkeyed attribute whose body is a 4-byte version when flag bit 0x10 is set and is empty
 * otherwise; the base constructor sets that bit.
 */
package com.pelnelor.tina.protocol.attribute;

import base.tina.external.io.IoUtil;
import com.pelnelor.tina.protocol.Attribute;
import com.pelnelor.tina.net.protocol.session.context.ProtocolContext;

public final class VersionAttribute extends Attribute
{
	public int version;

	public VersionAttribute()
	{
		super(0, false);
		// -1 marks a version that was not set or not received.
		this.version = -1;
	}

	@Override
	public int getPriority()
	{
		return 1;
	}

	@Override
	public int encodedLength()
	{
		return isFlagSet() ? 4 : 0;
	}

	@Override
	public int decode(final byte[] bytes, int start, final ProtocolContext ctx)
	{
		// On decode, the bit comes from the received flags byte, so the sender decides whether the
		// version is present.
		if(isFlagSet())
		{
			this.version = IoUtil.readInt(bytes, start);
			start       += 4;
		}

		return start;
	}

	@Override
	public int encode(final byte[] bytes, int start, final ProtocolContext ctx)
	{
		if(isFlagSet())
		{
			start += IoUtil.writeInt(version, bytes, start);
		}

		return start;
	}
}
