/*
 * Each kind carries its final extension and a temporary one built by prefixing .temp, e.g. .json
 * and .temp.json, .zip and .temp.zip.
 */
package app.core.util;

/** The kinds of file a downloaded animation is cached as: its JSON, or a zip of it with its images. */
public enum CacheFileType {
    PRIMARY(".json"),
    SECONDARY(".zip");

    public final String extension;
    public final String tempExtension;

    CacheFileType(String extension) {
        this.extension = extension;
        this.tempExtension = ".temp" + extension;
    }

    public String extension() {
        return extension;
    }
}
