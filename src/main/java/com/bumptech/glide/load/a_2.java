/*
 * Finds an image's orientation or format by asking a list of header parsers in order and returning
 * the first definite answer. The two stream methods share one pattern: a null stream gives the
 * "unknown" result at once, and a stream without mark support is replaced by a wrapper built with
 * the byte-array pool. The stream is marked before the first parser and reset after each attempt,
 * so every parser reads from the same start. The buffer method needs no mark, but calls a helper
 * on the buffer after each attempt. An empty parser list yields -1 or UNKNOWN.
 */
package com.bumptech.glide.load;

import c4.v_2;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import w3.b_2;

public final class a_2 {

    // Asks each parser in turn; the stream is rewound after every attempt.
    public static int a(b_2 byteArrayPool, InputStream is, List parsers) throws IOException {
        int orientation;
        if (is == null) {
            return -1;
        }
        if (!is.markSupported()) {
            is = new v_2(is, byteArrayPool);
        }
        // The mark limit is 5 MiB (5 × 1024 × 1024 bytes), so a parser may read that far and the
        // reset still returns to the start.
        is.mark(5242880);
        int size = parsers.size();
        int i = 0;
        while (true) {
            if (i >= size) {
                orientation = -1;
                break;
            }
            ImageHeaderParser parser = (ImageHeaderParser) parsers.get(i);
            try {
                orientation = parser.b(is, byteArrayPool);
                // -1 means this parser found no orientation, so the next one is tried; any other
                // value ends the loop and is returned.
                if (orientation == -1) {
                    i++;
                } else {
                    break;
                }
            } finally {
                // Because the reset sits in finally, it also runs when a parser throws and when
                // the loop breaks on a hit, so the caller gets the stream back at its start.
                is.reset();
            }
        }
        return orientation;
    }

    public static ImageHeaderParser.ImageType b(List<ImageHeaderParser> parsers, ByteBuffer byteBuffer) throws IOException {
        if (byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            try {
                ImageHeaderParser.ImageType type = parser.a(byteBuffer);
                // UNKNOWN is the "no answer" value here, just as -1 is for orientation; the first
                // other type wins.
                if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                    return type;
                }
            } finally {
                o4.a_2.c(byteBuffer);
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    public static ImageHeaderParser.ImageType c(b_2 byteArrayPool, InputStream is, List parsers) throws IOException {
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!is.markSupported()) {
            is = new v_2(is, byteArrayPool);
        }
        is.mark(5242880);
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser parser = (ImageHeaderParser) parsers.get(i);
            try {
                ImageHeaderParser.ImageType type = parser.d(is);
                if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                    // Returning from inside the try still runs the finally reset before the method
                    // exits.
                    return type;
                }
            } finally {
                is.reset();
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
