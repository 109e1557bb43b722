/*
 * Collects artwork bytes with their picture type; the array is stored as given, not copied.
 */
package media;

public final class MetadataBuilder {
    public int pictureType;
    public byte[] artwork;

    public void setArtwork(int pictureType, byte[] data) {
        this.pictureType = pictureType;
        this.artwork = data;
    }
}
