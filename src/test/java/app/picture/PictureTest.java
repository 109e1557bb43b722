/*
 * Writes one big-endian picture block with DataOutputStream and checks that Picture.read returns
 * each field with the MIME type lowercased. It also checks that populateMetadata passes the type
 * and artwork on, and that equal bytes give equal objects with equal hashes.
 */
package app.picture;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import media.MetadataBuilder;

import org.junit.Test;

import parsing.ByteReader;

public class PictureTest {
    private static byte[] block() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // The block opens with the type id, then a length-prefixed MIME type.
        out.writeInt(3);
        out.writeInt(9);
        // writeBytes writes one byte per char, which holds for this ASCII text, so 9 matches its
        // length.
        out.writeBytes("Image/PNG");
        // The description holds a non-ASCII letter, so its 10 chars take 11 UTF-8 bytes. Reading
        // it back intact shows the reader decodes UTF-8.
        byte[] description = "Pochette é".getBytes(StandardCharsets.UTF_8);
        out.writeInt(description.length);
        out.write(description);
        // Width, height, depth and flags follow; the final 3 matches the three data bytes written
        // after it.
        for (int value : new int[] {640, 480, 24, 0, 3}) {
            out.writeInt(value);
        }
        out.write(new byte[] {7, 8, 9});
        return bytes.toByteArray();
    }

    @Test
    public void readGivesEachFieldAndArtwork() throws IOException {
        Picture picture = Picture.read(new ByteReader(block()));
        assertEquals(3, picture.typeId);
        // The "Image/PNG" that was written comes back lowercased.
        assertEquals("image/png", picture.mimeType);
        assertEquals("Pochette é", picture.description);
        assertEquals(640, picture.width);
        assertEquals(480, picture.height);
        assertEquals(24, picture.depth);
        assertEquals(0, picture.flags);
        assertArrayEquals(new byte[] {7, 8, 9}, picture.data);

        MetadataBuilder builder = new MetadataBuilder();
        picture.populateMetadata(builder);
        assertEquals(3, builder.pictureType);
        assertArrayEquals(new byte[] {7, 8, 9}, builder.artwork);

        // A second read from fresh bytes checks equality by value, including the data array's
        // content.
        Picture again = Picture.read(new ByteReader(block()));
        assertEquals(picture, again);
        assertEquals(picture.hashCode(), again.hashCode());
    }
}
