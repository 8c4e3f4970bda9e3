// Stand-in for the Forge class of this name (see README): only what the mod calls.
package net.minecraftforge.common.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Supplier;

/** A capability value made on first use; invalidating it empties it and runs its listeners. */
public final class LazyOptional<T> {
    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);

    private Supplier<T> supplier;
    private T value;
    private final List<Consumer<LazyOptional<T>>> listeners = new ArrayList<>();

    private LazyOptional(Supplier<T> supplier) {
        this.supplier = supplier;
    }

    public static <T> LazyOptional<T> of(Supplier<T> supplier) {
        return supplier == null ? empty() : new LazyOptional<>(supplier);
    }

    @SuppressWarnings("unchecked")
    public static <T> LazyOptional<T> empty() {
        return (LazyOptional<T>) EMPTY;
    }

    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() {
        return (LazyOptional<X>) this;
    }

    public boolean isPresent() {
        return supplier != null;
    }

    /**
     * Resolves without a lock, unlike Forge's LazyOptional, which synchronises so that concurrent
     * callers run the supplier at most once.
     */
    public Optional<T> resolve() {
        if (supplier != null && value == null) {
            value = supplier.get();
        }
        return supplier == null ? Optional.empty() : Optional.ofNullable(value);
    }

    public void addListener(Consumer<LazyOptional<T>> listener) {
        if (isPresent()) {
            listeners.add(listener);
        } else {
            listener.accept(this);
        }
    }

    public void invalidate() {
        if (supplier != null) {
            supplier = null;
            value = null;
            listeners.forEach(listener -> listener.accept(this));
        }
    }
}
