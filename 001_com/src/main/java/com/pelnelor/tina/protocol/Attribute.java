/*
 * Serialises a typed protocol attribute into a self-checked frame and reads it back, and lets a
 * scheduler order attributes. toBytes writes the flags byte, the type code, an optional 36-byte
 * key, the encoding byte, the subclass body from encode, and then a CRC32 of everything before it.
 * decodeFrom reads the same layout, picks a charset from the encoding byte, lets the subclass
 * decode its body, and then verifies the CRC. Subclasses supply the body through the Codec methods
 * and a priority that compareTo uses.
 */
package com.pelnelor.tina.protocol;

import base.tina.external.encrypt.TinaCrypt;
import base.tina.external.io.IoUtil;
import base.tina.external.io.Session;
import base.tina.external.io.api.Scheduled;
import base.tina.task.TaskBase;
import com.pelnelor.tina.net.protocol.session.context.ProtocolContext;

public abstract class Attribute extends TaskBase implements Scheduled, Codec
{
	public Session                        buffer;
	public byte[]                         key;
	public String                         charset  = "UTF-8";

	public byte                           flags;
	public byte                           encoding;

	public int                            type;
	private long                          timestamp;

	private final boolean                 keyed;

	protected Attribute(final int type, final boolean keyed)
	{
		this.type     = type;
		this.keyed    = keyed;
		// Only keyed attributes own a 36-byte key buffer; decodeFrom fills it in place and toBytes
		// writes it out.
		this.key      = this.keyed? new byte[36] : null;

		// Bit 0x40 set marks a frame without key bytes; isKeyed reads that bit back as clear.
		if((this.key != null)) this.flags &= 0xbf;
		else this.flags |= 0x40;

		// Bit 0x10 starts set, so VersionAttribute carries its 4-byte version by default.
		this.flags |= 1;
		this.flags |= 0x10;
		this.flags |= 0x20;
	}

	private final boolean isKeyed()
	{
		return (flags & 0x40) == 0;
	}

	public final boolean isFlagSet()
	{
		return (flags & 0x10) != 0;
	}

	@Override
	public final int getCode()
	{
		return type;
	}

	@Override
	public final long getTimestamp()
	{
		return timestamp;
	}

	/**
	 * Orders by priority first, lower value first: priority 1 against 8 gives -7. Equal priorities
	 * fall back to the sign of the timestamp difference, then to the hashCode difference.
	 */
	@Override
	public int compareTo(final Object that)
	{
		final Scheduled _this     = this;
		final Scheduled other     = (Scheduled) that;
		final long      timediff  = _this.getTimestamp() - other.getTimestamp();
		      int       index     = _this.getPriority() - other.getPriority();

		if((index == 0))
		{
			if((timediff == 0))
				index =  _this.hashCode() - other.hashCode();
			else
			if((timediff > 0))
				index =  1;
			else
				index = -1;
		}

		return    index;
	}

	/**
	 * The encoding byte is taken from the first argument.
	 */
	public final void setEncoding(final int bom, final int encoding)
	{
		this.encoding   = (byte) bom;
	}

	/**
	 * Flags come from the received byte 0, so the key is read only when this instance has a key
	 * buffer and the received bit 0x40 is clear.
	 */
	public final void decodeFrom(final byte[] data, final ProtocolContext ctx)
	{
		// byte 1 holds the type and is skipped here
		int off = 2;
		this.flags     = data[0];

		if((key != null) && isKeyed())
		{
			System.arraycopy(data, off, key, 0, key.length);
			off += key.length;
		}

		this.encoding   = data[off++];

		// Only the high nibble picks the charset; any unlisted value falls back to UTF-8, which
		// matches the default in charsetCode.
		switch((this.encoding & 0xf0))
		{
			case 0x00: this.charset = "ASCII";     break;
			case 0x10: this.charset = "UTF-8";     break;
			case 0x20: this.charset = "UTF-16";    break;
			case 0x30: this.charset = "UTF-16BE";  break;
			case 0x40: this.charset = "UTF-16LE";  break;
			case 0x50: this.charset = "GBK";       break;
			case 0x60: this.charset = "GB2312";    break;
			case 0x70: this.charset = "GB18030";   break;
			case 0x80: this.charset = "ISO-8859-1"; break;
			case 0x90: this.charset = "ISO-8859-15"; break;
			default  : this.charset = "UTF-8";     break;
		}

		// The body is decoded before the CRC check, so on a mismatch the fields already hold the
		// received values when the exception is thrown.
		final int decoded = decode(data, off, ctx);
		// The checksum covers byte 0 up to the end of the body and is compared with the 4-byte int
		// stored right after it.
		final int checked = TinaCrypt.crc32(data, 0, decoded);
		final int readexp = IoUtil.readInt(data, decoded);

		if((checked != readexp))
			throw new SecurityException("crc check failed!");
	}

	public final byte[] toBytes(final ProtocolContext ctx)
	{
		// The seven fixed bytes are flags, type, encoding and the 4-byte CRC. An IntAttribute
		// becomes 7 + 4 = 11 bytes, and a keyed EmptyAttribute 7 + 36 + 0 = 43. encodedLength runs
		// here before encode, which PayloadAttribute relies on.
		final byte[] data  = new byte[((key != null) && isKeyed()? 7 + 36 : 7) + encodedLength()];
		      int    off   = 0;

		off += IoUtil.writeByte(this.flags,  data, off);
		off += IoUtil.writeByte(this.type ,  data, off);

		if((key != null) && isKeyed())
			off += IoUtil.write(key, 0, data, off, key.length);

		off += IoUtil.writeByte(this.encoding, data, off);
		// encode returns the offset just past the body, which is where the CRC is written.
		off  = encode(data, off, ctx);

		final int checked = TinaCrypt.crc32(data, 0, off);
		IoUtil.writeInt(checked, data, off);

		return    data;
	}

	@Override
	public void dispose()
	{
		this.charset   = null;
		this.key       = null;
        this.buffer    = null;
	}

	// maps a charset name to its encoding code
	protected static int charsetCode(final String charset)
	{
		// Unknown names reach the default label, which falls into the UTF-8 case and yields 0x10;
		// a null name throws NullPointerException from the string switch.
		switch(charset)
		{
			case "ASCII":      return 0;
			default:
			case "UTF-8":      return 0x10;
			case "UTF-16":     return 0x20;
			case "UTF-16BE":   return 0x30;
			case "UTF-16LE":   return 0x40;
			case "GBK":        return 0x50;
			case "GB2312":     return 0x60;
			case "GB18030":    return 0x70;
			case "ISO-8859-1" :return 0x80;
			case "ISO-8859-15":return 0x90;
		}
	}
}
