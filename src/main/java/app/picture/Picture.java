/*
 * Holds one picture record read from a binary stream and passes its type code and raw image bytes
 * to a metadata builder. read pulls the fields from a ByteReader in a fixed order and builds an
 * instance. populateMetadata forwards part of it. equals and hashCode compare the same eight
 * fields, with the image bytes compared by content.
 */
package app.picture;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import media.MetadataBuilder;
import media.MetadataEntry;
import media.MimeTypeUtil;

import parsing.ByteReader;

public final class Picture implements MetadataEntry {
    public final int typeId;
    public final String mimeType;
    public final String description;
    public final int width;
    public final int height;
    public final int depth;
    public final int flags;
    /**
     * The constructor stores this array reference as given, so a caller that later changes the
     * array changes this picture too.
     */
    public final byte[] data;

    public Picture(int typeId, String mimeType, String description, int width, int height, int depth, int flags, byte[] data) {
        this.typeId = typeId;
        this.mimeType = mimeType;
        this.description = description;
        this.width = width;
        this.height = height;
        this.depth = depth;
        this.flags = flags;
        this.data = data;
    }

    /**
     * Fields are read strictly in this order: type id, a length-prefixed ASCII MIME type, a
     * length-prefixed UTF-8 description, width, height, depth, flags, then a length-prefixed image
     * payload. A negative payload length makes the array allocation throw
     * NegativeArraySizeException.
     */
    public static Picture read(ByteReader reader) {
        int typeId = reader.readInt();
        String mimeType = MimeTypeUtil.normalize(reader.readString(reader.readInt(), StandardCharsets.US_ASCII));
        String description = reader.readString(reader.readInt(), StandardCharsets.UTF_8);
        int width = reader.readInt();
        int height = reader.readInt();
        int depth = reader.readInt();
        int flags = reader.readInt();
        int length = reader.readInt();
        byte[] data = new byte[length];
        reader.readBytes(data, 0, length);
        return new Picture(typeId, mimeType, description, width, height, depth, flags, data);
    }

    @Override
    public final void populateMetadata(MetadataBuilder builder) {
        // Only the type id and image bytes reach the builder; MIME type, description and
        // dimensions are not passed on.
        builder.setArtwork(this.typeId, this.data);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || Picture.class != obj.getClass()) {
            return false;
        }
        Picture picture = (Picture) obj;
        return this.typeId == picture.typeId && this.mimeType.equals(picture.mimeType) && this.description.equals(picture.description) && this.width == picture.width && this.height == picture.height && this.depth == picture.depth && this.flags == picture.flags && Arrays.equals(this.data, picture.data);
    }

    public final int hashCode() {
        // Folds the fields with multiplier 31 from a seed of 17 (527 is 17 times 31), over the
        // same fields as equals and in the same order, with the data array last, so equal pictures
        // hash equally.
        return Arrays.hashCode(this.data) + ((((((this.description.hashCode() + ((this.mimeType.hashCode() + ((this.typeId + 527) * 31)) * 31)) * 31 + this.width) * 31 + this.height) * 31 + this.depth) * 31 + this.flags) * 31);
    }

    public final String toString() {
        // Image bytes and dimensions are left out of the text.
        return "Picture: mimeType=" + this.mimeType + ", description=" + this.description;
    }
}
