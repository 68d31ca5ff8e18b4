/*
 * Carries four fixed byte blocks of 16, 16, 12 and 12 bytes followed by one 64-bit time value, 64
 * bytes in all. decode copies the blocks into the existing arrays and stores the trailing long in
 * sequence. encode writes the blocks in the same order, but fills the last eight bytes with the
 * current clock, so the value sent is the time of encoding.
 */
package com.pelnelor.tina.protocol.attribute;

import base.tina.external.io.IoUtil;
import base.tina.external.io.StartTime;

import com.pelnelor.tina.net.protocol.session.context.ProtocolContext;
import com.pelnelor.tina.protocol.Attribute;

public final class TimestampedRecord extends Attribute {

    public byte[]                deviceKey    = new byte[16], challenge = new byte[16], response = new byte[12],
                                 proof = new byte[12];

    /**
     * serverTime starts at the process start time from StartTime; neither decode nor encode
     * touches it.
     */
    public long                  serverTime   = StartTime.startMillis, sequence;

    public TimestampedRecord() {
        super(16, false);
    }

    @Override
    public final int getPriority() {
        return 4;
    }

    @Override
    public final int encodedLength() {
        // With the default arrays: 16 + 16 + 12 + 12 + 8 = 64.
        return deviceKey.length + challenge.length + response.length + proof.length + 8;
    }

    @Override
    public final int decode(byte[] src, int offset, ProtocolContext formatter) {
        System.arraycopy(src, offset, deviceKey, 0, deviceKey.length);

        offset += deviceKey.length;
        System.arraycopy(src, offset, challenge, 0, challenge.length);

        offset += challenge.length;
        System.arraycopy(src, offset, response, 0, response.length);

        offset += response.length;
        System.arraycopy(src, offset, proof, 0, proof.length);

        offset += proof.length;
        sequence = IoUtil.readLong(src, offset);

        offset += 8;
        return offset;
    }

    @Override
    public final int encode(byte[] dest, int offset, ProtocolContext formatter) {
        offset += IoUtil.write(deviceKey, 0, dest, offset, deviceKey.length);
        offset += IoUtil.write(challenge, 0, dest, offset, challenge.length);
        offset += IoUtil.write(response, 0, dest, offset, response.length);
        offset += IoUtil.write(proof, 0, dest, offset, proof.length);
        // The sender's clock at this moment, which the receiver's decode stores in sequence.
        offset += IoUtil.writeLong(System.currentTimeMillis(), dest, offset);

        return offset;
    }

    @Override
    public final void dispose() {
        deviceKey = challenge = response = proof = null;

        super.dispose();
    }
}
