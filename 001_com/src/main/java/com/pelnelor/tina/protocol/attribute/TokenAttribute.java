/*
 * An unkeyed attribute with a fixed 55-byte body: a 2-byte sequence, a 36-byte token, two 8-byte
 * times and an active byte. decode and encode use the same field order.
 */
package com.pelnelor.tina.protocol.attribute;

import base.tina.external.io.IoUtil;
import com.pelnelor.tina.protocol.Attribute;
import com.pelnelor.tina.net.protocol.session.context.ProtocolContext;

public final class TokenAttribute extends Attribute
{
	public byte[] token;
	public long   createdAt;
	public long   expiresAt;
    public int    sequence;

	private byte  active2;

	public TokenAttribute()
	{
		super(50, false);
		// The token buffer is allocated once at 36 bytes and decode fills it in place, so a
		// replacement token must also be 36 bytes long.
		this.token  = new byte[36];
	}

	@Override
	public int getPriority()
	{
		return 8;
	}

	/**
	 * setActive is the only shown way to set the active byte to 1 before encoding; decode
	 * overwrites it with the received byte.
	 */
	public void setActive()
	{
		this.active2 = 1;
	}

	@Override
	public int encodedLength()
	{
        return 2 + 36 + 8 + 8 + 1;
	}

	@Override
	public int decode(final byte[] data, int offset, final ProtocolContext ctx)
	{
		this.sequence   = IoUtil.readUnsignedShort(data, offset);  offset += 2;
        System.arraycopy  (data, offset, token, 0, token.length);  offset += this.token.length;
		this.createdAt  = IoUtil.readLong(data, offset);           offset += 8;
		this.expiresAt  = IoUtil.readLong(data, offset);           offset += 8;
		this.active2    = data[offset++];

		return offset;
	}

	@Override
	public int encode(final byte[] data, int offset, final ProtocolContext ctx)
	{
        offset += IoUtil.writeShort(this.sequence,  data, offset);
        offset += IoUtil.write     (token,0, data, offset, this.token.length);
		offset += IoUtil.writeLong (this.createdAt, data, offset);
		offset += IoUtil.writeLong (this.expiresAt, data, offset);
		offset += IoUtil.writeByte (this.active2,   data, offset);

		return offset;
	}
}
