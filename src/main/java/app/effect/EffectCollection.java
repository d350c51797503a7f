/*
 * Holds a list of effect descriptors. Each one has a type, a subtype, a name and named parameters
 * whose values come in several kinds (float arrays, ParamValue, Boolean, SettingValue, ColorValue,
 * String). A descriptor indexes its parameters by the hash of the lowercased name, for
 * case-insensitive lookup. A linear scan is used when two names share a hash. createBuilder passes
 * the whole collection to an EffectBuilder.
 */
package app.effect;

import android.text.TextUtils;
import android.util.SparseArray;

import animation.shape.ShapeAnimation;
import values.ColorValue;
import values.ParamValue;

import java.util.List;

public class EffectCollection implements factory.AnimationFactory {

    private final List<EffectDescriptor> effects;

    /**
     * With this constructor getEffects returns null.
     */
    public EffectCollection() {
        effects = null;
    }


    public EffectCollection(List<EffectDescriptor> effects) {
        this.effects = effects;
    }

    @Override
    public ShapeAnimation createAnimation(model.AnimationSpec spec, com.media.core.model.api.IMedia iMedia) {
        return null;
    }

    /**
     * An immutable name and value pair; the name is the key that EffectDescriptor lookups use.
     */
    public abstract static class BaseEffect<V> {

        private final String name;
        private final V value;

        BaseEffect(String name, String desc, V value) {
            this.name = name;
            this.value = value;
        }

        public V getValue() {
            return value;
        }

        public String getName() {
            return name;
        }

    }

    public static class EffectDescriptor {
        private final String effectName;
        private final int type;
        private final int subType;

        private final List<BaseEffect<?>> params;
        /**
         * Keyed by the hash of the lowercased name; parameters with a null or empty name are left
         * out.
         */
        private final SparseArray<BaseEffect<?>> paramIndex;

        public EffectDescriptor(int type, int subType, String effectName, List<BaseEffect<?>> params) {
            this.type = type;
            this.subType = subType;
            this.effectName = effectName;
            this.params = params;
            paramIndex = new SparseArray<>();
            // SparseArray.append acts like put for keys that are not ascending, so the later of
            // two same-hash parameters (for example "Alpha" and "alpha") replaces the earlier one.
            for (BaseEffect<?> param : params) {
                if (!TextUtils.isEmpty(param.getName()))
                    paramIndex.append(param.getName().toLowerCase().hashCode(), param);
            }
        }


        /**
         * name must be non-null. When the hash finds nothing, the result is null. When it finds a
         * parameter with a different name (a collision), the list is scanned from the end, so the
         * last case-insensitive match wins, the same as in the index.
         */
        public BaseEffect<?> findParam(String name) {
            String key = name.toLowerCase();
            BaseEffect<?> found = paramIndex.get(key.hashCode());
            if (found == null || found.getName().toLowerCase().equals(key))
                return found;
            for (int i = params.size() - 1; i >= 0; i--) {
                BaseEffect<?> param = params.get(i);
                if (!TextUtils.isEmpty(param.getName()) && param.getName().toLowerCase().equals(key))
                    return param;
            }
            return null;
        }

        public List<BaseEffect<?>> getParams() {
            return params;
        }

        public int getType() {
            return type;
        }


        /**
         * A case-insensitive substring test, so "Gaussian Blur" matches "blur"; a null effect name
         * never matches.
         */
        public boolean matchesName(String name) {
            if (effectName != null)
                return effectName.toLowerCase().contains(name.toLowerCase());
            return false;
        }

        public int getSubType() {
            return subType;
        }

        @Override
        public String toString() {
            // The output includes the parameter list's own toString.
            return "Effect: " + effectName + ",type:" + type
                    + ",sub type:" + subType + ",values:" + params;
        }
    }


    public static class FloatArrayEffect extends BaseEffect<float[]> {
        public FloatArrayEffect(String name, String desc, float[] value) {
            super(name, desc, value);
        }
    }

    public static class ParamEffect extends BaseEffect<ParamValue> {

        public ParamEffect(String name, String desc, ParamValue value) {
            super(name, desc, value);
        }
    }

    public static class BooleanEffect extends BaseEffect<Boolean> {

        public BooleanEffect(String name, String desc, Boolean value) {
            super(name, desc, value);
        }
    }


    public static class SettingEffect extends BaseEffect<values.SettingValue> {

        public SettingEffect(String name, String desc, values.SettingValue value) {
            super(name, desc, value);
        }
    }


    public static class ColorEffect extends BaseEffect<ColorValue> {

        public ColorEffect(String name, String desc, ColorValue value) {
            super(name, desc, value);
        }
    }

    public static class StringEffect extends BaseEffect<String> {

        public StringEffect(String name, String desc, String value) {
            super(name, desc, value);
        }
    }






    /**
     * The builder receives this collection, including a null effects list from the no-arg
     * constructor.
     */
    public effect.EffectBuilder createBuilder() {
        return new effect.EffectBuilder(this);
    }

    public List<EffectDescriptor> getEffects() {
        return effects;
    }
}
