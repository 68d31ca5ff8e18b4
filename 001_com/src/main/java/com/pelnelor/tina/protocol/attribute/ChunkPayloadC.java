/*
 * Wraps a raw byte array as a keyed entry of type 10 with code 0x103 and priority 1; buildKey
 * returns null, so the entry builds no key.
 */
package com.pelnelor.tina.protocol.attribute;

import com.pelnelor.tina.protocol.KeyedEntry;

public final class ChunkPayloadC extends KeyedEntry {

    public ChunkPayloadC(byte[] value) {
        super(value);

        type = 10;
    }

    @Override
    public final byte[] buildKey() {
        return null;
    }

    @Override
    public final int getCode() {
        return 0x103;
    }

    @Override
    public final int getPriority() {
        return 1;
    }
}
