/*
 * Holds one shared TinaCrypt instance and an atomic session counter that starts at zero.
 */
package com.pelnelor.sdk.push;

import base.tina.external.encrypt.TinaCrypt;

import java.util.concurrent.atomic.AtomicInteger;

public final class PushGlobals {
	public static final TinaCrypt cryptor = new TinaCrypt();
	public static final AtomicInteger sessionCounter = new AtomicInteger(0);
}
