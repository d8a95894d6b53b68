/*
 * Builds JSON adapters for Collection types. The factory resolves the element type, gets that
 * element's adapter from the converter and a constructor for the concrete collection, then wraps
 * them in a CollectionTypeAdapter. That adapter writes a collection as a JSON array, one element
 * at a time, and reads an array back into a newly constructed collection. JSON null maps to and
 * from a null reference.
 */
package app.core.util;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Collection;

public final class CollectionTypeAdapterFactory implements AdapterFactory {

    /**
     * Holds the object constructor source despite its name; inside createCall, the parameter with
     * the same name is the converter instead.
     */
    public final ObjectConstructorFactory gson;

    public CollectionTypeAdapterFactory(ObjectConstructorFactory constructorFactory) {
        this.gson = constructorFactory;
    }

    @Override
    public <T> TypeAdapter<T> createCall(JsonConverter2 gson, TypeToken<T> type) {
        Type elementType;
        Class<? super T> rawType = type.getRawType();
        // Raw types that are not Collections are not handled here, so the factory returns null.
        if (!Collection.class.isAssignableFrom(rawType)) {
            return null;
        }
        Type elementTypes = type.getType();

        elementType = GsonTypes.resolveElementType(elementTypes, rawType);
        // The unqualified name is the converter parameter, which supplies the element adapter.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.ofType(elementType));
        // this.gson is the constructor source, giving a factory for the requested collection's
        // concrete type.
        ObjectConstructor<T> constructor = this.gson.get(type);
        @SuppressWarnings({"unchecked", "rawtypes"})
        TypeAdapter<T> result = new CollectionTypeAdapter(gson, elementType, adapter,
                constructor);
        return result;
    }

    public static final class CollectionTypeAdapter<E> extends TypeAdapter<Collection<E>> {

        public final TypeAdapter<E> elementAdapter;
        public final ObjectConstructor<? extends Collection<E>> constructorFactory;

        public CollectionTypeAdapter(JsonConverter2 context, Type elementType,
                                     TypeAdapter<E> elementTypeAdapter,
                                     ObjectConstructor<? extends Collection<E>> constructor) {
            this.elementAdapter =
                    new RuntimeTypeAdapter<E>(context, elementTypeAdapter, elementType);
            this.constructorFactory = constructor;
        }

        @Override
        public void write(JsonWriter out, Collection<E> collection) throws IOException {
            if (collection == null) {
                out.nullValue();
                return;
            }

            out.beginArray();
            for (E element : collection) {
                elementAdapter.write(out, element);
            }
            out.endArray();
        }

        @Override
        public Collection<E> read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }

            // Every read builds a new collection; an empty JSON array yields an empty collection,
            // not null.
            Collection<E> collection = constructorFactory.get();
            in.beginArray();
            while (in.hasNext()) {
                E instance = elementAdapter.read(in);
                collection.add(instance);
            }
            in.endArray();
            return collection;
        }
    }
}
