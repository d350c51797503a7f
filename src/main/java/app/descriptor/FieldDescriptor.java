/*
 * An immutable name paired with a map from annotation type to annotation instance. Descriptors
 * come from of(), with no annotations, or from a Builder that collects annotations and then copies
 * them into an unmodifiable map.
 */
package app.descriptor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Descriptor of a named field, with its annotations keyed by annotation type.
 */
public final class FieldDescriptor {

    private final String name;
    /**
     * Each key is the annotationType() of its value, which is what lets getAnnotation cast the
     * value to the requested type.
     */
    private final Map<Class<?>, Object> properties;

    private FieldDescriptor(String name, Map<Class<?>, Object> properties) {
        this.name = name;
        this.properties = properties;
    }

    @NonNull
    public static Builder builder(@NonNull String name) {
        return new Builder(name);
    }

    @NonNull
    public static FieldDescriptor of(@NonNull String name) {
        return new FieldDescriptor(name, Collections.emptyMap());
    }

    @NonNull
    public String getName() {
        return name;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T extends Annotation> T getAnnotation(@NonNull Class<T> annotationType) {
        // Returns null when no annotation of that type was added.
        return (T) properties.get(annotationType);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FieldDescriptor)) {
            return false;
        }
        FieldDescriptor that = (FieldDescriptor) o;
        // Annotations are compared through the map, so two descriptors with equal names and equal
        // annotation values are equal even when they were built separately.
        return name.equals(that.name) && properties.equals(that.properties);
    }

    @Override
    public int hashCode() {
        return name.hashCode() * 31 + properties.hashCode();
    }

    @NonNull
    @Override
    public String toString() {
        return "FieldDescriptor{"
                + "name=" + name
                + ", properties=" + properties.values()
                + '}';
    }

    /**
     * Builder for {@link FieldDescriptor}.
     */
    public static final class Builder {
        private final String name;
        /**
         * Stays null until the first addAnnotation call, so a builder that gets no annotations
         * shares the empty map.
         */
        private Map<Class<?>, Object> annotations = null;

        Builder(String name) {
            this.name = name;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public FieldDescriptor build() {
            // The map is copied, so annotations added after build() do not change descriptors that
            // were already built.
            return new FieldDescriptor(
                    name, annotations == null ? Collections.emptyMap()
                    : Collections.unmodifiableMap(new HashMap<>(annotations)));
        }

        @NonNull
        public <T extends Annotation> Builder addAnnotation(@NonNull T annotation) {
            if (annotations == null) {
                annotations = new HashMap<>();
            }
            // A second annotation of the same type replaces the first.
            annotations.put(annotation.annotationType(), annotation);
            return this;
        }
    }

}
