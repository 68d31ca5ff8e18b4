/*
 * Carries a single unsigned 16-bit code, two bytes on the wire, with priority 32. decode and
 * encode read or write it at the given offset and return that offset plus two.
 */
package com.pelnelor.tina.protocol.attribute;

import base.tina.external.io.IoUtil;

import com.pelnelor.tina.net.protocol.session.context.ProtocolContext;
import com.pelnelor.tina.protocol.Attribute;

public final class ShortOnlyRecord extends Attribute {

    public int code;

    public ShortOnlyRecord() {
        super(37, false);
    }

    @Override
    public final int getPriority() {
        return 32;
    }

    @Override
    public final int encodedLength() {
        return 2;
    }

    @Override
    public final int decode(byte[] src, int offset, ProtocolContext formatter) {
        // The unsigned read yields 0 to 65535, so decode never makes the field negative.
        code = IoUtil.readUnsignedShort(src, offset);
        offset += 2;

        return offset;
    }

    @Override
    public final int encode(byte[] dest, int offset, ProtocolContext formatter) {
        offset += IoUtil.writeShort(code, dest, offset);

        return offset;
    }
}
