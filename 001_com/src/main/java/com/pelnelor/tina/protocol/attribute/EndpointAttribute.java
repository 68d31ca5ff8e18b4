/*
 * An unkeyed attribute that carries a 4-byte address, a 2-byte port and trailing data bytes.
 */
package com.pelnelor.tina.protocol.attribute;

import base.tina.external.io.IoUtil;
import com.pelnelor.tina.protocol.Attribute;
import com.pelnelor.tina.net.protocol.session.context.ProtocolContext;

public final class EndpointAttribute extends Attribute
{
	public int    address;
	public int    port;
	public byte[] data;

	public EndpointAttribute()
	{
		super(2, false);
	}

	@Override
	public void dispose()
	{
		this.data = null;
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
		return 4 + 2 + data.length;
	}

	@Override
	public int decode(final byte[] bytes, final int start, final ProtocolContext ctx)
	{
		int offset	=	start;
        this.address=   IoUtil.readInt(bytes,  offset);  offset +=	4;
		// The port is read unsigned, from 0 to 65535.
		this.port   =   IoUtil.readUnsignedShort(bytes, offset);  offset +=	2;

		// The trailing length is the whole array length minus 13: the 7 frame bytes for flags,
		// type, encoding and CRC, plus the 6 address and port bytes. The body must therefore be
		// the only content after an unkeyed header; a 20-byte frame yields 7 data bytes.
		this.data = new byte[(bytes.length - 7 - 6)];
		System.arraycopy(bytes, offset, this.data, 0, this.data.length);

		offset +=    this.data.length;
		return offset;
	}

	@Override
	public int encode(final byte[] bytes, int start, final ProtocolContext ctx)
	{
        start += IoUtil.writeInt(this.address, bytes, start);
		start += IoUtil.writeShort(this.port,  bytes, start);
		start += IoUtil.write(data,0,bytes,start,data.length);

		return start;
	}
}
