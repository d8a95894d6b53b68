/*
 * Immutable font record that FontParser fills. Any of the three strings is null when its JSON key
 * is absent. ascent is read through the public field, since it has no getter.
 */
package app.core.util;

/** A font the composition names: family, name, style and ascent. */
public class FontModel {
    public final String family;
    public final String name;
    public final String style;
    public final float ascent;

    public FontModel(String family, String name, String style, float ascent) {
        this.family = family;
        this.name = name;
        this.style = style;
        this.ascent = ascent;
    }

    public String getFamily() {
        return family;
    }

    public String getName() {
        return name;
    }

    public String getStyle() {
        return style;
    }
}
