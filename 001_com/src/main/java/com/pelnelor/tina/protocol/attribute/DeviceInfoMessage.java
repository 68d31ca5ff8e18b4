/*
 * Serializes a device record made of two six-byte MAC fields, three fixed-size byte blocks, an
 * optional extra block with a one-byte length, and three length-prefixed strings. encodedLength
 * sizes the buffer that encode fills, so both must count the same fields in the same widths.
 * decode reads the same layout. It then keeps a verbatim copy of the bytes it consumed, plus a
 * second buffer rebuilt from the fields without signature, extra data and model name.
 */
package com.pelnelor.tina.protocol.attribute;

import base.tina.external.io.IoUtil;

import com.pelnelor.tina.net.protocol.session.context.ProtocolContext;
import com.pelnelor.tina.protocol.Attribute;

public final class DeviceInfoMessage extends Attribute {

    /**
     * Each address occupies six bytes on the wire, as the offset steps in decode show.
     */
    public long            sourceMac, targetMac;
    /**
     * The preset lengths 16, 15 and 32 fix the wire widths, and decode copies into these arrays in
     * place. Replacing one with an array of another length changes the layout. extraData stays
     * null until decode reads a nonzero length.
     */
    public byte[]          sessionKey = new byte[16], authToken = new byte[15], signature = new byte[32],
                           extraData;

    public String          deviceName;

    public String          vendorName, modelName;

    /**
     * Filled only by decode: rawBytes holds the exact consumed span, and serializedBytes holds the
     * rebuilt subset of fields.
     */
    private byte[]         rawBytes, serializedBytes;

    public DeviceInfoMessage() {
        super(6, false);
    }

    @Override
    public final int getPriority() {
        return 4;
    }

    @Override
    public final int encodedLength() {
        // Fixed part: 6 << 1 = 12 MAC bytes, 15 + 16 + 32 block bytes, and one byte for the extra
        // length, 76 in all.
        int len = (6 << 1) + authToken.length + sessionKey.length + signature.length + 1;

        if (extraData != null && extraData.length != 0)
            len += extraData.length;

        // Two-byte prefix for the device name, counted even when the name is null or empty.
        len += 2;

        if (deviceName != null && !deviceName.equals(""))
            len += deviceName.getBytes().length;

        // One-byte prefix for the vendor name.
        ++len;

        if (vendorName != null && !vendorName.equals(""))
            len += vendorName.getBytes().length;

        // One-byte prefix for the model name. For example, with no extra data, device name "ab"
        // and empty vendor and model, the total is 76 + 2 + 2 + 1 + 1 = 82.
        ++len;

        if (modelName != null && !modelName.equals(""))
            len += modelName.getBytes().length;

        return len;
    }

    @Override
    public final int decode(byte[] src, int offset, ProtocolContext formatter) {
        int start = offset;
        sourceMac = IoUtil.readMac(src, offset);

        offset += 6;
        targetMac = IoUtil.readMac(src, offset);

        offset += 6;
        // The token is read before the session key, although sessionKey is declared first; encode
        // keeps the same token-then-key order.
        System.arraycopy(src, offset, authToken, 0, authToken.length);

        offset += authToken.length;
        System.arraycopy(src, offset, sessionKey, 0, sessionKey.length);

        offset += sessionKey.length;
        System.arraycopy(src, offset, signature, 0, signature.length);

        offset += signature.length;

        // A zero length leaves extraData as it was, which is null on a fresh object.
        int len = src[offset++] & 0xFF;

        if (len > 0) {
            extraData = new byte[len];
            System.arraycopy(src, offset, extraData, 0, extraData.length);
            offset += extraData.length;
        }

        // The device name length is unsigned 16-bit, unlike the one-byte vendor and model
        // prefixes.
        len = IoUtil.readUnsignedShort(src, offset);

        offset += 2;

        if (len > 0) {
            byte[] b = new byte[len];
            System.arraycopy(src, offset, b, 0, b.length);
            offset += b.length;

            // new String uses the platform default charset, the same one getBytes uses in encode
            // and encodedLength.
            deviceName = new String(b);
        }

        len = src[offset++] & 0xFF;

        if (len > 0) {
            byte[] b = new byte[len];
            System.arraycopy(src, offset, b, 0, b.length);
            offset += b.length;

            vendorName = new String(b);
        }

        len = src[offset++] & 0xFF;

        if (len > 0) {
            byte[] b = new byte[len];
            System.arraycopy(src, offset, b, 0, b.length);
            offset += b.length;

            modelName = new String(b);
        }

        // offset - start is the total number of bytes consumed, so rawBytes holds exactly this
        // attribute's encoded form.
        rawBytes = new byte[offset - start];
        System.arraycopy(src, start, rawBytes, 0, rawBytes.length);

        // rewrites the fields without signature, extra data and model name
        serializedBytes = new byte[offset - start];
        // The buffer is sized for the full span but only the subset is written, so its tail stays
        // zero; i ends at the count actually written.
        int i = 0;
        i += IoUtil.writeMac(sourceMac, serializedBytes, i);
        i += IoUtil.writeMac(targetMac, serializedBytes, i);

        i += IoUtil.write(authToken, 0, serializedBytes, i, authToken.length);

        i += IoUtil.write(sessionKey, 0, serializedBytes, i, sessionKey.length);

        if (deviceName == null || deviceName.equals(""))
            i += IoUtil.writeShort(0, serializedBytes, i);
        else {
            byte[] b = deviceName.getBytes();
            i += IoUtil.writeShort(b.length, serializedBytes, i);

            i += IoUtil.write(b, 0, serializedBytes, i, b.length);
        }

        if (vendorName == null || vendorName.equals(""))
            i += IoUtil.writeByte(0, serializedBytes, i);
        else {
            byte[] b = vendorName.getBytes();
            i += IoUtil.writeByte(b.length, serializedBytes, i);

            i += IoUtil.write(b, 0, serializedBytes, i, b.length);
        }

        return offset;
    }

    @Override
    public final int encode(byte dest[], int offset, ProtocolContext formatter) {
        offset += IoUtil.writeMac(sourceMac, dest, offset);
        offset += IoUtil.writeMac(targetMac, dest, offset);

        offset += IoUtil.write(authToken, 0, dest, offset, authToken.length);

        offset += IoUtil.write(sessionKey, 0, dest, offset, sessionKey.length);

        offset += IoUtil.write(signature, 0, dest, offset, signature.length);

        // The extra length goes out as a single byte, matching the one-byte read in decode.
        offset += IoUtil.writeByte(extraData == null ? 0 : extraData.length, dest, offset);

        if (extraData != null && extraData.length > 0)
            offset += IoUtil.write(extraData, 0, dest, offset, extraData.length);

        if (deviceName == null || deviceName.equals(""))
            offset += IoUtil.writeShort(0, dest, offset);
        else {
            byte[] b = deviceName.getBytes();
            offset += IoUtil.writeShort(b.length, dest, offset);

            offset += IoUtil.write(b, 0, dest, offset, b.length);
        }

        if (vendorName == null || vendorName.equals(""))
            offset += IoUtil.writeByte(0, dest, offset);
        else {
            byte[] b = vendorName.getBytes();
            offset += IoUtil.writeByte(b.length, dest, offset);

            offset += IoUtil.write(b, 0, dest, offset, b.length);
        }

        if (modelName == null || modelName.equals(""))
            offset += IoUtil.writeByte(0, dest, offset);
        else {
            byte[] b = modelName.getBytes();
            offset += IoUtil.writeByte(b.length, dest, offset);

            offset += IoUtil.write(b, 0, dest, offset, b.length);
        }

        return offset;
    }

    @Override
    public final void dispose() {
        deviceName = vendorName = null;
        sessionKey = authToken = signature = extraData = null;

        rawBytes = serializedBytes = null;

        super.dispose();
    }
}
