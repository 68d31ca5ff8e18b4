/*
 * Builds a fresh attribute for a wire type code; for example, create(53) returns a new
 * IntAttribute, so a reader can choose the class from the frame's type byte before calling
 * decodeFrom. Unknown codes return null without error.
 */
package com.pelnelor.tina.protocol.attribute;

import com.pelnelor.tina.protocol.Attribute;

import java.util.HashMap;

public final class AttributeFactory
{
	/**
	 * A raw map keyed by the boxed type code; its Integer value becomes the bind serial of each
	 * attribute created for that type.
	 */
	private static final HashMap cache = new HashMap();

	public final static Attribute create(final int type)
	{
		Attribute attr       = null;
		final Integer cached = (Integer) cache.get(type);
		// A type with no cache entry gets serial 0.
		final int  serial    = cached != null ? cached.intValue() : 0;

		switch(type)
		{
			case 0 : { attr = new VersionAttribute();    } break;
			case 1 : { attr = new PublicKeyAttribute(); } break;
			case 2 : { attr = new EndpointAttribute(); } break;
			case 3 : { attr = new PairAttribute(); } break;
			case 4 : { attr = new NonceAttribute();   } break;
			case 5 : { attr = new UriAttribute();   } break;
			case 6 : { attr = new DeviceInfoMessage();} break;
			case 7 : { attr = new SecretMessage();} break;
			case 16 : { attr = new TimestampedRecord();} break;
			case 17 : { attr = new SessionStatus();} break;
			case 18 : { attr = new KeyExchange();} break;
			case 19 : { attr = new ShortRecord();} break;
			case 25 : { attr = new SyncRecord();} break;
			case 32 : { attr = new ExtendedRecord();} break;
			case 33 : { attr = new TimedPairRecord();} break;
			case 35 : { attr = new ExtendedTimestampRecord();} break;
			case 36 : { attr = new CounterRecord();} break;
			case 37 : { attr = new ShortOnlyRecord();} break;
			case 38 : { attr = new NackAttribute();} break;
			case 49 : { attr = new PingAttribute();} break;
			case 50 : { attr = new TokenAttribute();} break;
			case 51 : { attr = new ShortAttribute();} break;
			case 52 : { attr = new PayloadAttribute();} break;
			case 53 : { attr = new IntAttribute();} break;
			case 225 : { attr = new OptionalByteAttribute();} break;
			case 226 : { attr = new EmptyAttribute();} break;
			case 228 : { attr = new BlobAttribute();} break;
			case 229 : { attr = new MarkerAttribute();} break;
		}

		// Only a recognised type receives a serial, because an unknown code leaves attr null.
		if((attr != null))
			attr.setBindSerial(serial);

		return attr;
	}
}
