/*
 * Discards every byte; inherited array writes also pass through this write.
 */
package com.altetix.sdk.analystic;

import java.io.OutputStream;

final class NullOutputStream extends OutputStream {
        @Override public void write(int b) {
            // Eat all bytes directly.
        }
    }
