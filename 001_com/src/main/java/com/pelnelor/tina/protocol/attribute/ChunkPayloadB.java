/*
 * Wraps a raw byte array as a keyed entry of type 9 with code 0x102 and priority 1; buildKey
 * returns null, so the entry builds no key.
 */
package com.pelnelor.tina.protocol.attribute;

import com.pelnelor.tina.protocol.KeyedEntry;

public final class ChunkPayloadB extends KeyedEntry {

    public ChunkPayloadB(byte[] value) {
        super(value);

        type = 9;
    }

    @Override
    public final byte[] buildKey() {
        return null;
    }

    @Override
    public final int getCode() {
        return 0x102;
    }

    @Override
    public final int getPriority() {
        return 1;
    }
}
