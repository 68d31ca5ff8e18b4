/*
 * Carries a fixed 34-byte record: an unsigned 16-bit code followed by four 64-bit timestamps, in
 * the wire order B, A, C, D. encode and decode mirror each other, and each returns the offset just
 * past the bytes it touched.
 */
package com.pelnelor.tina.protocol.attribute;

import base.tina.external.io.IoUtil;

import com.pelnelor.tina.net.protocol.session.context.ProtocolContext;
import com.pelnelor.tina.protocol.Attribute;

public final class CounterRecord extends Attribute {

    public long timestampB, timestampA, timestampC, timestampD;
    public int  code;

    public CounterRecord() {
        super(36, true);
    }

    @Override
    public final int getPriority() {
        return 8;
    }

    @Override
    public final int encodedLength() {
        // Two bytes of code plus four eight-byte timestamps: 2 + 4 × 8 = 34.
        return 34;
    }

    @Override
    public final int decode(byte[] src, int offset, ProtocolContext formatter) {
        code = IoUtil.readUnsignedShort(src, offset);
        offset += 2;

        // B comes before A on the wire, so if this order changes, decode and encode must change
        // together.
        timestampB = IoUtil.readLong(src, offset);
        offset += 8 /* timestamp-B */;

        timestampA = IoUtil.readLong(src, offset);
        offset += 8 /* timestamp-A */;

        timestampC = IoUtil.readLong(src, offset);
        offset += 8 /* timestamp-C */;

        timestampD = IoUtil.readLong(src, offset);
        offset += 8 /* timestamp-D */;

        return offset;
    }

    @Override
    public final int encode(byte[] dest, int offset, ProtocolContext formatter) {
        offset += IoUtil.writeShort(code, dest, offset);
        offset += IoUtil.writeLong(timestampB, dest, offset);
        offset += IoUtil.writeLong(timestampA, dest, offset);
        offset += IoUtil.writeLong(timestampC, dest, offset);
        offset += IoUtil.writeLong(timestampD, dest, offset);

        return offset;
    }
}
