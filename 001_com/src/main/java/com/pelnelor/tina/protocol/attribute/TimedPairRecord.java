/*
 * Packs an unsigned 16-bit code and a six-byte MAC value into 8 bytes. decode and encode handle
 * the two fields in the same order and return the offset just past them.
 */
package com.pelnelor.tina.protocol.attribute;

import base.tina.external.io.IoUtil;

import com.pelnelor.tina.net.protocol.session.context.ProtocolContext;
import com.pelnelor.tina.protocol.Attribute;

public final class TimedPairRecord extends Attribute {

    public int  code;
    public long mac;

    public TimedPairRecord() {
        super(33, false);
    }

    @Override
    public final int getPriority() {
        return 8;
    }

    @Override
    public final int encodedLength() {
        return 8;
    }

    @Override
    public final int decode(byte[] src, int offset, ProtocolContext formatter) {
        code = IoUtil.readUnsignedShort(src, offset);
        offset += 2;

        // Six bytes are consumed here, matching the six written by write6BLong in encode.
        mac = IoUtil.read6BLong(src, offset);
        offset += 6;

        return offset;
    }

    @Override
    public final int encode(byte[] dest, int offset, ProtocolContext formatter) {
        offset += IoUtil.writeShort(code, dest, offset);
        offset += IoUtil.write6BLong(mac, dest, offset);

        return offset;
    }
}
