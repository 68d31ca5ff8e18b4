/*
 * An unkeyed attribute that holds a host and a port. The top two bits of the kind byte choose the
 * host form: 0x40 means eight 16-bit hex groups, 0x00 means four dotted-decimal bytes, and any
 * other value means a name whose byte length sits in the low 7 bits. getUrl turns the decoded
 * fields into a ws URL.
 */
package com.pelnelor.tina.protocol.attribute;

import base.tina.external.io.IoUtil;
import com.pelnelor.tina.protocol.Attribute;
import com.pelnelor.tina.net.protocol.session.context.ProtocolContext;

public final class UriAttribute extends Attribute
{
	private int    port;
	private byte   kind;
	private String host;

	public UriAttribute()
	{
		super(5, false);
	}

	public String getUrl()
	{
		// getUrl needs a host, so it works only after decode has set one.
		if((this.host == null)) throw new NullPointerException();

		String entry =  "ws://";
		entry += (this.kind & 0xc0) == 0x40 ? "[" + this.host + "]" : this.host;
		entry += ":";
		entry += this.port;
		entry += "/";

		return entry;
	}

	@Override
	public void dispose()
	{
		this.host = null;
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
		switch((this.kind & 0xc0))
		{
			case 0x40: return 1 + 16 + 2;
			case 0x00: return 1 + 4  + 2;
			// The mask limits a name to 127 bytes, which matches the 7-bit length field.
			default  : return 1 + ((this.host.getBytes().length & 0x7f) + 2);
		}
	}

	@Override
	public int decode(final byte[] bytes, final int start, final ProtocolContext ctx)
	{
		int off        = start;
		this.kind    = bytes[off++];

        this.host    = "";
		switch((this.kind & 0xc0))
		{
			case 0x40:
				// Each group is printed in hex without leading zeros, and the groups are joined by
				// colons.
				for(int i  = 0; i < 4*2; i++)
				{
					this.host += Integer.toString(IoUtil.readUnsignedShort(bytes, off),16) + (i < 7 ? ":" : "");
					off += 2;
				}
				break;
			case 0x00:
				for(int i = 0; i < 4; i++)
				{
					this.host += Integer.toString(bytes[off++] & 0xff)       + (i < 3 ? "." : "");
				}
				break;
			default:
				// The name is decoded with the platform default charset, the same one that
				// getBytes uses in encode.
				int len = (this.kind & 0x7f);
				this.host = new String(bytes, off, len);
				off += len;
				break;
		}

		this.port     =IoUtil.readUnsignedShort(bytes, off);                off += 2;
		return off;
	}

	@Override
	public int encode(final byte[] bytes, int start, final ProtocolContext ctx)
	{
		start   +=IoUtil.writeByte (this.kind, bytes, start);

		switch((this.kind & 0xc0))
		{
			case 0x40:
				// Each colon-separated part is parsed as hex and written as 2 bytes, so host must
				// be in the full eight-group form that decode produces.
				String[] arr16 = host.split(":");
				for(final String s:arr16)
					start+=IoUtil.writeShort(Integer.parseInt(s, 16), bytes, start);
				break;
			case 0x00:
				// Each dotted part is parsed as decimal and written as one byte.
				final String[] arr = host.split("\\.");

				for(final String s : arr)
					start+=IoUtil.writeByte(Integer.parseInt(s), bytes, start);
				break;
			default:
				final byte[] arrb = host.getBytes();
				final int len     = (arrb.length & 0x7f);

				this.kind |= len;
				start+=IoUtil.write(arrb, 0, bytes, start, len);
				break;
		}

		start   +=IoUtil.writeShort(this.port,  bytes, start);
		return start;
	}
}
