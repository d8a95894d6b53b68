/*
 * JSON array value backed by an ArrayList, iterated in insertion order, with equality and hash
 * taken from the element list.
 */
package app.core.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ObjectList extends JsonValue implements Iterable<JsonValue> {
    public final List<JsonValue> items;

    public ObjectList() {
        this.items = new ArrayList<>();
    }

    public void add(JsonValue item) {
        // add stores null as EmptyTarget.INSTANCE, so no element added through it is null.
        if (item == null) {
            item = EmptyTarget.INSTANCE;
        }
        this.items.add(item);
    }

    @Override
    public Iterator<JsonValue> iterator() {
        return this.items.iterator();
    }

    @Override
    public int hashCode() {
        return this.items.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        return obj == this || obj instanceof ObjectList && ((ObjectList) obj).items.equals(this.items);
    }
}
