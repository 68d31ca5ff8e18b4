/*
 * Encodes four 64-bit values followed by a payload with a variable-length size prefix.
 * encodedLength builds and caches the prefix in lengthBytes, and encode writes it without
 * recomputing, so encodedLength must run first. decode reads the same order, parses the prefix and
 * payload through a ByteBuffer over src, and returns the buffer's position as the next offset.
 */
package com.pelnelor.tina.protocol.attribute;

import base.tina.external.io.IoUtil;

import com.pelnelor.tina.net.protocol.session.context.ProtocolContext;
import com.pelnelor.tina.protocol.Attribute;

import java.nio.ByteBuffer;

public final class ExtendedTimestampRecord extends Attribute {

    public long startTime, endTime, timestamp2, sequence;

    public byte payload[];

    private byte lengthBytes[];
    
    public ExtendedTimestampRecord() {
        super(35, true);

        setEncoding(charsetCode(charset), 0);

        // Defaults to the creation time; decode overwrites it with the received value.
        timestamp2 = System.currentTimeMillis();
    }

    @Override
    public final int getPriority() {
        return 4;
    }

    @Override
    public final int encodedLength() {
        // Cached for encode, so a later change to payload needs this method called again.
        lengthBytes = IoUtil.variableLength(payload == null ? 0 : payload.length);

        // Four longs give 32 fixed bytes; for example, a 10-byte payload with a one-byte prefix
        // totals 43.
        return 8 /* start time */
               + 8 /* end time */
               + 8 /* sequence */
               + 8 /* time */
               + lengthBytes.length + (payload == null ? 0 : payload.length);
    }

    @Override
    public final int decode(byte[] src, int offset, ProtocolContext formatter) {
        startTime = IoUtil.readLong(src, offset);
        offset += 8 /* startTime */;

        endTime = IoUtil.readLong(src, offset);
        offset += 8 /* endTime */;

        // sequence comes before timestamp2 on the wire, in both decode and encode.
        sequence = IoUtil.readLong(src, offset);
        offset += 8 /* sequence */;

        timestamp2 = IoUtil.readLong(src, offset);
        offset += 8 /* timestamp */;

        ByteBuffer buf = ByteBuffer.wrap(src, offset, src.length - offset);

        int len = IoUtil.readVariableLength(buf);
        if (len > 0) {
            payload = new byte[len];
            // get advances the buffer position past the payload, so the position returned below
            // lands after it.
            buf.get(payload);
        }

        // This is an absolute index into src, because the wrap started at offset.
        return buf.position();
    }

    @Override
    public final int encode(byte[] dest, int offset, ProtocolContext formatter) {
        offset += IoUtil.writeLong(startTime, dest, offset);
        offset += IoUtil.writeLong(endTime, dest, offset);
        offset += IoUtil.writeLong(sequence, dest, offset);
        offset += IoUtil.writeLong(timestamp2, dest, offset);

        offset += IoUtil.write(lengthBytes, 0, dest, offset, lengthBytes.length);

        if (payload != null && payload.length > 0) offset += IoUtil.write(payload, 0, dest, offset, payload.length);

        return offset;
    }

    @Override
    public final void dispose() {
        payload = lengthBytes = null;

        super.dispose();
    }
}
