/*
 * Encodes an unsigned 16-bit version, three 64-bit values and a data block preceded by a
 * variable-length size prefix. encodedLength computes the prefix and caches it in lengthBytes, and
 * encode writes that cached prefix. So encodedLength must run before encode, and again after any
 * change to data. decode reads the prefix through a ByteBuffer laid over the source array.
 */
package com.pelnelor.tina.protocol.attribute;

import base.tina.external.io.IoUtil;

import com.pelnelor.tina.net.protocol.session.context.ProtocolContext;
import com.pelnelor.tina.protocol.Attribute;

import java.nio.ByteBuffer;

public final class ExtendedRecord extends Attribute {

    public long sentAt, createdAt, flags2;
    public int  version;

    public byte data[];

    private byte lengthBytes[];

    public ExtendedRecord() {
        super(32, false);

        setEncoding(charsetCode(charset), 0);
    }

    @Override
    public final int getPriority() {
        return 4;
    }

    @Override
    public final int encodedLength() {
        // encode depends on this cache; when data is null, the prefix encodes length zero.
        lengthBytes = IoUtil.variableLength(data == null ? 0 : data.length);
        // 26 = 2 version bytes + three 8-byte longs.
        return 26 + lengthBytes.length + (data == null ? 0 : data.length);
    }

    @Override
    public final int decode(byte[] src, int offset, ProtocolContext formatter) {
        version = IoUtil.readUnsignedShort(src, offset);
        offset += 2;

        sentAt = IoUtil.readLong(src, offset);
        offset += 8;

        createdAt = IoUtil.readLong(src, offset);
        offset += 8;

        flags2 = IoUtil.readLong(src, offset);
        offset += 8;

        // wrap sets the buffer position to offset, so position() stays an absolute index into src.
        ByteBuffer buf = ByteBuffer.wrap(src, offset, src.length - offset);

        int len = IoUtil.readVariableLength(buf);
        // For example, a one-byte prefix at index 40 leaves the position at 41, which is where
        // data starts.
        offset = buf.position();

        if (len > 0) {
            data = new byte[len];
            System.arraycopy(src, offset, data, 0, data.length);

            offset += data.length;
        }

        return offset;
    }

    @Override
    public final int encode(byte[] dest, int offset, ProtocolContext formatter) {
        offset += IoUtil.writeShort(version, dest, offset);
        offset += IoUtil.writeLong(sentAt, dest, offset);
        offset += IoUtil.writeLong(createdAt, dest, offset);
        offset += IoUtil.writeLong(flags2, dest, offset);
        offset += IoUtil.write(lengthBytes, 0, dest, offset, lengthBytes.length);

        if (data != null && data.length > 0) offset += IoUtil.write(data, 0, dest, offset, data.length);

        return offset;
    }

    @Override
    public final void dispose() {
        data = lengthBytes = null;

        super.dispose();
    }

    @Override
    public final String toString() {
        // key comes from the superclass and is printed in hex.
        return "X20 " + version + " |o:" + sentAt + " |t:" + createdAt + " |g:" + IoUtil.bin2Hex(key);
    }
}
