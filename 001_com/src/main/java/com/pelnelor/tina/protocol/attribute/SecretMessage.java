/*
 * Holds three fixed-size byte blocks of 32, 16 and 12 bytes, laid back to back with no length
 * prefixes, 60 bytes in all. decode copies into the existing arrays, and encode writes them in the
 * same order. dispose nulls all three, after which encodedLength, decode and encode would hit null
 * arrays.
 */
package com.pelnelor.tina.protocol.attribute;

import base.tina.external.io.IoUtil;

import com.pelnelor.tina.net.protocol.session.context.ProtocolContext;
import com.pelnelor.tina.protocol.Attribute;

public final class SecretMessage extends Attribute {

    /**
     * Nothing is length-prefixed, so these array lengths alone fix the wire layout.
     */
    public byte[] key2 = new byte[32], iv = new byte[16], nonce = new byte[12];

    public SecretMessage() {
        super(7, false);
    }

    @Override
    public final int getPriority() {
        return 4;
    }

    @Override
    public final int encodedLength() {
        return key2.length + iv.length + nonce.length;
    }

    @Override
    public final int decode(byte[] src, int offset, ProtocolContext formatter) {
        // src must hold 60 bytes from offset, or arraycopy throws IndexOutOfBoundsException.
        System.arraycopy(src, offset, key2, 0, key2.length);

        offset += key2.length;
        System.arraycopy(src, offset, iv, 0, iv.length);

        offset += iv.length;
        System.arraycopy(src, offset, nonce, 0, nonce.length);

        offset += nonce.length;

        return offset;
    }

    @Override
    public final int encode(byte[] dest, int offset, ProtocolContext formatter) {
        offset += IoUtil.write(key2, 0, dest, offset, key2.length);
        offset += IoUtil.write(iv, 0, dest, offset, iv.length);
        offset += IoUtil.write(nonce, 0, dest, offset, nonce.length);

        return offset;
    }

    @Override
    public final void dispose() {
        key2 = iv = nonce = null;

        super.dispose();
    }
}
