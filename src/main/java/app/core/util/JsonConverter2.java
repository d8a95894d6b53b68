/*
 * Binds JSON text to Java objects and back over Gson's streaming JsonReader and JsonWriter. Each
 * type is resolved to a TypeAdapter by asking an ordered list of factories, and the first non-null
 * answer wins and is cached per TypeToken. Container and bean adapters fetch their element and
 * field adapters through getAdapter while they are being built, so a type that refers to itself
 * would recurse without end; a per-thread map of Pending placeholders breaks that cycle. Read and
 * write failures surface as the unchecked exception they are wrapped in.
 */
package app.core.util;

import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.EOFException;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The JSON binder's facade: turns objects into JSON text and back, by reflection over their fields
 * (names from {@link SerializedName}), with collections, maps, arrays, enums, numbers and nested beans.
 * Each type is handled by the first {@link AdapterFactory} that takes it.
 */
public class JsonConverter2 {
    /**
     * Shared by the collection, map and reflective factories to obtain the instance that reading
     * then fills.
     */
    private final ObjectConstructorFactory constructors = new ObjectConstructorFactory();
    private final List<AdapterFactory> factories;
    /**
     * Concurrent so one converter can serve several threads; only finished adapters ever enter it.
     */
    private final Map<TypeToken<?>, TypeAdapter<?>> cache = new ConcurrentHashMap<>();
    /**
     * Per thread: the types whose adapters are still being built within the current outermost
     * getAdapter call, each with its placeholder.
     */
    private final ThreadLocal<Map<TypeToken<?>, Pending<?>>> pendingCalls = new ThreadLocal<>();

    public JsonConverter2() {
        // Order decides precedence. TreeFactory and ObjectFactory claim their types first;
        // scalars, dates, arrays, collections, maps and enums come next. ReflectiveFactory takes
        // almost any class, so it is last and sees only what the others decline.
        factories = Arrays.asList(
                new TreeFactory(),
                new ObjectFactory(),
                Excluder.INSTANCE,
                new ScalarFactory(),
                DateTypeAdapter.FACTORY,
                TimeTypeAdapter.FACTORY,
                new ArrayFactory(),
                new CollectionTypeAdapterFactory(constructors),
                new MapFactory(),
                new EnumFactory(),
                new ReflectiveFactory());
    }

    public String toJson(Object src) {
        StringWriter text = new StringWriter();
        JsonWriter out = new JsonWriter(text);
        // Lenient output, HTML-safe escaping of characters such as < and &, and nulls left out of
        // objects, so a field holding null loses its name as well.
        out.setLenient(true);
        out.setHtmlSafe(true);
        out.setSerializeNulls(false);
        try {
            // A null source writes just null. Otherwise the adapter is chosen by runtime class, so
            // a subclass is written with all of its own fields.
            if (src == null) {
                out.nullValue();
            } else {
                ((TypeAdapter<Object>) getAdapter(TypeToken.of(src.getClass()))).write(out, src);
            }
        } catch (IOException e) {
            throw new LottieRuntimeException(e);
        }
        return text.toString();
    }

    public <T> T fromJson(String json, Class<T> classOfT) {
        return fromJson(json, (Type) classOfT);
    }

    public <T> T fromJson(String json, Type typeOfT) {
        // Null text gives null, and so does text with no token at all, such as an empty or blank
        // string, because peek then hits the end of input.
        if (json == null) {
            return null;
        }
        JsonReader in = new JsonReader(new StringReader(json));
        in.setLenient(true);
        try {
            in.peek();
        } catch (EOFException empty) {
            return null;
        } catch (IOException e) {
            throw new LottieRuntimeException(e);
        }
        try {
            // Failures while binding, including a token of the wrong kind and malformed numbers,
            // are rethrown as the unchecked wrapper.
            return (T) getAdapter(TypeToken.ofType(typeOfT)).read(in);
        } catch (IOException | IllegalStateException | NumberFormatException e) {
            throw new LottieRuntimeException(e);
        }
    }

    /**
     * Cache first; otherwise asks each factory in order, guarding against re-entry for the same
     * type on this thread.
     */
    public <T> TypeAdapter<T> getAdapter(TypeToken<T> type) {
        TypeAdapter<?> cached = cache.get(type);
        if (cached != null) {
            return (TypeAdapter<T>) cached;
        }
        Map<TypeToken<?>, Pending<?>> pending = pendingCalls.get();
        // The first getAdapter call on a thread owns the pending map and removes it at the end;
        // nested calls made by factories share it.
        boolean outermost = pending == null;
        if (outermost) {
            pending = new HashMap<>();
            pendingCalls.set(pending);
        }
        // A type that refers to itself (a bean with a list of its own kind) gets the adapter being built.
        Pending<T> ongoing = (Pending<T>) pending.get(type);
        if (ongoing != null) {
            return ongoing;
        }
        try {
            // The placeholder is registered before any factory runs. A factory that asks for this
            // same type while being built receives it, and it forwards to the real adapter once
            // delegate is set below.
            Pending<T> call = new Pending<>();
            pending.put(type, call);
            for (AdapterFactory factory : factories) {
                TypeAdapter<T> adapter = factory.createCall(this, type);
                if (adapter != null) {
                    // Setting delegate turns every placeholder handed out during construction into
                    // a working adapter; only the real adapter is cached.
                    call.delegate = adapter;
                    cache.put(type, adapter);
                    return adapter;
                }
            }
            // Reached when every factory declines, for example an interface type that none of the
            // specific factories accepts, since ReflectiveFactory refuses interfaces.
            throw new IllegalArgumentException(type.toString());
        } finally {
            // Cleanup runs on success and failure alike, so a failed build leaves no stale
            // placeholder for later calls on this thread.
            pending.remove(type);
            if (outermost) {
                pendingCalls.remove();
            }
        }
    }

    /** The adapter the factories after {@code skipPast} would give; all of them when it is not one of them. */
    public <T> TypeAdapter<T> getDelegateAdapter(AdapterFactory skipPast, TypeToken<T> type) {
        // Trace with factories A, B, C and skipPast B: A is skipped, B clears skipping and is
        // skipped too, then C is asked. Results from this path are never cached.
        boolean skipping = factories.contains(skipPast);
        for (AdapterFactory factory : factories) {
            if (skipping) {
                skipping = factory != skipPast;
                continue;
            }
            TypeAdapter<T> adapter = factory.createCall(this, type);
            if (adapter != null) {
                return adapter;
            }
        }
        throw new IllegalArgumentException(type.toString());
    }

    static boolean isReflective(TypeAdapter<?> adapter) {
        // Follows chains of filled placeholders to see whether the adapter in actual use is a
        // ReflectiveAdapter; an unfilled placeholder counts as not reflective.
        while (adapter instanceof Pending && ((Pending<?>) adapter).delegate != null) {
            adapter = ((Pending<?>) adapter).delegate;
        }
        return adapter instanceof ReflectiveAdapter;
    }

    /**
     * Returned for a type still under construction. It only forwards, so it must not read or write
     * before getAdapter sets delegate.
     */
    static final class Pending<T> extends TypeAdapter<T> {
        TypeAdapter<T> delegate;

        @Override
        public T read(JsonReader in) throws IOException {
            return delegate.read(in);
        }

        @Override
        public void write(JsonWriter out, T value) throws IOException {
            delegate.write(out, value);
        }
    }

    /** JSON trees (JsonValue and its kinds). */
    static final class TreeFactory implements AdapterFactory {
        @Override
        public <T> TypeAdapter<T> createCall(JsonConverter2 gson, TypeToken<T> type) {
            // Any JsonValue subtype goes through the tree reader and writer, so tree classes are
            // never bound field by field.
            if (!JsonValue.class.isAssignableFrom(type.getRawType())) {
                return null;
            }
            return (TypeAdapter<T>) new TypeAdapter<JsonValue>() {
                @Override
                public JsonValue read(JsonReader in) throws IOException {
                    return JsonIoUtils.readJsonElement(in);
                }

                @Override
                public void write(JsonWriter out, JsonValue value) throws IOException {
                    JsonIoUtils.writeJsonElement(value, out);
                }
            };
        }
    }

    /** Values declared as Object: read as lists, maps, strings, doubles and booleans; written as their runtime class. */
    static final class ObjectFactory implements AdapterFactory {
        @Override
        public <T> TypeAdapter<T> createCall(final JsonConverter2 gson, TypeToken<T> type) {
            // Only the exact declared type Object matches; subclasses fall through to later
            // factories.
            if (type.getRawType() != Object.class) {
                return null;
            }
            return (TypeAdapter<T>) new TypeAdapter<Object>() {
                @Override
                public Object read(JsonReader in) throws IOException {
                    // Recursive descent: every number becomes a Double, so 3 reads back as 3.0,
                    // and objects keep their member order through LinkedHashMap.
                    switch (in.peek()) {
                        case BEGIN_ARRAY:
                            List<Object> list = new ArrayList<>();
                            in.beginArray();
                            while (in.hasNext()) {
                                list.add(read(in));
                            }
                            in.endArray();
                            return list;
                        case BEGIN_OBJECT:
                            Map<String, Object> map = new LinkedHashMap<>();
                            in.beginObject();
                            while (in.hasNext()) {
                                map.put(in.nextName(), read(in));
                            }
                            in.endObject();
                            return map;
                        case STRING:
                            return in.nextString();
                        case NUMBER:
                            return in.nextDouble();
                        case BOOLEAN:
                            return in.nextBoolean();
                        default:
                            in.nextNull();
                            return null;
                    }
                }

                @Override
                public void write(JsonWriter out, Object value) throws IOException {
                    if (value == null) {
                        out.nullValue();
                    } else if (value.getClass() == Object.class) {
                        out.beginObject();
                        out.endObject();
                    } else {
                        ((TypeAdapter<Object>) gson.getAdapter(TypeToken.of(value.getClass()))).write(out, value);
                    }
                }
            };
        }
    }

    /** Strings, booleans, characters and numbers, boxed or primitive; numbers are also read from strings. */
    static final class ScalarFactory implements AdapterFactory {
        private static final List<Class<?>> TYPES = Arrays.asList(String.class, Boolean.class, boolean.class,
                Integer.class, int.class, Long.class, long.class, Short.class, short.class, Byte.class, byte.class,
                Double.class, double.class, Float.class, float.class, Character.class, char.class,
                Number.class, BigDecimal.class, BigInteger.class);

        @Override
        public <T> TypeAdapter<T> createCall(JsonConverter2 gson, TypeToken<T> type) {
            final Class<?> raw = type.getRawType();
            // Matching is by exact class, so Number itself matches but Number subclasses not in
            // the list do not.
            if (!TYPES.contains(raw)) {
                return null;
            }
            return (TypeAdapter<T>) new TypeAdapter<Object>() {
                @Override
                public Object read(JsonReader in) throws IOException {
                    JsonToken token = in.peek();
                    if (token == JsonToken.NULL) {
                        in.nextNull();
                        return null;
                    }
                    if (raw == String.class) {
                        // A JSON boolean read into a String becomes its text, so true gives
                        // "true".
                        return token == JsonToken.BOOLEAN ? Boolean.toString(in.nextBoolean()) : in.nextString();
                    }
                    if (raw == Boolean.class || raw == boolean.class) {
                        // A quoted value is parsed with Boolean.parseBoolean: "TRUE" in any case
                        // gives true, and any other text gives false.
                        return token == JsonToken.STRING ? Boolean.parseBoolean(in.nextString()) : in.nextBoolean();
                    }
                    if (raw == Integer.class || raw == int.class) {
                        return in.nextInt();
                    }
                    if (raw == Long.class || raw == long.class) {
                        return in.nextLong();
                    }
                    if (raw == Short.class || raw == short.class) {
                        // Short and byte are read as int and narrowed with no range check: 70000
                        // becomes 4464 as a short, and 300 becomes 44 as a byte.
                        return (short) in.nextInt();
                    }
                    if (raw == Byte.class || raw == byte.class) {
                        return (byte) in.nextInt();
                    }
                    if (raw == Double.class || raw == double.class) {
                        return in.nextDouble();
                    }
                    if (raw == Float.class || raw == float.class) {
                        // Float is narrowed from double, so any precision beyond float is dropped.
                        return (float) in.nextDouble();
                    }
                    // Only Character, Number, BigDecimal and BigInteger remain here, and they take
                    // the token text as it is.
                    String text = in.nextString();
                    if (raw == Character.class || raw == char.class) {
                        // A character needs exactly one char of text; "ab" or an empty string is
                        // rejected.
                        if (text.length() != 1) {
                            throw new LottieRuntimeException(text);
                        }
                        return text.charAt(0);
                    }
                    // A declared Number keeps the original digits in a LazyNumber instead of
                    // choosing a concrete numeric type.
                    return raw == BigDecimal.class ? new BigDecimal(text)
                            : raw == BigInteger.class ? new BigInteger(text) : new LazyNumber(text);
                }

                @Override
                public void write(JsonWriter out, Object value) throws IOException {
                    if (value == null) {
                        out.nullValue();
                    } else if (value instanceof Number) {
                        out.value((Number) value);
                    } else if (value instanceof Boolean) {
                        out.value(((Boolean) value).booleanValue());
                    } else {
                        // Characters and strings are written as JSON strings.
                        out.value(String.valueOf(value));
                    }
                }
            };
        }
    }

    /** Java arrays, element by element. */
    static final class ArrayFactory implements AdapterFactory {
        @Override
        public <T> TypeAdapter<T> createCall(JsonConverter2 gson, TypeToken<T> type) {
            Type arrayType = type.getType();
            // Both plain array classes and generic array types such as List<String>[] qualify.
            if (!(arrayType instanceof GenericArrayType || arrayType instanceof Class && ((Class<?>) arrayType).isArray())) {
                return null;
            }
            final Type componentType = GsonTypes.arrayComponentType(arrayType);
            final Class<?> componentRaw = GsonTypes.getRawType(componentType);
            // The element adapter is resolved once, at creation, from the declared component type
            // and wrapped in a RuntimeTypeAdapter together with that type.
            final TypeAdapter<Object> element = new RuntimeTypeAdapter<>(gson,
                    (TypeAdapter<Object>) gson.getAdapter(TypeToken.ofType(componentType)), componentType);
            return (TypeAdapter<T>) new TypeAdapter<Object>() {
                @Override
                public Object read(JsonReader in) throws IOException {
                    if (in.peek() == JsonToken.NULL) {
                        in.nextNull();
                        return null;
                    }
                    // The length is unknown until the JSON array closes, so elements are collected
                    // first and then copied into an array of the raw component class. Array.set
                    // unboxes for primitive components, so [1,2] read into int[] gives {1, 2}.
                    List<Object> items = new ArrayList<>();
                    in.beginArray();
                    while (in.hasNext()) {
                        items.add(element.read(in));
                    }
                    in.endArray();
                    Object array = Array.newInstance(componentRaw, items.size());
                    for (int i = 0; i < items.size(); i++) {
                        Array.set(array, i, items.get(i));
                    }
                    return array;
                }

                @Override
                public void write(JsonWriter out, Object array) throws IOException {
                    if (array == null) {
                        out.nullValue();
                        return;
                    }
                    out.beginArray();
                    for (int i = 0, n = Array.getLength(array); i < n; i++) {
                        element.write(out, Array.get(array, i));
                    }
                    out.endArray();
                }
            };
        }
    }

    /** Maps as JSON objects; keys other than strings are read from the member names. */
    final class MapFactory implements AdapterFactory {
        @Override
        public <T> TypeAdapter<T> createCall(JsonConverter2 gson, TypeToken<T> type) {
            // Any Map type qualifies, including the Map interface itself; the constructor supplies
            // the instance to fill.
            if (!Map.class.isAssignableFrom(type.getRawType())) {
                return null;
            }
            Type[] keyAndValue = GsonTypes.mapKeyAndValueTypes(type.getType(), type.getRawType());
            final Type keyType = keyAndValue[0];
            final TypeAdapter<Object> keyAdapter = (TypeAdapter<Object>) gson.getAdapter(TypeToken.ofType(keyType));
            final TypeAdapter<Object> valueAdapter = new RuntimeTypeAdapter<>(gson,
                    (TypeAdapter<Object>) gson.getAdapter(TypeToken.ofType(keyAndValue[1])), keyAndValue[1]);
            final ObjectConstructor<T> constructor = constructors.get(type);
            return (TypeAdapter<T>) new TypeAdapter<Map<Object, Object>>() {
                @Override
                public Map<Object, Object> read(JsonReader in) throws IOException {
                    if (in.peek() == JsonToken.NULL) {
                        in.nextNull();
                        return null;
                    }
                    // A fresh map from the shared constructors for every object read.
                    Map<Object, Object> map = (Map<Object, Object>) constructor.get();
                    in.beginObject();
                    while (in.hasNext()) {
                        String name = in.nextName();
                        Object key = name;
                        // String and Object keys use the member name directly. Other key types
                        // parse it with their own adapter: member "7" for Map<Integer, V> goes
                        // through nextInt to 7. The lenient sub-reader lets unquoted names be read
                        // as strings.
                        if (keyType != String.class && keyType != Object.class) {
                            JsonReader keyReader = new JsonReader(new StringReader(name));
                            keyReader.setLenient(true);
                            key = keyAdapter.read(keyReader);
                        }
                        // A repeated member name overwrites the earlier entry.
                        map.put(key, valueAdapter.read(in));
                    }
                    in.endObject();
                    return map;
                }

                @Override
                public void write(JsonWriter out, Map<Object, Object> map) throws IOException {
                    if (map == null) {
                        out.nullValue();
                        return;
                    }
                    out.beginObject();
                    for (Map.Entry<Object, Object> entry : map.entrySet()) {
                        // Keys are written with String.valueOf rather than the key adapter, so two
                        // keys with the same text produce duplicate member names.
                        out.name(String.valueOf(entry.getKey()));
                        valueAdapter.write(out, entry.getValue());
                    }
                    out.endObject();
                }
            };
        }
    }

    /** Enum constants by name, or by the name their {@link SerializedName} gives. */
    static final class EnumFactory implements AdapterFactory {
        @Override
        public <T> TypeAdapter<T> createCall(JsonConverter2 gson, TypeToken<T> type) {
            Class<? super T> raw = type.getRawType();
            // Enum itself is excluded because it has no constants.
            if (!Enum.class.isAssignableFrom(raw) || raw == Enum.class) {
                return null;
            }
            // A constant with its own body belongs to an anonymous subclass, for which isEnum is
            // false; its superclass is the enum that holds the constants.
            Class<?> enumClass = raw.isEnum() ? raw : raw.getSuperclass();
            final Map<String, Object> byName = new HashMap<>();
            final Map<Object, String> names = new HashMap<>();
            for (Object constant : enumClass.getEnumConstants()) {
                String name = ((Enum<?>) constant).name();
                try {
                    SerializedName annotation = enumClass.getField(name).getAnnotation(SerializedName.class);
                    if (annotation != null) {
                        // The annotation's value replaces the Java name in both directions; its
                        // alternates are only accepted when reading.
                        name = annotation.value();
                        for (String alternate : annotation.alternate()) {
                            byName.put(alternate, constant);
                        }
                    }
                } catch (NoSuchFieldException ignored) {
                    // every constant is a public field of its enum
                }
                // A later put of the same text replaces an earlier one, so if an alternate matches
                // another constant's name, whichever is registered last wins.
                byName.put(name, constant);
                names.put(constant, name);
            }
            return (TypeAdapter<T>) new TypeAdapter<Object>() {
                @Override
                public Object read(JsonReader in) throws IOException {
                    if (in.peek() == JsonToken.NULL) {
                        in.nextNull();
                        return null;
                    }
                    // An unknown name reads as null instead of failing.
                    return byName.get(in.nextString());
                }

                @Override
                public void write(JsonWriter out, Object value) throws IOException {
                    // A null constant is written as JSON null.
                    out.value(value == null ? null : names.get(value));
                }
            };
        }
    }

    /** Any other class: its fields, the superclasses' included, less those the Excluder leaves out. */
    final class ReflectiveFactory implements AdapterFactory {
        @Override
        public <T> TypeAdapter<T> createCall(JsonConverter2 gson, TypeToken<T> type) {
            Class<? super T> raw = type.getRawType();
            // Interfaces and primitives are declined; every other class, abstract ones included,
            // gets a field-by-field adapter.
            if (raw.isInterface() || raw.isPrimitive()) {
                return null;
            }
            Map<String, BoundField> byName = new LinkedHashMap<>();
            List<BoundField> fields = new ArrayList<>();
            // Walks from the class up to, but not including, Object, so subclass fields are
            // registered before inherited ones.
            for (Class<?> cls = raw; cls != null && cls != Object.class; cls = cls.getSuperclass()) {
                for (Field field : cls.getDeclaredFields()) {
                    boolean serialize = !Excluder.INSTANCE.excludeField(field, true);
                    boolean deserialize = !Excluder.INSTANCE.excludeField(field, false);
                    // Fields the Excluder rejects in both directions are dropped; a field kept in
                    // only one direction is still bound, with its flags.
                    if (!serialize && !deserialize) {
                        continue;
                    }
                    field.setAccessible(true);
                    // Type variables are resolved against the declared type, so for Box<String> a
                    // field declared as T gets the type String.
                    Type fieldType = GsonTypes.resolve(type.getType(), raw, field.getGenericType());
                    SerializedName annotation = field.getAnnotation(SerializedName.class);
                    String name = annotation == null ? field.getName() : annotation.value();
                    BoundField bound = new BoundField(gson, field, name, fieldType, serialize, deserialize);
                    fields.add(bound);
                    // putIfAbsent lets the first registration win, so when reading, a subclass
                    // field hides a superclass field of the same name. The fields list keeps both,
                    // and writing emits both names.
                    byName.putIfAbsent(name, bound);
                    if (annotation != null) {
                        for (String alternate : annotation.alternate()) {
                            byName.putIfAbsent(alternate, bound);
                        }
                    }
                }
            }
            return new ReflectiveAdapter<>(constructors.get(type), fields, byName);
        }
    }

    /**
     * One bound field: its JSON name, its direction flags and the adapter for its resolved type.
     * The adapter is built eagerly in the constructor, which is why building a bean recurses
     * through getAdapter.
     */
    static final class BoundField {
        final Field field;
        final String name;
        final boolean serialize;
        final boolean deserialize;
        final TypeAdapter<Object> adapter;

        BoundField(JsonConverter2 gson, Field field, String name, Type fieldType, boolean serialize, boolean deserialize) {
            this.field = field;
            this.name = name;
            this.serialize = serialize;
            this.deserialize = deserialize;
            this.adapter = new RuntimeTypeAdapter<>(gson,
                    (TypeAdapter<Object>) gson.getAdapter(TypeToken.ofType(fieldType)), fieldType);
        }
    }

    static final class ReflectiveAdapter<T> extends TypeAdapter<T> {
        final ObjectConstructor<T> constructor;
        final List<BoundField> fields;
        final Map<String, BoundField> byName;

        ReflectiveAdapter(ObjectConstructor<T> constructor, List<BoundField> fields, Map<String, BoundField> byName) {
            this.constructor = constructor;
            this.fields = fields;
            this.byName = byName;
        }

        @Override
        public T read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            // Each read starts from a fresh instance; members absent from the JSON keep whatever
            // the constructor left.
            T instance = constructor.get();
            in.beginObject();
            try {
                while (in.hasNext()) {
                    // Unknown members and fields excluded from reading are skipped together with
                    // their whole value, nested or not.
                    BoundField bound = byName.get(in.nextName());
                    if (bound == null || !bound.deserialize) {
                        in.skipValue();
                        continue;
                    }
                    Object value = bound.adapter.read(in);
                    // Null is never assigned to a primitive field, which keeps its current value:
                    // {"count":null} leaves an int count as the constructor set it.
                    if (value != null || !bound.field.getType().isPrimitive()) {
                        bound.field.set(instance, value);
                    }
                }
            } catch (IllegalAccessException e) {
                throw new LottieRuntimeException(e);
            }
            in.endObject();
            return instance;
        }

        @Override
        public void write(JsonWriter out, T value) throws IOException {
            if (value == null) {
                out.nullValue();
                return;
            }
            out.beginObject();
            try {
                for (BoundField bound : fields) {
                    // A field that is not serialized yields the instance itself, and the identity
                    // check then skips it; a field whose value really is the owning instance is
                    // skipped the same way.
                    Object fieldValue = bound.serialize ? bound.field.get(value) : value;
                    if (fieldValue != value) {
                        out.name(bound.name);
                        bound.adapter.write(out, fieldValue);
                    }
                }
            } catch (IllegalAccessException e) {
                throw new LottieRuntimeException(e);
            }
            out.endObject();
        }
    }
}
