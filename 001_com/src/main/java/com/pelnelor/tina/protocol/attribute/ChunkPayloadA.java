/*
 * Wraps a raw byte array as a keyed entry of type 8 with code 0x101 and priority 1; buildKey
 * returns null, so the entry builds no key.
 */
package com.pelnelor.tina.protocol.attribute;

import com.pelnelor.tina.protocol.KeyedEntry;

public final class ChunkPayloadA extends KeyedEntry {

    public ChunkPayloadA(byte[] value) {
        super(value);

        type = 8;
    }

    @Override
    public final byte[] buildKey() {
        return null;
    }

    @Override
    public final int getCode() {
        return 0x101;
    }

    @Override
    public final int getPriority() {
        return 1;
    }
}
