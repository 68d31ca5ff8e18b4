/*
 * A keyed attribute with a presence byte, 1 or 0, followed by one value byte only when present.
 */
package com.pelnelor.tina.protocol.attribute;

import com.pelnelor.tina.protocol.Attribute;
import com.pelnelor.tina.net.protocol.session.context.ProtocolContext;

public final class OptionalByteAttribute extends Attribute
{
	public byte    optionalValue;
	public boolean present;

	public OptionalByteAttribute()
	{
		super(225, true);
	}

	@Override
	public int getPriority()
	{
		return 4;
	}

	@Override
	public int encodedLength()
	{
		// The body is 2 bytes when present and 1 byte when absent.
		return (present ? 1 : 0) + 1;
	}

	@Override
	public int decode(final byte[] bytes, final int start, final ProtocolContext ctx)
	{
		int off        = start;
		// Any presence byte other than 1 counts as absent, and then no value byte is read.
		this.present   = bytes[off++] == 1;

		if((present)) this.optionalValue = bytes[off++];

		return off;
	}

	@Override
	public int encode(final byte[] bytes, int start, final ProtocolContext ctx)
	{
		if((present))
		{
			bytes[start++] = 1;
			bytes[start++] = this.optionalValue;
		}
		else
		{
			bytes[start++] = 0;
		}

		return start;
	}
}
