package com.pelnelor.sdk.push.core;

import base.tina.external.io.Endpoint;
import base.tina.external.io.IoUtil;
import base.tina.external.io.ProcessResult;
import base.tina.external.io.Session;

import com.pelnelor.tina.protocol.Attribute;
import com.pelnelor.tina.protocol.attribute.AttributeFactory;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

/**
 * The codec of a push session (its endpoint chain): each attribute frame goes after its length
 * (IoUtil.variableLength). Reading takes the bytes of one frame at a time, so the session reads again
 * for what follows; a decoded attribute goes to the session's handler.
 */
final class PushCodec extends Endpoint {
	private final ByteArrayOutputStream frame = new ByteArrayOutputStream();
	private int length = -1;
	private byte[] complete;

	PushCodec() {
		super("push");
	}

	@Override
	public ProcessResult checkForward(Session conn, Object result) {
		if (!(result instanceof ByteBuffer))
			return ProcessResult.NOT_OK;
		ByteBuffer buffer = (ByteBuffer) result;
		while (buffer.hasRemaining()) {
			byte b = buffer.get();
			frame.write(b);
			if (length < 0 && (b & 0x80) == 0) {
				length = IoUtil.readVariableLength(ByteBuffer.wrap(frame.toByteArray()));
				frame.reset();
			}
			if (length >= 0 && frame.size() == length) {
				complete = frame.toByteArray();
				frame.reset();
				length = -1;
				return ProcessResult.HANDLED;
			}
		}
		return ProcessResult.NEED_DATA;
	}

	@Override
	public Object applyForward(Session conn, Object obj, ProcessResult approve) {
		byte[] data = complete;
		complete = null;
		Attribute attribute = data.length > 1 ? AttributeFactory.create(data[1] & 0xff) : null;
		if (attribute == null)
			return null;
		attribute.decodeFrom(data, null);
		attribute.setBindSerial(conn.getBindSerial());
		return attribute;
	}

	@Override
	public ProcessResult checkBackward(Session conn, Object result) {
		return result instanceof Attribute ? ProcessResult.HANDLED : ProcessResult.NOT_OK;
	}

	@Override
	public Object applyBackward(Session conn, Object obj, ProcessResult approve) {
		byte[] data = ((Attribute) obj).toBytes(null);
		byte[] prefix = IoUtil.variableLength(data.length);
		byte[] out = new byte[prefix.length + data.length];
		System.arraycopy(prefix, 0, out, 0, prefix.length);
		System.arraycopy(data, 0, out, prefix.length, data.length);
		return out;
	}
}
