package app.core.util;

import java.util.Locale;

/**
 * A class that just holds a state of a {@link ConfigSource}.
 */
public class StateHolder {
    public StateHolder(ConfigSource configSource) {
        this.source = configSource;
    }

    public boolean isActive() {
        return source.isActive();
    }

    @Override
    public String toString() {
        return String.format(Locale.US, StringLookup.decode(""), StateHolder.class.getName(), Integer.toHexString(hashCode()), Boolean.toString(source.isActive()));
    }

    public final ConfigSource source;
}
