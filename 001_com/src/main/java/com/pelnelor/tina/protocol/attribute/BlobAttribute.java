/*
 * A keyed attribute that carries an arbitrary byte array as a 4-byte length followed by that many
 * bytes.
 */
package com.pelnelor.tina.protocol.attribute;

import base.tina.external.io.IoUtil;
import com.pelnelor.tina.protocol.Attribute;
import com.pelnelor.tina.net.protocol.session.context.ProtocolContext;

public final class BlobAttribute extends Attribute
{
	public byte[] data;

	public BlobAttribute()
	{
		super(228, true);
		// Sets the encoding byte from the default UTF-8 charset, which gives 0x10.
		super.setEncoding(Attribute.charsetCode(super.charset), 0);
	}

	@Override
	public int getPriority()
	{
		return 16;
	}

	@Override
	public int encodedLength()
	{
		// data must be set before toBytes; for example, 10 data bytes make a 14-byte body.
		return 4 + this.data.length;
	}

	@Override
	public int decode(final byte[] bytes, final int start, final ProtocolContext ctx)
	{
		int off        = start;
		final int len  = IoUtil.readInt(bytes, off);  off += 4;

		// The length prefix is used as read to size the new array.
		this.data      = new byte[len];
		System.arraycopy(bytes, off, this.data, 0, len);
		off += len;

		return off;
	}

	@Override
	public int encode(final byte[] bytes, int start, final ProtocolContext ctx)
	{
		final int len  = this.data.length;
		      start   += IoUtil.writeInt(len, bytes, start);

		System.arraycopy(this.data, 0, bytes, start, len);
		start  += len;

		return start;
	}
}
