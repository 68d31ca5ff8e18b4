/*
 * Holds the class-load time in milliseconds, which IdCodec mixes into its seed.
 */
package base.tina.external.io;

public final class StartTime {
	public static long startMillis = System.currentTimeMillis();
}
