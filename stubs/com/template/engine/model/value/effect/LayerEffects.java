/*
 * Stand-in for the template engine's layer effects model (engine, not rebuilt): effects with type,
 * subtype, match name and named properties, as given.
 */
package com.template.engine.model.value.effect;

import java.util.List;

public class LayerEffects {

    private final List<Effect> effects;

    public LayerEffects(List<Effect> effects) {
        this.effects = effects;
    }

    public List<Effect> getEffects() {
        return effects;
    }

    public static class Effect {
        private final int type;
        private final int subType;
        private final String name;
        private final List<Property> properties;

        public Effect(int type, int subType, String name, List<Property> properties) {
            this.type = type;
            this.subType = subType;
            this.name = name;
            this.properties = properties;
        }

        public int getType() {
            return type;
        }

        public int getSubType() {
            return subType;
        }

        public boolean matchesName(String matchName) {
            return name != null && name.equalsIgnoreCase(matchName);
        }

        public List<Property> getProperties() {
            return properties;
        }

        /** The first property of that name, or null. */
        public Property findProperty(String propertyName) {
            for (Property property : properties) {
                if (property.name.equals(propertyName)) {
                    return property;
                }
            }
            return null;
        }
    }

    /** A named effect property; the value is an animated value or a static one. */
    public static class Property {
        final String name;
        private final Object value;

        public Property(String name, Object value) {
            this.name = name;
            this.value = value;
        }

        public Object getValue() {
            return value;
        }
    }

    /** Value: AnimatedFloat. */
    public static class FloatProperty extends Property {
        public FloatProperty(String name, Object value) {
            super(name, value);
        }
    }

    /** Value: AnimatedPoint. */
    public static class PointProperty extends Property {
        public PointProperty(String name, Object value) {
            super(name, value);
        }
    }

    /** Value: AnimatedColor. */
    public static class AnimatedColorProperty extends Property {
        public AnimatedColorProperty(String name, Object value) {
            super(name, value);
        }
    }

    /** Value: r, g, b, a in 0..1. */
    public static class StaticColorProperty extends Property {
        public StaticColorProperty(String name, float[] value) {
            super(name, value);
        }

        @Override
        public float[] getValue() {
            return (float[]) super.getValue();
        }
    }

    public static class BooleanProperty extends Property {
        public BooleanProperty(String name, Boolean value) {
            super(name, value);
        }

        @Override
        public Boolean getValue() {
            return (Boolean) super.getValue();
        }
    }
}
