/*
 * Reads ints, raw bytes and fixed-length strings from a byte array in order. Each call continues
 * where the last one stopped.
 */
package parsing;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public final class ByteReader {
    // Big-endian, reading on from the start.
    private final ByteBuffer buffer;

    public ByteReader(byte[] data) {
        this.buffer = ByteBuffer.wrap(data);
    }

    public int readInt() {
        return this.buffer.getInt();
    }

    public String readString(int length, Charset charset) {
        // The length comes from the caller, often from a preceding readInt.
        byte[] bytes = new byte[length];
        readBytes(bytes, 0, length);
        return new String(bytes, charset);
    }

    public void readBytes(byte[] target, int offset, int length) {
        // With fewer than length bytes left, ByteBuffer throws BufferUnderflowException and the
        // position stays where it was.
        this.buffer.get(target, offset, length);
    }
}
