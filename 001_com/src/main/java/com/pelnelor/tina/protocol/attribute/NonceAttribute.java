/*
 * An unkeyed attribute whose 5-byte body is a 2-byte nonce followed by three random padding bytes.
 * Encoding and decoding report to the protocol context through onNonceSent and onNonceReceived.
 */
package com.pelnelor.tina.protocol.attribute;

import base.tina.external.io.IoUtil;
import com.pelnelor.tina.protocol.Attribute;
import com.pelnelor.tina.net.protocol.session.context.ProtocolContext;

import java.util.Random;

public final class NonceAttribute extends Attribute
{
	public static final Random random = new Random();
	public int                 nonce;

	public NonceAttribute()
	{
		super(4, false);
	}

	@Override
	public int getPriority()
	{
		return 1;
	}

	@Override
	public int encodedLength()
	{
		return 2 + 3;
	}

	@Override
	public int decode(final byte[] bytes, final int start, final ProtocolContext ctx)
	{
		int off = start;
		// The padding is skipped unread; only the unsigned 16-bit nonce is kept.
		this.nonce = IoUtil.readUnsignedShort(bytes, off);
		off   += 2 + 3;

		ctx.onNonceReceived();
		return off;
	}

	@Override
	public int encode(final byte[] bytes, final int start, final ProtocolContext ctx)
	{
		int off = start;
		off += IoUtil.writeShort(nonce, bytes, off);

		// three random padding bytes
		int xnext  =  random.nextInt() & 0xffffff;

		off += IoUtil.writeByte(xnext,   bytes, off);
		off += IoUtil.writeByte(xnext>>8, bytes,off);
		off += IoUtil.writeByte(xnext>>16,bytes,off);

		// This is called once per encode, so an attribute encoded twice reports twice.
		ctx.onNonceSent();
		return off;
	}
}
