/*
 * Stream helpers of the disk cache: the charset of its values and a close that ignores errors.
 */
package com.altetix.sdk.analystic;

import java.io.Closeable;
import java.nio.charset.Charset;

final class IoUtils {
    static final Charset CHARSET = Charset.forName("UTF-8");

    static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
