/*
 * Carries an unsigned 16-bit channel followed by two 16-byte keys, 34 bytes as encodedLength
 * reports. decode copies into the preallocated key arrays in place, and encode writes them back in
 * the same order; each returns the offset after its last byte.
 */
package com.pelnelor.tina.protocol.attribute;

import base.tina.external.io.IoUtil;

import com.pelnelor.tina.net.protocol.session.context.ProtocolContext;
import com.pelnelor.tina.protocol.Attribute;

public final class KeyExchange extends Attribute {

    public int  channel;
    public byte keyA[] = new byte[16], keyB[] = new byte[16];

    public KeyExchange() {
        super(18, false);
    }

    @Override
    public final int getPriority() {
        return 2;
    }

    @Override
    public final int encodedLength() {
        return 2 + keyA.length + keyB.length;
    }

    @Override
    public final int decode(byte[] src, int offset, ProtocolContext formatter) {
        channel = IoUtil.readUnsignedShort(src, offset);
        offset += 2;

        // src must hold 32 bytes after the channel field, or System.arraycopy throws
        // IndexOutOfBoundsException.
        System.arraycopy(src, offset, keyA, 0, keyA.length);

        offset += keyA.length;
        System.arraycopy(src, offset, keyB, 0, keyB.length);

        offset += keyB.length;
        return offset;
    }

    @Override
    public final int encode(byte[] dest, int offset, ProtocolContext formatter) {
        offset += IoUtil.writeShort(channel, dest, offset);

        offset += IoUtil.write(keyA, 0, dest, offset, keyA.length);
        offset += IoUtil.write(keyB, 0, dest, offset, keyB.length);

        return offset;
    }
}
