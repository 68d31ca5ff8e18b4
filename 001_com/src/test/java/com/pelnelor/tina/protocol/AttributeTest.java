package com.pelnelor.tina.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;

import base.tina.external.encrypt.TinaCrypt;
import base.tina.external.io.IdCodec;
import base.tina.external.io.IoUtil;
import com.pelnelor.tina.net.protocol.session.context.ProtocolContext;
import com.pelnelor.tina.protocol.attribute.AttributeFactory;
import com.pelnelor.tina.protocol.attribute.NonceAttribute;
import com.pelnelor.tina.protocol.attribute.PublicKeyAttribute;
import com.pelnelor.tina.protocol.attribute.TimestampedRecord;
import com.pelnelor.tina.protocol.attribute.UriAttribute;

public class AttributeTest {

	final ProtocolContext ctx = new ProtocolContext() {
		@Override
		public void onNonceReceived() {
		}

		@Override
		public void onNonceSent() {
		}
	};

	/** Gives every public field of the attribute's class a value that is not its default. */
	static void fill(Attribute attr) throws Exception {
		if (attr.key != null)
			attr.key = pattern(attr.key.length);
		for (Field f : attr.getClass().getDeclaredFields()) {
			int mod = f.getModifiers();
			if (!Modifier.isPublic(mod) || Modifier.isStatic(mod) || Modifier.isFinal(mod))
				continue;
			Class<?> t = f.getType();
			if (t == int.class)
				f.setInt(attr, 1234);
			else if (t == long.class)
				f.setLong(attr, 0x112233445566L);
			else if (t == short.class)
				f.setShort(attr, (short) 0x1234);
			else if (t == byte.class)
				f.setByte(attr, (byte) 5);
			else if (t == boolean.class)
				f.setBoolean(attr, true);
			else if (t == String.class)
				f.set(attr, "tina-设备"); // not ASCII: a length is counted in bytes
			else if (t == byte[].class)
				f.set(attr, pattern(f.get(attr) == null ? 5 : ((byte[]) f.get(attr)).length));
		}
	}

	static byte[] pattern(int length) {
		byte[] b = new byte[length];
		for (int i = 0; i < length; i++)
			b[i] = (byte) (i * 7 + 1);
		return b;
	}

	/** A non-keyed frame around a payload, with its CRC. */
	static byte[] frame(int type, byte[] payload) {
		byte[] data = new byte[7 + payload.length];
		data[0] = 0x40;
		data[1] = (byte) type;
		System.arraycopy(payload, 0, data, 3, payload.length);
		IoUtil.writeInt(TinaCrypt.crc32(data, 0, 3 + payload.length), data, 3 + payload.length);
		return data;
	}

	@Test
	public void everyTypeTheFactoryCreatesSurvivesToBytesAndDecodeFrom() throws Exception {
		int created = 0;
		for (int type = 0; type < 256; type++) {
			Attribute attr = AttributeFactory.create(type);
			if (attr == null || attr instanceof UriAttribute)
				continue;
			created++;
			assertEquals("type of " + attr.getClass().getSimpleName(), type, attr.getCode());
			fill(attr);
			byte[] bytes = attr.toBytes(ctx);
			Attribute copy = AttributeFactory.create(type);
			copy.decodeFrom(bytes, ctx);
			if (attr instanceof NonceAttribute)
				assertEquals(1234, ((NonceAttribute) copy).nonce);
			else if (attr instanceof TimestampedRecord)
				assertArrayEquals(pattern(16), ((TimestampedRecord) copy).challenge);
			else
				assertArrayEquals(attr.getClass().getSimpleName(), bytes, copy.toBytes(ctx));
		}
		assertEquals(27, created);

		byte[] host = "push.example".getBytes("US-ASCII");
		byte[] payload = new byte[1 + host.length + 2];
		payload[0] = (byte) (0x80 | host.length);
		System.arraycopy(host, 0, payload, 1, host.length);
		IoUtil.writeShort(5226, payload, 1 + host.length);
		UriAttribute uri = (UriAttribute) AttributeFactory.create(5);
		uri.decodeFrom(frame(5, payload), ctx);
		assertEquals("ws://push.example:5226/", uri.getUrl());
		assertArrayEquals(frame(5, payload), uri.toBytes(ctx));

		byte[] v6 = new byte[1 + 16 + 2];
		v6[0] = 0x40;
		v6[1] = 0x20;
		v6[2] = 0x01;
		v6[16] = 1;
		IoUtil.writeShort(5226, v6, 17);
		uri.decodeFrom(frame(5, v6), ctx);
		assertEquals("ws://[2001:0:0:0:0:0:0:1]:5226/", uri.getUrl());
	}

	@Test
	public void decodeFromRefusesAFrameWhoseCrcDoesNotMatch() throws Exception {
		Attribute attr = AttributeFactory.create(53);
		fill(attr);
		byte[] bytes = attr.toBytes(ctx);
		bytes[4] ^= 1;
		try {
			AttributeFactory.create(53).decodeFrom(bytes, ctx);
			fail();
		} catch (SecurityException expected) {
		}
	}

	@Test
	public void publicKeyDecodesAtAnyOffset() {
		PublicKeyAttribute key = new PublicKeyAttribute();
		key.keyId = 9;
		key.publicKey = pattern(20);
		byte[] frame = key.toBytes(ctx);
		byte[] shifted = new byte[2 + frame.length];
		System.arraycopy(frame, 0, shifted, 2, frame.length);
		PublicKeyAttribute copy = new PublicKeyAttribute();
		assertEquals(2 + 3 + 4 + 20, copy.decode(shifted, 2 + 3, ctx));
		assertArrayEquals(pattern(20), copy.publicKey);
	}

	@Test
	public void idCodecHidesA48BitIdAnywhereInABuffer() {
		long id = 0xABCDEF012345L;
		byte[] code = IdCodec.encode(id);
		assertEquals(id, IdCodec.decode(code));
		byte[] inFrame = new byte[21];
		System.arraycopy(code, 0, inFrame, 5, 16);
		assertEquals(id, IdCodec.decodeAt(inFrame, 5));
		assertEquals(-1L, IdCodec.decodeAt(inFrame, 6));
	}
}
