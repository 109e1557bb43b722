/*
 * Implemented by items that write their own fields into a MetadataBuilder.
 */
package media;

public interface MetadataEntry {
    void populateMetadata(MetadataBuilder builder);
}
