/*
 * An unkeyed attribute with a 4-byte key id followed by the public key bytes, which run up to the
 * CRC.
 */
package com.pelnelor.tina.protocol.attribute;

import base.tina.external.io.IoUtil;
import com.pelnelor.tina.protocol.Attribute;
import com.pelnelor.tina.net.protocol.session.context.ProtocolContext;

public final class PublicKeyAttribute extends Attribute
{
	public byte[] publicKey;
	public int    keyId;

	public PublicKeyAttribute()
	{
		super(1, false);
	}

	@Override
	public void dispose()
	{
		this.publicKey = null;
		super.dispose();
	}

	@Override
	public int getPriority()
	{
		return 1;
	}

	@Override
	public int encodedLength()
	{
		return 4 + publicKey.length;
	}

	@Override
	public int decode(final byte[] bytes, final int start, final ProtocolContext ctx)
	{
		int off         = start;
		this.keyId      = IoUtil.readInt(bytes, off);  off += 4;

		// The key length is what remains after the id and the trailing 4-byte CRC; with the 3-byte
		// header putting start at 3, a 50-byte frame yields 50 - 3 - 4 - 4 = 39 key bytes.
		this.publicKey    = new byte[(bytes.length - start - 4 - 4)];
		System.arraycopy(bytes, off, this.publicKey, 0, this.publicKey.length);

		off += this.publicKey.length;
		return off;
	}

	@Override
	public int encode(final byte[] bytes, int start, final ProtocolContext ctx)
	{
		// Encoding without a key fails with this explicit message.
		if((this.publicKey == null)) throw new NullPointerException("public key hasn't been set!");

		start   += IoUtil.writeInt(keyId, bytes, start);
		start   += IoUtil.write   (publicKey, 0, bytes,start,publicKey.length);
		return    start;
	}
}
