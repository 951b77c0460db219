/*
 * Iterates over a copy of a collection taken at construction, so changes to the source during
 * iteration do not disturb the walk. Removal goes through removeAt, which a subclass implements
 * against the real source using the snapshot index of the element last returned.
 */
package app.util;

import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class SnapshotIterator<E> implements Iterator<E> {

    private static short[] encoded = {-9170, -9213, -9187, -9206, -9202, -9205, -9194, -9137, -9187, -9206, -9214, -9216,
            -9191, -9206, -9205, -9137, -9204, -9190, -9187, -9187, -9206, -9215, -9189, -9149, -9137, -9204, -9202,
            -9213, -9213, -9137, -9215, -9206, -9193, -9189, -9145, -9146, -7760, -7790, -7777, -7777, -7725, -7779,
            -7786, -7797, -7801, -7717, -7718, -7725, -7787, -7782, -7807, -7808, -7801};
    final Iterator<E> delegate;
    /**
     * Counts the calls to next; position minus one is the snapshot index of the last element
     * returned.
     */
    int position = 0;
    /**
     * Set by remove and cleared by next, so a second remove before another next throws.
     */
    boolean removable = false;

    // Decodes the characters of encoded from start to end with the given key.
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int idx = 0; idx < end - start; idx++) {
            chars[idx] = (char) (encoded[start + idx] ^ key);
        }
        return new String(chars);
    }

    public SnapshotIterator(Collection<E> items) { delegate = new CopyOnWriteArrayList(items).iterator(); }

    @Override
    public boolean hasNext() { return delegate.hasNext(); }

    @Override
    public E next() {
        this.removable = false;
        ++this.position;
        return delegate.next();
    }

    protected abstract void removeAt(int index);

    @Override
    public void remove() {
        // Calling remove before the first next throws.
        if (this.position == 0) throw new IllegalStateException(decode(36, 53, -7693));
        if (this.removable) throw new IllegalStateException(decode(0, 36, -9105));
        removeAt(this.position - 1);
        this.removable = true;
    }





}
