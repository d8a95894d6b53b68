/*
 * Describes a resource by name, version, category and path, held in final fields. Two references
 * are equal when all four fields match under TextUtils.equals, which also treats two nulls as
 * equal.
 */
package app.core.util;

import android.text.TextUtils;

public class ResourceRef {
    public final String name;
    public final String version;
    public final String path;
    public final String category;

    static {
        new ResourceRef(null, null, null, null);
    }

    public ResourceRef(String name, String version, String category, String path) {
        this.name = name;
        this.version = version;
        this.category = category;
        // Exactly one leading slash is removed, so "/a/b" and "a/b" give equal references while
        // "//a" keeps one slash. A null path stays null.
        if (path != null && path.startsWith("/")) {
            this.path = path.substring(1);
        } else {
            this.path = path;
        }
    }

    public ResourceRef[] toArray() {
        ResourceRef[] holder = {this};
        asArray(holder);
        return holder;
    }

    public static ResourceRef[] asArray(ResourceRef... list) {
        return list;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ResourceRef)) {
            return false;
        } else {
            ResourceRef other = (ResourceRef) obj;
            return TextUtils.equals(this.name, other.name)
                    && TextUtils.equals(this.version, other.version)
                    && TextUtils.equals(this.path, other.path)
                    && TextUtils.equals(this.category, other.category);
        }
    }
}
