/*
 * Wraps text as a keyed entry of type 0, code 0x100 and priority 1. The entry stores the string's
 * bytes and hands those stored bytes back as its key.
 */
package com.pelnelor.tina.protocol.attribute;

import com.pelnelor.tina.protocol.KeyedEntry;

public final class StringPayload extends KeyedEntry {

    public StringPayload() {
        this(null);
    }

    public StringPayload(String text) {
        // Null text stays null instead of becoming an empty array; getBytes uses the default
        // charset.
        super(text == null ? null : text.getBytes());

        type = 0;
    }

    @Override
    public final byte[] buildKey() {
        return key;
    }

    @Override
    public final int getCode() {
        return 0x100;
    }

    @Override
    public final int getPriority() {
        return 1;
    }
}
