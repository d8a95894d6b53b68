/*
 * Decides which classes and fields a JSON converter skips when writing or reading. It applies
 * version annotations, field modifiers, synthetic fields, @Expose rules, inner, anonymous and
 * local classes, and pluggable per-direction strategies. createCall turns a class-level exclusion
 * into an adapter that writes null or skips input for that direction, and otherwise hands work to
 * the next adapter. Settings are plain public fields, with INSTANCE carrying the defaults.
 */
package app.core.util;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.Since;
import com.google.gson.annotations.Until;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.List;

public final class Excluder implements AdapterFactory, Cloneable {
  public static final Excluder INSTANCE = new Excluder();

  /**
   * Sentinel for "no version set": every version check is skipped while version equals exactly
   * -1.0.
   */
  private static final double IGNORE_VERSIONS = -1.0d;

  public double version = IGNORE_VERSIONS;
  /**
   * A field carrying any of these modifier bits is skipped, so by default both transient and
   * static fields are left out.
   */
  public int modifiers = Modifier.TRANSIENT | Modifier.STATIC;

  public boolean serializeInnerClasses = true;
  public List<PermissionCallback2> serializationStrategies = Collections.emptyList();
  public List<PermissionCallback2> deserializationStrategies = Collections.emptyList();
  public boolean requireExpose;

  /**
   * Object.clone makes a shallow copy, so a clone shares the strategy lists; the default empty
   * lists cannot be modified.
   */
  @Override public Excluder clone() {
    try {
      return (Excluder) super.clone();
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
  }

  /**
   * Returns null when the class is kept in both directions, meaning this factory supplies no
   * adapter for that type.
   */
  @Override public <T> TypeAdapter<T> createCall(final JsonConverter2 gson, final TypeToken<T> type) {
    Class<? super T> rawType = type.getRawType();
    boolean excludeClass = excludeClass(rawType, true);
    boolean excludeClass2 = excludeClass(rawType, false);
    if (excludeClass || excludeClass2) {
      final boolean skipSerialize = excludeClass;
      // The two flags are independent; for example, a class excluded only for serialization is
      // written as null but still read through the delegate.
      final boolean skipDeserialize = excludeClass2;

      return new TypeAdapter<T>() {
        /** Created lazily on first use. */
        public TypeAdapter<T> delegate;

        @Override public T read(JsonReader in) throws IOException {
          if (skipDeserialize) {
            in.skipValue();
            return null;
          }
          return delegate().read(in);
        }

        @Override public void write(JsonWriter out, T value) throws IOException {
          if (skipSerialize) {
            out.nullValue();
            return;
          }
          delegate().write(out, value);
        }

        // The delegate is looked up on first use with this Excluder passed as the factory to skip,
        // so the lookup does not return this same wrapper.
        public final TypeAdapter<T> delegate() {
          TypeAdapter<T> d = delegate;
          return d != null
              ? d
              : (delegate = gson.getDelegateAdapter(Excluder.this, type));
        }
      };
    }
    return null;
  }

  public boolean excludeClass(Class<?> clazz, boolean serialize) {
    return excludeClassChecks(clazz) || excludeClassInStrategy(clazz, serialize);
  }

  public final boolean excludeClassInStrategy(Class<?> clazz, boolean serialize) {
    List<PermissionCallback2> list = serialize ? serializationStrategies : deserializationStrategies;
    for (PermissionCallback2 exclusionStrategy : list) {
      if (exclusionStrategy.checkClass(clazz)) {
        return true;
      }
    }
    return false;
  }

  public final boolean isInnerClass(Class<?> clazz) {
    return clazz.isMemberClass() && !isStaticClass(clazz);
  }

  public final boolean isStaticClass(Class<?> clazz) {
    return (clazz.getModifiers() & Modifier.STATIC) != 0;
  }

  public final boolean isAnonymousOrLocal(Class<?> clazz) {
    // Enums are exempt because an enum constant with a body compiles to an anonymous class.
    return !Enum.class.isAssignableFrom(clazz) && (clazz.isAnonymousClass() || clazz.isLocalClass());
  }

  public final boolean excludeClassChecks(Class<?> clazz) {
    if (version != IGNORE_VERSIONS
        && !isValidVersion(clazz.getAnnotation(Since.class), clazz.getAnnotation(Until.class))) {
      return true;
    }

    if (!serializeInnerClasses && isInnerClass(clazz)) {
      return true;
    }

    if (isAnonymousOrLocal(clazz)) {
      return true;
    }

    return false;
  }

  public boolean excludeField(Field field, boolean serialize) {
    // Bitwise test of the field's modifiers; for example a private static field shares the STATIC
    // bit with the defaults and is skipped.
    if ((modifiers & field.getModifiers()) != 0) {
      return true;
    }

    if (version != IGNORE_VERSIONS
        && !isValidVersion(field.getAnnotation(Since.class), field.getAnnotation(Until.class))) {
      return true;
    }

    if (field.isSynthetic()) {
      return true;
    }

    // With requireExpose set, a field needs @Expose with the flag for this direction;
    // @Expose(serialize = false) is skipped on write but still read.
    if (requireExpose) {
      Expose annotation = field.getAnnotation(Expose.class);
      if (annotation == null
          || (serialize ? !annotation.serialize() : !annotation.deserialize())) {
        return true;
      }
    }

    // These type checks use the field's declared type, not the runtime class of its value.
    if (!serializeInnerClasses && isInnerClass(field.getType())) {
      return true;
    }

    if (isAnonymousOrLocal(field.getType())) {
      return true;
    }
    List<PermissionCallback2> list = serialize ? serializationStrategies : deserializationStrategies;
    // The FieldAccessor wrapper is built only when there is at least one strategy to consult.
    if (!list.isEmpty()) {
      FieldAccessor attributes = new FieldAccessor(field);
      for (PermissionCallback2 exclusionStrategy : list) {
        if (exclusionStrategy.checkItem(attributes)) {
          return true;
        }
      }
    }
    return false;
  }

  public final boolean isValidVersion(Since since, Until until) {
    return isValidSince(since) && isValidUntil(until);
  }

  public final boolean isValidSince(Since annotation) {
    if (annotation != null) {
      double annotationVersion = annotation.value();

      // A @Since value counts when it is at or below the configured version, while @Until must be
      // strictly above it; at version 2.0, @Since(2.0) is kept and @Until(2.0) is excluded.
      if (annotationVersion > version) {
        return false;
      }
    }

    return true;
  }

  public final boolean isValidUntil(Until annotation) {
    if (annotation != null) {
      double annotationVersion = annotation.value();

      if (annotationVersion <= version) {
        return false;
      }
    }

    return true;
  }
}
