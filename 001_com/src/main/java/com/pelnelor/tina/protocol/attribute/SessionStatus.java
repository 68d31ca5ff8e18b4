/*
 * Exchanges a status code, an optional message, a 16-byte digest and three timestamps, and
 * estimates a clock offset from them. decode stamps localTime at the moment it finishes reading,
 * and clockOffset combines that with the received times. encode sends StartTime.startMillis in the
 * third timestamp slot, which the receiving decode stores as serverTime.
 */
package com.pelnelor.tina.protocol.attribute;

import base.tina.external.io.IoUtil;
import base.tina.external.io.StartTime;

import com.pelnelor.tina.net.protocol.session.context.ProtocolContext;
import com.pelnelor.tina.protocol.Attribute;

public final class SessionStatus extends Attribute {

    /**
     * Stays -1 until it is set or decoded.
     */
    public short         statusCode = -1;
    public String        message;
    public byte[]        digest     = new byte[16];
    /**
     * localTime never goes on the wire; only decode sets it, from the local clock.
     */
    public long          createdAt,
                         updatedAt, serverTime, localTime;

    public SessionStatus() {
        super(17, false);
    }

    @Override
    public final int getPriority() {
        return 4;
    }

    @Override
    public final int encodedLength() {
        int len = 0;

        if (message != null && !message.equals(""))
            len = message.getBytes().length;

        // 6 covers the 2-byte status and the 4-byte message length, 16 the digest, and 24 three
        // longs. For example, a message of "ok" gives 2 + 46 = 48.
        return len + 6 + 16 + 24;
    }

    /**
     * Half the sum of both timestamp differences, an estimate of the clock offset.
     */
    public final long clockOffset() {
        // For example, createdAt 100, updatedAt 150, serverTime 300 and localTime 260 give (50 +
        // 40) >> 1 = 45; the shift rounds odd or negative sums toward negative infinity.
        return ((updatedAt - createdAt) + (serverTime - localTime)) >> 1;
    }

    @Override
    public final int decode(byte[] src, int offset, ProtocolContext formatter) {
        statusCode = IoUtil.readShort(src, offset);

        offset += 2;

        int len = IoUtil.readInt(src, offset);

        offset += 4;

        // A length of zero or less leaves message as it was.
        if (len > 0) message = new String(src, offset, len);
        offset += len;

        System.arraycopy(src, offset, digest, 0, digest.length);

        offset += digest.length;
        createdAt = IoUtil.readLong(src, offset);

        offset += 8;
        updatedAt = IoUtil.readLong(src, offset);

        offset += 8;
        serverTime = IoUtil.readLong(src, offset);
        // Taken right after the last field is read, so it approximates the receive time.
        localTime = System.currentTimeMillis();

        offset += 8;

        return offset;
    }

    @Override
    public final int encode(byte[] dest, int offset, ProtocolContext formatter) {
        offset += IoUtil.writeShort(statusCode, dest, offset);

        if (message == null || message.equals(""))
            offset += IoUtil.writeInt(0, dest, offset);
        else {
            byte[] b = message.getBytes();

            offset += IoUtil.writeInt(b.length, dest, offset);
            offset += IoUtil.write(b, 0, dest, offset, b.length);
        }

        offset += IoUtil.write(digest, 0, dest, offset, digest.length);
        offset += IoUtil.writeLong(createdAt, dest, offset);
        offset += IoUtil.writeLong(updatedAt, dest, offset);
        offset += IoUtil.writeLong(StartTime.startMillis, dest, offset);

        return offset;
    }

    @Override
    public final void dispose() {
        message = null;
        digest = null;

        super.dispose();
    }
}
