package com.pelnelor.tina.protocol.attribute;

import com.pelnelor.tina.protocol.Attribute;
import com.pelnelor.tina.net.protocol.session.context.ProtocolContext;

public final class PingAttribute extends Attribute
{
	public PingAttribute()
	{
		super(49, false);
	}

	@Override
	public int getPriority()
	{
		return 32;
	}

	@Override
	public int encodedLength()
	{
		return 0;
	}

	@Override
	public int decode(final byte[] bytes, final int start, final ProtocolContext ctx)
	{
		return start;
	}

	@Override
	public int encode(final byte[] bytes, final int start, final ProtocolContext ctx)
	{
		return start;
	}
}
