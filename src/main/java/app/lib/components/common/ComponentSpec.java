package app.lib.components.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Describes how to build one type: the types it needs and the factory that makes it from them.
 */
public final class ComponentSpec<T> {

    /**
     * Looks up a type the component needs.
     */
    public interface Container {
        <D> D get(Class<D> type);
    }

    public interface Factory<T> {
        T create(Container container);
    }

    public final Class<T> type;
    public final List<DialogParams> dependencies;
    public final Factory<T> factory;

    private ComponentSpec(Class<T> type, List<DialogParams> dependencies, Factory<T> factory) {
        this.type = type;
        this.dependencies = Collections.unmodifiableList(dependencies);
        this.factory = factory;
    }

    public static <T> Builder<T> builder(Class<T> type) {
        return new Builder<>(type);
    }

    public static final class Builder<T> {
        private final Class<T> type;
        private final List<DialogParams> dependencies = new ArrayList<>();
        private Factory<T> factory;

        Builder(Class<T> type) {
            this.type = type;
        }

        public Builder<T> add(DialogParams dependency) {
            if (dependency.type == type) {
                throw new IllegalArgumentException("Components are not allowed to depend on interfaces they themselves provide.");
            }
            dependencies.add(dependency);
            return this;
        }

        public Builder<T> factory(Factory<? extends T> factory) {
            this.factory = factory::create;
            return this;
        }

        public ComponentSpec<T> build() {
            if (factory == null) {
                throw new IllegalStateException("Missing required property: factory.");
            }
            return new ComponentSpec<>(type, dependencies, factory);
        }
    }
}
