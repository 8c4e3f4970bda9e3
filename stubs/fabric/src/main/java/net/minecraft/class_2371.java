// Stand-in for the game class of this intermediary name (see README): only what the mods call.
package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** DefaultedList: fixed size, clear() refills with the default. */
public class class_2371<E> extends AbstractList<E> {
    private final List<E> delegate;
    private final E defaultValue;

    private class_2371(List<E> delegate, E defaultValue) {
        this.delegate = delegate;
        this.defaultValue = defaultValue;
    }

    public static <E> class_2371<E> method_10213(int size, E defaultValue) {
        return new class_2371<>(new ArrayList<>(Collections.nCopies(size, defaultValue)), defaultValue);
    }

    /** Host side: the growable list that menus keep their slots in. */
    public static <E> class_2371<E> growable() {
        return new class_2371<>(new ArrayList<>(), null);
    }

    @Override
    public void add(int index, E value) {
        if (defaultValue != null) {
            throw new UnsupportedOperationException("fixed size");
        }
        delegate.add(index, value);
    }

    @Override
    public E get(int index) {
        return delegate.get(index);
    }

    @Override
    public E set(int index, E value) {
        return delegate.set(index, value);
    }

    @Override
    public int size() {
        return delegate.size();
    }

    @Override
    public void clear() {
        Collections.fill(delegate, defaultValue);
    }
}
