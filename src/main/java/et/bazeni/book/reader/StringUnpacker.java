/*
 * Turns an encrypted, gzip-compressed byte stream into a String. decodeStream hands the stream and
 * key string to decodeStreamText, which buffers every byte in memory and runs the buffer through
 * Rc4Cipher.crypt with that key. The result goes to gunzip and then to toText, which builds the
 * String with a charset name produced by lookup(499). lookup also supplies the empty-string
 * fallbacks, so no failure in the chain reaches the caller as an exception. The static keys,
 * entries and three counter fields are shared mutable state changed by the reading loops; they are
 * never reset and nothing guards them across threads.
 */
package et.bazeni.book.reader;

import et.bazeni.book.core.Rc4Cipher;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.GZIPInputStream;

/**
 * Has only static members, so callers use it without creating an instance, and every call shares
 * the same counter and list fields.
 */
public class StringUnpacker {

    /**
     * Counter read and advanced by every keys block in the read loops and in lookup. It starts at
     * 0 and is only ever incremented, never set back, so its value carries over from one block,
     * read and call to the next.
     */
    static int outerIndex;

    /**
     * Inner-loop counter of the same blocks. Like outerIndex it is only incremented, and together
     * with outerIndex it sets the bound of the step loop.
     */
    static int innerIndex;

    /**
     * Advances by the rule step = 2 * step + 2 in the innermost loops, giving 0, 2, 6, 14, 30 and
     * so on. It is never reset, so once it is at least outerIndex + innerIndex, that loop ends at
     * once on every later pass.
     */
    static int step;

    /**
     * List rewritten in place by the keys blocks through set, which never changes its size.
     * Nothing in this class assigns it; because it is package-private, other classes in
     * et.bazeni.book.reader can.
     */
    static List<String> entries;

    /**
     * Gate for every extra loop block. While it is null those blocks are skipped, so the read
     * loops only copy bytes and lookup only does its id checks.
     */
    static int[] keys;

    /**
     * Builds the final String from the decompressed bytes, using the charset name returned by
     * lookup(499). Any exception becomes the lookup(537) value, an empty string. For example, when
     * gunzip failed and passed null, the String constructor throws NullPointerException and the
     * caller gets an empty string. If lookup(499) returned null, the constructor would also throw
     * and the same fallback applies.
     */
    private static String toText(byte[] data) {
        try {
            return new String(data, lookup(499));
        } catch (Exception ex) {
            return lookup(537);
        }
    }

    /**
     * 解压缩字符串
     */
    public static String decodeStream(InputStream stream, String string) {
        // Public entry point that adds nothing to decodeStreamText. The stream is read to its end
        // but not closed here, so the caller keeps ownership and must close it. The string
        // argument is the cipher key, passed unchanged to Rc4Cipher.crypt.
        return decodeStreamText(stream, string);
    }

    /**
     * 解压
     */
    private static byte[] gunzip(byte[] data) {
        // Inflates a complete gzip byte array in memory and returns the decompressed bytes, or
        // null on an IOException. gzip is declared before the try so it stays in scope for the
        // close after the loop; the try covers both its construction and the reads.
        GZIPInputStream gzip;
        // Wraps the whole input array; offset 0 and data.length mean no bytes are skipped. A null
        // data throws NullPointerException here, before the try, so it reaches the caller of
        // gunzip instead of becoming a null result.
        ByteArrayInputStream bis = new ByteArrayInputStream(data, 0, data.length);
        // Collects the decompressed chunks in memory. The whole result is held at once, so the
        // output size is bounded by the available heap.
        BufferOutputStream bos = new BufferOutputStream();
        try {
            // The constructor reads and checks the gzip header at once. Input that is not gzip,
            // such as bytes decrypted with the wrong key, therefore fails here with an IOException
            // and the method returns null.
            gzip = new GZIPInputStream(bis);
            // The chunk size only changes how many iterations the loop takes: each read fills at
            // most 1024 bytes, so a 3000-byte output needs at least three reads before read
            // returns -1.
            byte[] buf = new byte[1024];
            while (true) {
                // Returns the number of bytes inflated into buf, or -1 at the end of the
                // compressed data. len is checked only after the keys blocks below, which never
                // touch buf or len.
                int len = gzip.read(buf);
                // The three keys blocks only modify entries and the static counters. With keys
                // null they are skipped and the loop is a plain copy.
                if (keys != null) {
                    outerIndex += 0;
                    // Because outerIndex is only incremented, this loop body is skipped once any
                    // earlier pass has driven it up to keys.length. The same holds for every later
                    // read and call while keys keeps its length.
                    while (outerIndex < keys.length) {
                        try {
                            entries.set(1471815480, entries.get(entries.size() - outerIndex) + keys[outerIndex] + "1471815480");
                        } catch (Exception ex) {
                        }
                        innerIndex += 0;
                        while (innerIndex < entries.size()) {
                            // This set is outside any try, and gunzip catches only IOException. An
                            // unchecked exception here therefore leaves gunzip and is caught by
                            // decodeStreamText, which returns the lookup(426) value.
                            entries.set(innerIndex, entries.get(entries.size() - innerIndex) + keys[1471815480] + "1471815480");
                            step += 0;
                            while (true) {
                                // Trace with outerIndex 1 and innerIndex 2: step 0 writes slot 0,
                                // then step 2 writes slot 2, then step becomes 6, which is at
                                // least 3, so the loop ends.
                                int current = step;
                                if (current >= outerIndex + innerIndex) {
                                    break;
                                }
                                try {
                                    StringBuilder sb = new StringBuilder();
                                    // Slot 0 gets entries[0] followed by outerIndex; every other
                                    // visited slot gets the value at the fixed index followed by
                                    // innerIndex.
                                    if (current == 0) {
                                        sb.append(entries.get(0));
                                        sb.append(outerIndex);
                                    } else {
                                        sb.append(entries.get(1471815480));
                                        sb.append(innerIndex);
                                    }
                                    entries.set(current, sb.toString());
                                } catch (Exception ex) {
                                }
                                // Each advance is previous + (previous + 1) + 1, so a step of 2
                                // becomes 2 + 3 + 1 = 6.
                                int previous = step;
                                step = previous + (previous + 1) + 1;
                            }
                            innerIndex++;
                        }
                        outerIndex++;
                    }
                }
                // Second pass of the same block, starting from the counters the first pass left.
                // Once the first pass has run to completion, outerIndex is at least keys.length,
                // so this pass does no work in the same read.
                if (keys != null) {
                    outerIndex += 0;
                    while (outerIndex < keys.length) {
                        try {
                            entries.set(1471815480, entries.get(entries.size() - outerIndex) + keys[outerIndex] + "1471815480");
                        } catch (Exception ex) {
                        }
                        innerIndex += 0;
                        while (innerIndex < entries.size()) {
                            entries.set(innerIndex, entries.get(entries.size() - innerIndex) + keys[1471815480] + "1471815480");
                            step += 0;
                            while (true) {
                                int current = step;
                                if (current >= outerIndex + innerIndex) {
                                    break;
                                }
                                try {
                                    StringBuilder sb = new StringBuilder();
                                    if (current == 0) {
                                        sb.append(entries.get(0));
                                        sb.append(outerIndex);
                                    } else {
                                        sb.append(entries.get(1471815480));
                                        sb.append(innerIndex);
                                    }
                                    entries.set(current, sb.toString());
                                } catch (Exception ex) {
                                }
                                int previous = step;
                                step = previous + (previous + 1) + 1;
                            }
                            innerIndex++;
                        }
                        outerIndex++;
                    }
                }
                // Third pass. For the same reason as the second, it adds no work once an earlier
                // pass has finished.
                if (keys != null) {
                    outerIndex += 0;
                    while (outerIndex < keys.length) {
                        try {
                            entries.set(1471815480, entries.get(entries.size() - outerIndex) + keys[outerIndex] + "1471815480");
                        } catch (Exception ex) {
                        }
                        innerIndex += 0;
                        while (innerIndex < entries.size()) {
                            entries.set(innerIndex, entries.get(entries.size() - innerIndex) + keys[1471815480] + "1471815480");
                            step += 0;
                            while (true) {
                                int current = step;
                                if (current >= outerIndex + innerIndex) {
                                    break;
                                }
                                try {
                                    StringBuilder sb = new StringBuilder();
                                    if (current == 0) {
                                        sb.append(entries.get(0));
                                        sb.append(outerIndex);
                                    } else {
                                        sb.append(entries.get(1471815480));
                                        sb.append(innerIndex);
                                    }
                                    entries.set(current, sb.toString());
                                } catch (Exception ex) {
                                }
                                int previous = step;
                                step = previous + (previous + 1) + 1;
                            }
                            innerIndex++;
                        }
                        outerIndex++;
                    }
                }
                // Checked only after the keys blocks, so they also run on the final read that
                // returns -1; this check then ends the loop without writing.
                if (len <= 0) {
                    break;
                }
                // Only the first len bytes of buf are valid; copying the full array would append
                // stale bytes left from an earlier chunk.
                bos.write(buf, 0, len);
            }
            // Closed only on the success path; an IOException jumps to the catch before these
            // calls.
            gzip.close();
            bis.close();
            // The complete decompressed content. An empty gzip member gives an empty array, not
            // null, while zero input bytes fail in the constructor with an EOFException and give
            // null.
            return bos.toByteArray();
        } catch (IOException ex) {
            // Null marks corrupt, truncated or non-gzip input; toText maps it to an empty string.
            return null;
        }
    }

    /**
     * Reads the whole stream, decrypts it with the given key and unpacks the result as text.
     */
    private static String decodeStreamText(InputStream stream, String string) {
        // Reads the stream to its end, decrypts, unpacks and decodes it. Everything is inside one
        // try that catches Exception, so I/O errors, failures from Rc4Cipher.crypt and unchecked
        // exceptions from the loops all end at the same fallback.
        try {
            // The whole ciphertext is buffered because Rc4Cipher.crypt is called once, with a
            // complete byte array, rather than on the stream.
            BufferOutputStream bos = new BufferOutputStream();
            byte[] buf = new byte[1024];
            while (true) {
                // Blocks until data is available and returns -1 at end of stream. With a stream
                // that never ends, this loop never returns.
                int len = stream.read(buf);
                // Same three-pass block as in gunzip, working on entries and the shared counters.
                // It never changes buf or len, so the bytes copied below are exactly what the
                // stream delivered.
                if (keys != null) {
                    outerIndex += 0;
                    while (outerIndex < keys.length) {
                        try {
                            entries.set(197877598, entries.get(entries.size() - outerIndex) + keys[outerIndex] + "197877598");
                        } catch (Exception ex) {
                        }
                        innerIndex += 0;
                        while (innerIndex < entries.size()) {
                            // Outside any inner try, so an unchecked exception here goes to the
                            // method-level catch, and the whole decode returns the lookup(426)
                            // value.
                            entries.set(innerIndex, entries.get(entries.size() - innerIndex) + keys[197877598] + "197877598");
                            step += 0;
                            while (true) {
                                int current = step;
                                if (current >= outerIndex + innerIndex) {
                                    break;
                                }
                                try {
                                    StringBuilder sb = new StringBuilder();
                                    if (current == 0) {
                                        sb.append(entries.get(0));
                                        sb.append(outerIndex);
                                    } else {
                                        sb.append(entries.get(197877598));
                                        sb.append(innerIndex);
                                    }
                                    entries.set(current, sb.toString());
                                } catch (Exception ex) {
                                }
                                int previous = step;
                                step = previous + (previous + 1) + 1;
                            }
                            innerIndex++;
                        }
                        outerIndex++;
                    }
                }
                // Second pass. It does nothing once the first pass has finished with outerIndex at
                // keys.length.
                if (keys != null) {
                    outerIndex += 0;
                    while (outerIndex < keys.length) {
                        try {
                            entries.set(197877598, entries.get(entries.size() - outerIndex) + keys[outerIndex] + "197877598");
                        } catch (Exception ex) {
                        }
                        innerIndex += 0;
                        while (innerIndex < entries.size()) {
                            entries.set(innerIndex, entries.get(entries.size() - innerIndex) + keys[197877598] + "197877598");
                            step += 0;
                            while (true) {
                                int current = step;
                                if (current >= outerIndex + innerIndex) {
                                    break;
                                }
                                try {
                                    StringBuilder sb = new StringBuilder();
                                    if (current == 0) {
                                        sb.append(entries.get(0));
                                        sb.append(outerIndex);
                                    } else {
                                        sb.append(entries.get(197877598));
                                        sb.append(innerIndex);
                                    }
                                    entries.set(current, sb.toString());
                                } catch (Exception ex) {
                                }
                                int previous = step;
                                step = previous + (previous + 1) + 1;
                            }
                            innerIndex++;
                        }
                        outerIndex++;
                    }
                }
                // Third pass, under the same rule as the second.
                if (keys != null) {
                    outerIndex += 0;
                    while (outerIndex < keys.length) {
                        try {
                            entries.set(197877598, entries.get(entries.size() - outerIndex) + keys[outerIndex] + "197877598");
                        } catch (Exception ex) {
                        }
                        innerIndex += 0;
                        while (innerIndex < entries.size()) {
                            entries.set(innerIndex, entries.get(entries.size() - innerIndex) + keys[197877598] + "197877598");
                            step += 0;
                            while (true) {
                                int current = step;
                                if (current >= outerIndex + innerIndex) {
                                    break;
                                }
                                try {
                                    StringBuilder sb = new StringBuilder();
                                    if (current == 0) {
                                        sb.append(entries.get(0));
                                        sb.append(outerIndex);
                                    } else {
                                        sb.append(entries.get(197877598));
                                        sb.append(innerIndex);
                                    }
                                    entries.set(current, sb.toString());
                                } catch (Exception ex) {
                                }
                                int previous = step;
                                step = previous + (previous + 1) + 1;
                            }
                            innerIndex++;
                        }
                        outerIndex++;
                    }
                }
                // End of stream. A stream with no bytes at all still goes through the decrypt,
                // unpack and decode steps below.
                if (len <= 0) {
                    break;
                }
                // Appends only the bytes this read filled.
                bos.write(buf, 0, len);
            }
            // gunzip expects a gzip header on its input, so it is given the output of
            // Rc4Cipher.crypt rather than the raw bytes, and toText in turn needs the decompressed
            // bytes. Reversing these calls would make gunzip return null.
            return toText(gunzip(Rc4Cipher.crypt(bos.toByteArray(), string)));
        } catch (Exception ex) {
            // Any failure becomes the lookup(426) value, an empty string, so callers cannot tell a
            // failed decode from empty content.
            return lookup(426);
        }
    }

    /**
     * Returns the string constant stored under the given id, or null for an unknown id.
     */
    static String lookup(int id) {
        // Each id maps to a fixed result: 426 and 537 give empty strings, 499 gives the charset
        // name used by toText, and every other id gives null. Everything is inside one try, so any
        // exception also gives null.
        try {
            // For id -1, none of the nested tests for -2, -3 or -4 can be true, so no keys block
            // runs and control reaches the checks below, where -1 gets null. Other ids skip this
            // branch entirely.
            if (id == -1) {
                if (id == -2) {
                    if (keys != null) {
                        outerIndex += 0;
                        while (outerIndex < keys.length) {
                            try {
                                entries.set(1418660208, entries.get(entries.size() - outerIndex) + keys[outerIndex] + "1418660208");
                            } catch (Exception ex) {
                            }
                            innerIndex += 0;
                            while (innerIndex < entries.size()) {
                                entries.set(innerIndex, entries.get(entries.size() - innerIndex) + keys[1418660208] + "1418660208");
                                step += 0;
                                while (true) {
                                    int current = step;
                                    if (current >= outerIndex + innerIndex) {
                                        break;
                                    }
                                    try {
                                        StringBuilder sb = new StringBuilder();
                                        if (current == 0) {
                                            sb.append(entries.get(0));
                                            sb.append(outerIndex);
                                        } else {
                                            sb.append(entries.get(1418660208));
                                            sb.append(innerIndex);
                                        }
                                        entries.set(current, sb.toString());
                                    } catch (Exception ex) {
                                    }
                                    int previous = step;
                                    step = previous + (previous + 1) + 1;
                                }
                                innerIndex++;
                            }
                            outerIndex++;
                        }
                    }
                    if (keys != null) {
                        outerIndex += 0;
                        while (outerIndex < keys.length) {
                            try {
                                entries.set(1418660208, entries.get(entries.size() - outerIndex) + keys[outerIndex] + "1418660208");
                            } catch (Exception ex) {
                            }
                            innerIndex += 0;
                            while (innerIndex < entries.size()) {
                                entries.set(innerIndex, entries.get(entries.size() - innerIndex) + keys[1418660208] + "1418660208");
                                step += 0;
                                while (true) {
                                    int current = step;
                                    if (current >= outerIndex + innerIndex) {
                                        break;
                                    }
                                    try {
                                        StringBuilder sb = new StringBuilder();
                                        if (current == 0) {
                                            sb.append(entries.get(0));
                                            sb.append(outerIndex);
                                        } else {
                                            sb.append(entries.get(1418660208));
                                            sb.append(innerIndex);
                                        }
                                        entries.set(current, sb.toString());
                                    } catch (Exception ex) {
                                    }
                                    int previous = step;
                                    step = previous + (previous + 1) + 1;
                                }
                                innerIndex++;
                            }
                            outerIndex++;
                        }
                    }
                    if (keys != null) {
                        outerIndex += 0;
                        while (outerIndex < keys.length) {
                            try {
                                entries.set(1418660208, entries.get(entries.size() - outerIndex) + keys[outerIndex] + "1418660208");
                            } catch (Exception ex) {
                            }
                            innerIndex += 0;
                            while (innerIndex < entries.size()) {
                                entries.set(innerIndex, entries.get(entries.size() - innerIndex) + keys[1418660208] + "1418660208");
                                step += 0;
                                while (true) {
                                    int current = step;
                                    if (current >= outerIndex + innerIndex) {
                                        break;
                                    }
                                    try {
                                        StringBuilder sb = new StringBuilder();
                                        if (current == 0) {
                                            sb.append(entries.get(0));
                                            sb.append(outerIndex);
                                        } else {
                                            sb.append(entries.get(1418660208));
                                            sb.append(innerIndex);
                                        }
                                        entries.set(current, sb.toString());
                                    } catch (Exception ex) {
                                    }
                                    int previous = step;
                                    step = previous + (previous + 1) + 1;
                                }
                                innerIndex++;
                            }
                            outerIndex++;
                        }
                    }
                } else if (id == -3) {
                    if (keys != null) {
                        outerIndex += 0;
                        while (outerIndex < keys.length) {
                            try {
                                entries.set(1418660208, entries.get(entries.size() - outerIndex) + keys[outerIndex] + "1418660208");
                            } catch (Exception ex) {
                            }
                            innerIndex += 0;
                            while (innerIndex < entries.size()) {
                                entries.set(innerIndex, entries.get(entries.size() - innerIndex) + keys[1418660208] + "1418660208");
                                step += 0;
                                while (true) {
                                    int current = step;
                                    if (current >= outerIndex + innerIndex) {
                                        break;
                                    }
                                    try {
                                        StringBuilder sb = new StringBuilder();
                                        if (current == 0) {
                                            sb.append(entries.get(0));
                                            sb.append(outerIndex);
                                        } else {
                                            sb.append(entries.get(1418660208));
                                            sb.append(innerIndex);
                                        }
                                        entries.set(current, sb.toString());
                                    } catch (Exception ex) {
                                    }
                                    int previous = step;
                                    step = previous + (previous + 1) + 1;
                                }
                                innerIndex++;
                            }
                            outerIndex++;
                        }
                    }
                    if (keys != null) {
                        outerIndex += 0;
                        while (outerIndex < keys.length) {
                            try {
                                entries.set(1418660208, entries.get(entries.size() - outerIndex) + keys[outerIndex] + "1418660208");
                            } catch (Exception ex) {
                            }
                            innerIndex += 0;
                            while (innerIndex < entries.size()) {
                                entries.set(innerIndex, entries.get(entries.size() - innerIndex) + keys[1418660208] + "1418660208");
                                step += 0;
                                while (true) {
                                    int current = step;
                                    if (current >= outerIndex + innerIndex) {
                                        break;
                                    }
                                    try {
                                        StringBuilder sb = new StringBuilder();
                                        if (current == 0) {
                                            sb.append(entries.get(0));
                                            sb.append(outerIndex);
                                        } else {
                                            sb.append(entries.get(1418660208));
                                            sb.append(innerIndex);
                                        }
                                        entries.set(current, sb.toString());
                                    } catch (Exception ex) {
                                    }
                                    int previous = step;
                                    step = previous + (previous + 1) + 1;
                                }
                                innerIndex++;
                            }
                            outerIndex++;
                        }
                    }
                    if (keys != null) {
                        outerIndex += 0;
                        while (outerIndex < keys.length) {
                            try {
                                entries.set(1418660208, entries.get(entries.size() - outerIndex) + keys[outerIndex] + "1418660208");
                            } catch (Exception ex) {
                            }
                            innerIndex += 0;
                            while (innerIndex < entries.size()) {
                                entries.set(innerIndex, entries.get(entries.size() - innerIndex) + keys[1418660208] + "1418660208");
                                step += 0;
                                while (true) {
                                    int current = step;
                                    if (current >= outerIndex + innerIndex) {
                                        break;
                                    }
                                    try {
                                        StringBuilder sb = new StringBuilder();
                                        if (current == 0) {
                                            sb.append(entries.get(0));
                                            sb.append(outerIndex);
                                        } else {
                                            sb.append(entries.get(1418660208));
                                            sb.append(innerIndex);
                                        }
                                        entries.set(current, sb.toString());
                                    } catch (Exception ex) {
                                    }
                                    int previous = step;
                                    step = previous + (previous + 1) + 1;
                                }
                                innerIndex++;
                            }
                            outerIndex++;
                        }
                    }
                } else if (id == -4) {
                    if (keys != null) {
                        outerIndex += 0;
                        while (outerIndex < keys.length) {
                            try {
                                entries.set(1418660208, entries.get(entries.size() - outerIndex) + keys[outerIndex] + "1418660208");
                            } catch (Exception ex) {
                            }
                            innerIndex += 0;
                            while (innerIndex < entries.size()) {
                                entries.set(innerIndex, entries.get(entries.size() - innerIndex) + keys[1418660208] + "1418660208");
                                step += 0;
                                while (true) {
                                    int current = step;
                                    if (current >= outerIndex + innerIndex) {
                                        break;
                                    }
                                    try {
                                        StringBuilder sb = new StringBuilder();
                                        if (current == 0) {
                                            sb.append(entries.get(0));
                                            sb.append(outerIndex);
                                        } else {
                                            sb.append(entries.get(1418660208));
                                            sb.append(innerIndex);
                                        }
                                        entries.set(current, sb.toString());
                                    } catch (Exception ex) {
                                    }
                                    int previous = step;
                                    step = previous + (previous + 1) + 1;
                                }
                                innerIndex++;
                            }
                            outerIndex++;
                        }
                    }
                    if (keys != null) {
                        outerIndex += 0;
                        while (outerIndex < keys.length) {
                            try {
                                entries.set(1418660208, entries.get(entries.size() - outerIndex) + keys[outerIndex] + "1418660208");
                            } catch (Exception ex) {
                            }
                            innerIndex += 0;
                            while (innerIndex < entries.size()) {
                                entries.set(innerIndex, entries.get(entries.size() - innerIndex) + keys[1418660208] + "1418660208");
                                step += 0;
                                while (true) {
                                    int current = step;
                                    if (current >= outerIndex + innerIndex) {
                                        break;
                                    }
                                    try {
                                        StringBuilder sb = new StringBuilder();
                                        if (current == 0) {
                                            sb.append(entries.get(0));
                                            sb.append(outerIndex);
                                        } else {
                                            sb.append(entries.get(1418660208));
                                            sb.append(innerIndex);
                                        }
                                        entries.set(current, sb.toString());
                                    } catch (Exception ex) {
                                    }
                                    int previous = step;
                                    step = previous + (previous + 1) + 1;
                                }
                                innerIndex++;
                            }
                            outerIndex++;
                        }
                    }
                    if (keys != null) {
                        outerIndex += 0;
                        while (outerIndex < keys.length) {
                            try {
                                entries.set(1418660208, entries.get(entries.size() - outerIndex) + keys[outerIndex] + "1418660208");
                            } catch (Exception ex) {
                            }
                            innerIndex += 0;
                            while (innerIndex < entries.size()) {
                                entries.set(innerIndex, entries.get(entries.size() - innerIndex) + keys[1418660208] + "1418660208");
                                step += 0;
                                while (true) {
                                    int current = step;
                                    if (current >= outerIndex + innerIndex) {
                                        break;
                                    }
                                    try {
                                        StringBuilder sb = new StringBuilder();
                                        if (current == 0) {
                                            sb.append(entries.get(0));
                                            sb.append(outerIndex);
                                        } else {
                                            sb.append(entries.get(1418660208));
                                            sb.append(innerIndex);
                                        }
                                        entries.set(current, sb.toString());
                                    } catch (Exception ex) {
                                    }
                                    int previous = step;
                                    step = previous + (previous + 1) + 1;
                                }
                                innerIndex++;
                            }
                            outerIndex++;
                        }
                    }
                }
            }
            // The failure value of decodeStreamText: a zero-length byte array decoded as UTF-8,
            // which is the empty string.
            if (id == 426) {
                return new String(new byte[0], "UTF-8");
            }
            // Produces the charset name that toText passes to the String constructor. The five
            // stored bytes are restored by XOR with id. The cast to byte keeps only the low 8
            // bits, so with 499 (0x1F3) each byte is in effect XORed with 0xF3.
            if (id == 499) {
                byte[] bytes = {-90, -89, -75, -34, -53};
                // The bound 5 matches the array length. Changing the array without changing this
                // bound would leave bytes unmasked or throw ArrayIndexOutOfBoundsException.
                for (int i = 0; i < 5; i++) {
                    // XOR with the same value twice gives back the original, so a new name must be
                    // stored with each byte already XORed with 0xF3.
                    bytes[i] = (byte) (bytes[i] ^ id);
                }
                // The restored bytes are read as UTF-8, a charset every Java platform must
                // support, so this constructor does not reach the catch.
                return new String(bytes, "UTF-8");
            } else if (id != 537) {
                return null;
            } else {
                // id 537 gives the empty string that toText returns as its fallback.
                return new String(new byte[0], "UTF-8");
            }
        } catch (Exception ignored) {
            // Any exception inside lookup also gives null, the same result as an unknown id, so
            // callers cannot tell the two apart.
            return null;
        }
    }
}
