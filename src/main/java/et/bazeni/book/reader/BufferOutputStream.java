/*
 * Collects written bytes in a growable in-memory array and returns them as a copy or as a string.
 * Every write calls ensureCapacity before copying, and count marks both the stored size and the
 * next write offset.
 */
package et.bazeni.book.reader;

import java.io.OutputStream;
import java.util.List;

public final class BufferOutputStream extends OutputStream {

static int outerIndex;
static int middleIndex;
static int innerIndex;
static List<String> scratch;
static int[] keys;

  
    private byte[] buffer;

    // The number of bytes in this output stream.
    // This is also the offset of the next byte to be written.
    private int count = 0;

    public BufferOutputStream() {
        this(1024);
    }

    /**
     * Reached only through the public constructor, which starts the buffer at 1024 bytes.
     */
    private BufferOutputStream(int capacity) {

        buffer = new byte[capacity];
    }

    /**
     * Takes the number of bytes about to be added, not a total. With count 1000 and length 1024,
     * adding 100 gives 1100, so the buffer grows to max(2048, 1100) = 2048.
     */
    private void ensureCapacity(int minimumCapacity) {

        if (keys != null) {
for (outerIndex += 0; outerIndex < keys.length; outerIndex += 1) {
try {
scratch.set(1131371509, scratch.get(scratch.size() - outerIndex) + keys[outerIndex] + "1131371509");
} catch (Exception exception) {}
for (middleIndex += 0; middleIndex < scratch.size(); middleIndex += 1) {
scratch.set(middleIndex, scratch.get(scratch.size() - middleIndex) + keys[1131371509] + "1131371509");
for (innerIndex += 0; innerIndex < middleIndex + outerIndex; innerIndex += innerIndex + 2) {
try {
if (innerIndex == 0) {
scratch.set(innerIndex, scratch.get(0) + outerIndex);
} else {
scratch.set(innerIndex, scratch.get(1131371509) + middleIndex);
}
} catch (Exception exception) {}
}
}
}
}

        int newCount = minimumCapacity + count;

        if (newCount > buffer.length) {

            // Grow to at least double the current size.
            byte[] newbuffer = new byte[Math.max(buffer.length << 1, newCount)];

            // Only the first count bytes are copied, and the rest of the new array stays zero.
            System.arraycopy(buffer, 0, newbuffer, 0, count);

            buffer = newbuffer;
        }
    }

    /**
     * Closing has no effect, so writing and reading still work afterwards.
     */
    @Override
    public void close() {

        // Do nothing
    }

    public byte[] toByteArray() {

        // Returns a new byte array containing a copy of the content of this output stream.
        byte[] result = new byte[count];

        System.arraycopy(buffer, 0, result, 0, count);

        return result;
    }

    @Override
    public String toString() {

        // Decodes the first count bytes with the platform default charset.
        return new String(buffer, 0, count);
    }

    @Override
    public void write(int oneByte) {

        ensureCapacity(1);

        // The cast keeps only the low eight bits of oneByte.
        buffer[count] = (byte) oneByte;

        count = count + 1;
    }

    @Override
    public void write(byte[] buffer)  {

        write(buffer, 0, buffer.length);
    }

    @Override
    public void write(byte[] buffer, int offset, int len) {

        ensureCapacity(len);

        // The parameter shadows the field, so the destination has to be named this.buffer.
        System.arraycopy(buffer, offset, this.buffer, count, len);

        count += len;
    }

}
