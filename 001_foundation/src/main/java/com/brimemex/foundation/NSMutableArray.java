/*
 * Changes the element list that NSArray keeps, and sends the java.util.List mutators (add, set,
 * remove, clear, removeRange) through the NS methods, so both paths share the same null and bounds
 * checks. Changes of size bump AbstractList's modCount, so iterators over the array fail fast once
 * it changes under them. The range-based removals reuse NSArray's _checkRange and _indexIn.
 */
package com.brimemex.foundation;

import java.util.Collection;
import java.util.List;

/** An NSArray that can change, through its NS mutators and through the java.util.List ones. */
public class NSMutableArray<E> extends NSArray<E> {

    private static final long serialVersionUID = 1L;

    public NSMutableArray() {
    }

    public NSMutableArray(E object) {
        super(object);
    }

    public NSMutableArray(E[] objects) {
        super(objects);
    }

    public NSMutableArray(E[] objects, NSRange range) {
        super(objects, range);
    }

    public NSMutableArray(Collection<? extends E> collection) {
        super(collection, true);
    }

    public NSMutableArray(List<? extends E> list, NSRange range, boolean ignoreNull) {
        super(list, range, ignoreNull);
    }

    private static void _checkNotNull(Object object) {
        if (object == null) {
            throw new IllegalArgumentException("Attempt to insert null into an NSMutableArray");
        }
    }

    public void addObject(E object) {
        // Appending is insertion at count(), which passes because insertion checks against count()
        // + 1.
        insertObjectAtIndex(object, count());
    }

    @SafeVarargs
    public final void addObjects(E... objects) {
        // Every element is checked before any is added, so a single null leaves the array
        // unchanged.
        if (objects != null) {
            for (E o : objects) {
                _checkNotNull(o);
            }
            for (E o : objects) {
                addObject(o);
            }
        }
    }

    public void addObjectsFromArray(NSArray<? extends E> array) {
        if (array != null) {
            // The inherited addAll adds each element through add, and so through
            // insertObjectAtIndex and its null check.
            addAll(array);
        }
    }

    public void insertObjectAtIndex(E object, int index) {
        _checkNotNull(object);
        _checkIndex(index, count() + 1);
        _objects.add(index, object);
        // Counts as a change of size for the fail-fast iterators; replaceObjectAtIndex and
        // sortUsingComparator keep the size and do not bump modCount.
        modCount++;
    }

    public E replaceObjectAtIndex(E object, int index) {
        _checkNotNull(object);
        _checkIndex(index, count());
        return _objects.set(index, object);
    }

    public E removeObjectAtIndex(int index) {
        _checkIndex(index, count());
        modCount++;
        return _objects.remove(index);
    }

    public E removeLastObject() {
        // An empty array answers null instead of throwing.
        return count() == 0 ? null : removeObjectAtIndex(count() - 1);
    }

    public void removeAllObjects() {
        _objects.clear();
        modCount++;
    }

    public void setArray(NSArray<? extends E> array) {
        // Clears first, then copies array's elements in order; a null array leaves this array
        // empty.
        removeAllObjects();
        addObjectsFromArray(array);
    }

    /** Removes every element equal to the object. */
    public boolean removeObject(Object object) {
        _checkNotNull(object);
        return _removeIn(object, 0, count(), false);
    }

    /** Removes the elements equal to the object within range; a null range does nothing. */
    public boolean removeObject(Object object, NSRange range) {
        // With a null range this returns false before the object is checked, so even a null object
        // does not throw.
        return _removeIn(object, range, false);
    }

    public boolean removeIdenticalObject(Object object) {
        _checkNotNull(object);
        return _removeIn(object, 0, count(), true);
    }

    public boolean removeIdenticalObject(Object object, NSRange range) {
        return _removeIn(object, range, true);
    }

    private boolean _removeIn(Object object, NSRange range, boolean identical) {
        if (range == null) {
            return false;
        }
        _checkNotNull(object);
        _checkRange(range);
        return _removeIn(object, range.location(), range.maxRange(), identical);
    }

    private boolean _removeIn(Object object, int from, int to, boolean identical) {
        boolean removed = false;
        // After index i is removed, the next candidate has shifted into i and the end moves down
        // by one: removing a from [a, b, a, c] over 0 to 4 removes index 0 ([b, a, c], to 3), then
        // index 1 ([b, c], to 2), then finds none.
        for (int i; (i = _indexIn(object, from, to, identical)) >= 0; to--, from = i) {
            removeObjectAtIndex(i);
            removed = true;
        }
        return removed;
    }

    public void removeObjects(Object... objects) {
        if (objects != null) {
            for (Object o : objects) {
                // remove(Object) drops every equal element and ignores null, so each argument is
                // removed completely.
                remove(o);
            }
        }
    }

    public void removeObjectsInArray(NSArray<?> array) {
        if (array != null) {
            // objects() hands out a copy, so even when array is this array, every original element
            // is still visited.
            removeObjects(array.objects());
        }
    }

    public void removeObjectsInRange(NSRange range) {
        // A zero-length range does nothing and is not bounds-checked; any other range must start
        // inside the array.
        if (range != null && range.length() > 0) {
            _checkRange(range);
            removeRange(range.location(), range.maxRange());
        }
    }

    /** Replaces the elements in range with those of array in otherRange. */
    public void replaceObjectsInRange(NSRange range, NSArray<? extends E> array, NSRange otherRange) {
        if (range == null || array == null || otherRange == null) {
            throw new IllegalArgumentException("Ranges and array must not be null");
        }
        // otherRange is checked first, by subarrayWithRange, which throws
        // ArrayIndexOutOfBoundsException; this array's range is checked next, so nothing is
        // removed if either check fails.
        NSArray<? extends E> replacement = array.subarrayWithRange(otherRange);
        if ((long) range.location() + range.length() > count()) {
            throw new IllegalArgumentException("Range " + range + " out of bounds [0, " + count() + ")");
        }
        removeRange(range.location(), range.maxRange());
        // For [a, b, c, d], a range at location 1 with length 2 and the replacement [x] remove b
        // and c and then insert x at 1, giving [a, x, d].
        _objects.addAll(range.location(), replacement);
        modCount++;
    }

    public void sortUsingComparator(NSComparator comparator) throws NSComparator.ComparisonException {
        // Sorts the backing list in place, so every holder of this instance sees the new order.
        _sort(_objects, comparator);
    }

    @Override
    public NSArray<E> immutableClone() {
        // Copies, so the clone stays fixed while this array goes on changing.
        return new NSArray<>(_objects, true);
    }

    @Override
    public void add(int index, E object) {
        insertObjectAtIndex(object, index);
    }

    @Override
    public E set(int index, E object) {
        return replaceObjectAtIndex(object, index);
    }

    @Override
    public E remove(int index) {
        return removeObjectAtIndex(index);
    }

    /** Removes every element equal to the object, as removeObject does. */
    @Override
    public boolean remove(Object object) {
        // A null object answers false rather than reaching removeObject's null check.
        return object != null && removeObject(object);
    }

    @Override
    protected void removeRange(int from, int to) {
        // Clearing a subList view of the backing list removes that whole span in one step.
        _objects.subList(from, to).clear();
        modCount++;
    }

    @Override
    public void clear() {
        // Overrides NSArray's refusal, so clear here empties the array like removeAllObjects.
        removeAllObjects();
    }
}
