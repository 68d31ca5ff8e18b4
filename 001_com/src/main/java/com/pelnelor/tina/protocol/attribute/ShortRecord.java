/*
 * Carries an unsigned 16-bit device id and a timestamp stored in a 16-byte form handled by
 * IdCodec, 18 bytes in all. The constructor is protected and the class final, so only code in this
 * package can create one.
 */
package com.pelnelor.tina.protocol.attribute;

import base.tina.external.io.IdCodec;
import base.tina.external.io.IoUtil;

import com.pelnelor.tina.net.protocol.session.context.ProtocolContext;
import com.pelnelor.tina.protocol.Attribute;

public final class ShortRecord extends Attribute {

    public long timestamp;
    public int  deviceId;

    protected ShortRecord() {
        super(19, false);
    }

    @Override
    public final int getPriority() {
        return 4;
    }

    @Override
    public final int encodedLength() {
        return 18;
    }

    @Override
    public final int decode(byte[] src, int offset, ProtocolContext formatter) {
        deviceId = IoUtil.readUnsignedShort(src, offset);

        offset += 2;
        // IdCodec owns the 16-byte format, and the fixed offset step assumes it spans exactly 16
        // bytes.
        timestamp = IdCodec.decodeAt(src, offset);

        offset += 16;
        return offset;
    }

    @Override
    public final int encode(byte[] dest, int offset, ProtocolContext formatter) {
        offset += IoUtil.writeShort(deviceId, dest, offset);
        // Exactly 16 bytes of the encoding are written, the width encodedLength's 18 assumes.
        offset += IoUtil.write(IdCodec.encode(timestamp), 0, dest, offset, 16);

        return offset;
    }
}
