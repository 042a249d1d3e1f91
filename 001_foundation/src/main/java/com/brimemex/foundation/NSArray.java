/*
 * Keeps its elements in a package-visible ArrayList that NSMutableArray's mutators also change,
 * and answers the java.util.List view from it through size and get, so AbstractList supplies
 * iteration, equals and hashCode over the same elements. A single static operator registry serves
 * every array. In valueForKey, an "@name.path" key looks up an operator, which calls back into
 * _values and valueForKeyPath to gather per-element values and then into _numbers, _sum or
 * _extreme to reduce them. A plain key maps over the elements through each element's own key-value
 * coding or the reflective default, and NullValue keeps one result slot per element.
 */
package com.brimemex.foundation;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.MathContext;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.RandomAccess;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

/**
 * An immutable, ordered list of objects, none of them null. It is a read-only java.util.List;
 * NSMutableArray adds the mutators.
 * <p>
 * Key-value coding maps a key over the elements, and the keys {@code @count}, {@code @sum},
 * {@code @avg}, {@code @min} and {@code @max} (followed by an optional key path) aggregate the
 * elements through the registered {@link Operator}s.
 */
public class NSArray<E> extends AbstractList<E> implements RandomAccess, Serializable, NSKeyValueCoding {

    private static final long serialVersionUID = 1L;

    /**
     * Returned by the index searches on a miss, or for a null object or range; it equals
     * List.indexOf's -1, so indexOfObject(Object) passes that result straight through.
     */
    public static final int NotFound = -1;

    /**
     * One shared instance that emptyArray hands out under any element type; it holds no elements,
     * so the unchecked cast never yields a wrongly typed element.
     */
    @SuppressWarnings("rawtypes")
    public static final NSArray EmptyArray = new NSArray();

    /** Computes an aggregate of the values that keyPath gives on the array's elements. */
    public interface Operator {
        /**
         * keyPath is the part of the "@" key after its first dot, or "" when there is none, in
         * which case the elements themselves are aggregated.
         */
        Object compute(NSArray<?> values, String keyPath);
    }

    /**
     * Shared by every array and open to concurrent registration; setOperatorForKey can replace the
     * built-ins put below.
     */
    private static final Map<String, Operator> _operators = new ConcurrentHashMap<>();

    static {
        // count ignores keyPath and counts every element, NullValue entries included.
        _operators.put("count", (values, keyPath) -> Integer.valueOf(values.count()));
        // sum skips NullValue entries and parses the rest through their text, so the values 1, 2.5
        // and NullValue give 3.5, and an empty array gives 0.
        _operators.put("sum", (values, keyPath) -> _sum(_numbers(_values(values, keyPath))));
        // avg divides the sum by the number of non-null values at 34 significant digits, so 1, 2
        // and 4 give 7 / 3 = 2.333...; with no such values it answers null instead of dividing by
        // zero.
        _operators.put("avg", (values, keyPath) -> {
            List<BigDecimal> numbers = _numbers(_values(values, keyPath));
            return numbers.isEmpty() ? null
                    : _sum(numbers).divide(BigDecimal.valueOf(numbers.size()), MathContext.DECIMAL128);
        });
        // max and min differ only in the sign that _extreme multiplies each comparison by.
        _operators.put("max", (values, keyPath) -> _extreme(_values(values, keyPath), 1));
        _operators.put("min", (values, keyPath) -> _extreme(_values(values, keyPath), -1));
    }

    /**
     * Holds no null, because every constructor and mutator either checks for null or skips it
     * before adding.
     */
    ArrayList<E> _objects;

    public NSArray() {
        _objects = new ArrayList<>();
    }

    /** An array of the object; a Collection (an NSArray too) gives an array of its elements. */
    @SuppressWarnings("unchecked")
    public NSArray(E object) {
        if (object == null) {
            throw new IllegalArgumentException("Attempt to insert null into an NSArray");
        }
        _objects = new ArrayList<>();
        if (object instanceof Collection) {
            for (Object o : (Collection<?>) object) {
                _add((E) o, true);
            }
        } else {
            _objects.add(object);
        }
    }

    /** The array's elements; null elements are skipped. */
    public NSArray(E[] objects) {
        // A null array is refused inside _list, which runs as the first argument, before the range
        // is built.
        this(_list(objects), new NSRange(0, objects == null ? 0 : objects.length), true);
    }

    public NSArray(E[] objects, NSRange range) {
        this(_list(objects), range, true);
    }

    /**
     * ignoreNull chooses between skipping null elements and throwing IllegalArgumentException at
     * the first one.
     */
    public NSArray(Collection<? extends E> collection, boolean ignoreNull) {
        if (collection == null) {
            throw new IllegalArgumentException("Attempt to create an NSArray from a null collection");
        }
        _objects = new ArrayList<>(collection.size());
        for (E o : collection) {
            _add(o, ignoreNull);
        }
    }

    /** The list's elements in range; a null one is skipped if ignoreNull, else refused. */
    public NSArray(List<? extends E> list, NSRange range, boolean ignoreNull) {
        if (list == null) {
            throw new IllegalArgumentException("Attempt to create an NSArray from a null list");
        }
        // Widened to long so that location + length cannot overflow int and slip past the bound;
        // location 5 with length 3 on a 7-element list gives 8 > 7 and throws.
        if ((long) range.location() + range.length() > list.size()) {
            throw new ArrayIndexOutOfBoundsException("Range " + range + " out of bounds [0, " + list.size() + ")");
        }
        _objects = new ArrayList<>(range.length());
        // Copying through _add applies the null rule per element, so with ignoreNull the result
        // can be shorter than range.length().
        for (E o : list.subList(range.location(), range.location() + range.length())) {
            _add(o, ignoreNull);
        }
    }

    /**
     * Arrays.asList only wraps the array, and the constructors then copy the chosen range, so
     * later writes to the array do not reach the NSArray.
     */
    private static <T> List<T> _list(T[] objects) {
        if (objects == null) {
            throw new IllegalArgumentException("Attempt to create an NSArray from a null array");
        }
        return Arrays.asList(objects);
    }

    /**
     * Holds the null rule for construction: a non-null object is kept, a null one is dropped when
     * ignoreNull is set and refused otherwise.
     */
    private void _add(E object, boolean ignoreNull) {
        if (object != null) {
            _objects.add(object);
        } else if (!ignoreNull) {
            throw new IllegalArgumentException("Attempt to insert null into an NSArray");
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> NSArray<T> emptyArray() {
        return EmptyArray;
    }

    /** Literal split that keeps empty fields: n separators give n + 1 components. */
    public static NSArray<String> componentsSeparatedByString(String string, String separator) {
        NSArray<String> result = new NSArray<>();
        // A null or empty string gives no components at all, not the single empty component that
        // the n + 1 rule would give.
        if (string == null || string.isEmpty()) {
            return result;
        }
        // Without a usable separator, the whole string is the only component.
        if (separator == null || separator.isEmpty()) {
            result._objects.add(string);
            return result;
        }
        int start = 0;
        // Each match adds the text since the previous separator and resumes after it: "a,,b" on
        // "," matches at 1 (adds "a", start 2) and at 2 (adds "", start 3), then the tail "b" is
        // added below.
        for (int end; (end = string.indexOf(separator, start)) >= 0; start = end + separator.length()) {
            result._objects.add(string.substring(start, end));
        }
        result._objects.add(string.substring(start));
        return result;
    }

    public static NSArray<String> operatorNames() {
        // A snapshot of the names registered now, in the map's unspecified iteration order.
        return new NSArray<>(_operators.keySet(), true);
    }

    public static Operator operatorForKey(String name) {
        // Gives null for an unknown or null name; valueForKey turns that null into an
        // IllegalArgumentException.
        return name == null ? null : _operators.get(name);
    }

    public static void setOperatorForKey(String name, Operator operator) {
        if (name == null || operator == null) {
            throw new IllegalArgumentException("Operator name and operator must not be null");
        }
        // Replaces any operator already registered under the name, built-ins included, for all
        // arrays.
        _operators.put(name, operator);
    }

    public static void removeOperatorForKey(String name) {
        if (name != null) {
            // Once a built-in such as sum is removed, "@sum" keys fail in valueForKey.
            _operators.remove(name);
        }
    }

    public int count() {
        return _objects.size();
    }

    @Override
    public int size() {
        return _objects.size();
    }

    @Override
    public E get(int index) {
        // Routes java.util.List access through the NS bounds check, so a bad index throws
        // IllegalArgumentException rather than IndexOutOfBoundsException.
        return objectAtIndex(index);
    }

    public E objectAtIndex(int index) {
        _checkIndex(index, count());
        return _objects.get(index);
    }

    /**
     * limit is exclusive; insertion passes count() + 1 so that index == count() appends. With
     * limit 3, indices 0 to 2 pass and the message reports [0, 2].
     */
    static void _checkIndex(int index, int limit) {
        if (index < 0 || index >= limit) {
            throw new IllegalArgumentException("Index (" + index + ") out of bounds [0, " + (limit - 1) + "]");
        }
    }

    /** Range rule of the searches: the range must start inside the array and end within it. */
    void _checkRange(NSRange range) {
        // A location equal to count() fails even with length 0, so every range is refused on an
        // empty array; the long sum keeps the end from overflowing.
        if (range.location() >= count() || (long) range.location() + range.length() > count()) {
            throw new IllegalArgumentException("Range " + range + " out of bounds [0, " + count() + ")");
        }
    }

    public E lastObject() {
        // null can only mean an empty array, since no element is null.
        return _objects.isEmpty() ? null : _objects.get(_objects.size() - 1);
    }

    public Object[] objects() {
        // toArray returns a new array, so writes into the result do not reach this array.
        return _objects.toArray();
    }

    public Object[] objects(NSRange range) {
        // A null range gives an empty array here, while getObjects(Object[], NSRange) refuses it.
        if (range == null) {
            return new Object[0];
        }
        // Only the end is checked, so a location of count() with length 0 passes and gives an
        // empty array.
        if ((long) range.location() + range.length() > count()) {
            throw new IllegalArgumentException("Range " + range + " out of bounds [0, " + count() + ")");
        }
        return _objects.subList(range.location(), range.maxRange()).toArray();
    }

    protected Object[] objectsNoCopy() {
        return _objects.toArray();
    }

    public void getObjects(Object[] objects) {
        if (objects == null) {
            throw new IllegalArgumentException("Destination array must not be null");
        }
        // Copies count() elements to the start of objects; a shorter destination throws
        // IndexOutOfBoundsException, and a longer one keeps its tail.
        System.arraycopy(_objects.toArray(), 0, objects, 0, count());
    }

    public void getObjects(Object[] objects, NSRange range) {
        if (objects == null || range == null) {
            throw new IllegalArgumentException("Destination array and range must not be null");
        }
        Object[] source = objects(range);
        // The range's elements land at the start of objects, by the same layout rule.
        System.arraycopy(source, 0, objects, 0, source.length);
    }

    public Vector<E> vector() {
        return new Vector<>(_objects);
    }

    public boolean containsObject(Object object) {
        // Matches by equals, as List.contains does; a null argument is never found.
        return _objects.contains(object);
    }

    public int indexOfObject(Object object) {
        return _objects.indexOf(object);
    }

    public int indexOfObject(Object object, NSRange range) {
        return _indexIn(object, range, false);
    }

    public int indexOfIdenticalObject(Object object) {
        // Searches the whole array without _checkRange, so an empty array answers NotFound instead
        // of throwing.
        return object == null ? NotFound : _indexIn(object, 0, count(), true);
    }

    public int indexOfIdenticalObject(Object object, NSRange range) {
        return _indexIn(object, range, true);
    }

    /**
     * Serves the ranged searches: a null object or range answers NotFound before the range is
     * checked, and an out-of-bounds range throws.
     */
    private int _indexIn(Object object, NSRange range, boolean identical) {
        if (object == null || range == null) {
            return NotFound;
        }
        _checkRange(range);
        return _indexIn(object, range.location(), range.maxRange(), identical);
    }

    int _indexIn(Object object, int from, int to, boolean identical) {
        for (int i = from; i < to; i++) {
            E o = _objects.get(i);
            // identical compares references only; otherwise a reference match or object.equals(o)
            // counts, with object as the receiver of equals.
            if (o == object || !identical && object.equals(o)) {
                return i;
            }
        }
        return NotFound;
    }

    public E firstObjectCommonWithArray(NSArray<?> array) {
        // Walks this array's order, so the result is the earliest element here that array holds by
        // equals; a null array, or no element in common, gives null.
        if (array != null) {
            for (E o : _objects) {
                if (array.containsObject(o)) {
                    return o;
                }
            }
        }
        return null;
    }

    public NSArray<E> subarrayWithRange(NSRange range) {
        // Only the end is bounds-checked, with long arithmetic, and the result is a plain NSArray
        // even when the receiver is mutable.
        if ((long) range.location() + range.length() > count()) {
            throw new ArrayIndexOutOfBoundsException("Range " + range + " out of bounds [0, " + count() + ")");
        }
        NSArray<E> result = new NSArray<>();
        result._objects.addAll(_objects.subList(range.location(), range.maxRange()));
        return result;
    }

    public boolean isEqualToArray(NSArray<?> array) {
        // AbstractList.equals compares element by element in order, so any List with equal
        // elements in the same order matches, not only an NSArray.
        return equals(array);
    }

    public NSArray<E> arrayByAddingObject(E object) {
        if (object == null) {
            throw new IllegalArgumentException("Attempt to insert null into an NSArray");
        }
        // Copies before appending, so the receiver is untouched; the copy is a plain NSArray even
        // from a mutable receiver.
        NSArray<E> result = new NSArray<>(_objects, true);
        result._objects.add(object);
        return result;
    }

    public NSArray<E> arrayByAddingObjectsFromArray(NSArray<? extends E> array) {
        NSArray<E> result = new NSArray<>(_objects, true);
        if (array != null) {
            // array._objects holds no null, so it is added without checks; a null array gives an
            // unchanged copy.
            result._objects.addAll(array._objects);
        }
        return result;
    }

    public String componentsJoinedByString(String separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count(); i++) {
            // The separator goes before every element but the first, and a null separator joins
            // with nothing: ("a", "b") with ", " gives "a, b".
            sb.append(i > 0 && separator != null ? separator : "").append(_objects.get(i));
        }
        return sb.toString();
    }

    public Enumeration<E> objectEnumerator() {
        // Enumerates a snapshot, so later changes to a mutable receiver do not affect an
        // enumeration already in progress.
        return Collections.enumeration(new ArrayList<>(_objects));
    }

    public Enumeration<E> reverseObjectEnumerator() {
        // Reverses a copy, so this array keeps its order.
        ArrayList<E> reversed = new ArrayList<>(_objects);
        Collections.reverse(reversed);
        return Collections.enumeration(reversed);
    }

    public Class<?> classForCoder() {
        return getClass();
    }

    /** An immutable array with the same elements (NSMutableArray answers a copy). */
    public NSArray<E> immutableClone() {
        // Returning the receiver is enough here, because no NSArray method changes the element
        // list of an NSArray once it is built.
        return this;
    }

    /** Calls the selector's method on each element with the given arguments. */
    public void makeObjectsPerformSelector(NSSelector<?> selector, Object... parameters) {
        if (selector == null) {
            throw new IllegalArgumentException("Selector must not be null");
        }
        // Iterates a copy, so a selector that changes this array does not disturb the loop; the
        // first failure stops the loop, after the earlier elements have already been invoked.
        for (E o : new ArrayList<>(_objects)) {
            try {
                selector.invoke(o, parameters);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Error invoking " + selector.name() + " on " + o, e);
            }
        }
    }

    public NSArray<E> sortedArrayUsingComparator(NSComparator comparator) throws NSComparator.ComparisonException {
        // Sorts a copy, so the receiver keeps its order.
        NSArray<E> result = new NSArray<>(_objects, true);
        _sort(result._objects, comparator);
        return result;
    }

    /** Sorts the list in place; a comparator's ComparisonException reaches the caller. */
    static <T> void _sort(List<T> list, NSComparator comparator) throws NSComparator.ComparisonException {
        // A null comparator is reported with the same checked exception type that a failing
        // comparison uses.
        if (comparator == null) {
            throw new NSComparator.ComparisonException("Cannot sort without a comparator");
        }
        // List.sort's Comparator cannot throw a checked exception, so the comparator's
        // ComparisonException leaves the sort inside this local unchecked wrapper and is unwrapped
        // below; being local, only this lambda throws it.
        class Wrapper extends RuntimeException {
            private static final long serialVersionUID = 1L;

            Wrapper(NSComparator.ComparisonException e) {
                super(e);
            }
        }
        try {
            list.sort((o1, o2) -> {
                try {
                    return comparator.compare(o1, o2);
                } catch (NSComparator.ComparisonException e) {
                    throw new Wrapper(e);
                }
            });
        } catch (Wrapper e) {
            // The cause is the ComparisonException that the lambda wrapped, so the cast holds.
            throw (NSComparator.ComparisonException) e.getCause();
        }
    }

    /**
     * An @operator key aggregates through the operator; "count" gives the count; any other key
     * gives the array of each element's value for it, NullValue standing for null.
     */
    public Object valueForKey(String key) {
        if (key == null || key.isEmpty()) {
            throw new IllegalArgumentException("Key must not be null or empty");
        }
        // "@sum.price" splits at the first dot into the name "sum" and the path "price"; "@count"
        // has no dot, so the name is everything after "@" and the path is "".
        if (key.charAt(0) == '@') {
            int dot = key.indexOf('.');
            Operator operator = operatorForKey(dot < 0 ? key.substring(1) : key.substring(1, dot));
            if (operator == null) {
                throw new IllegalArgumentException("Unknown operator in key " + key);
            }
            return operator.compute(this, dot < 0 ? "" : key.substring(dot + 1));
        }
        // The array answers "count" itself, so that key is never passed on to the elements.
        if (key.equals("count")) {
            return Integer.valueOf(count());
        }
        NSArray<Object> values = new NSArray<>();
        for (E o : _objects) {
            // A NullValue element is not asked for the key and maps to NullValue again, and a null
            // value is stored as NullValue, so the result has one entry per element in the same
            // order.
            Object value = o == NullValue ? null : _valueForKey(o, key);
            values._objects.add(value == null ? NullValue : value);
        }
        return values;
    }

    public void takeValueForKey(Object value, String key) {
        // Sets the same value on every element in turn; a failure part-way leaves the earlier
        // elements already changed.
        for (E o : _objects) {
            _takeValueForKey(o, value, key);
        }
    }

    public Object valueForKeyPath(String keyPath) {
        // A null key, a single key or a path starting with "@" goes straight to valueForKey, which
        // refuses null and lets an operator take the rest of the path.
        int dot = keyPath == null ? -1 : keyPath.indexOf('.');
        if (dot < 0 || keyPath.charAt(0) == '@') {
            return valueForKey(keyPath);
        }
        // Maps the first key over the elements, then applies the rest of the path to that array of
        // values, so "a.b" gives each element's a value's b value, with NullValue entries staying
        // NullValue.
        Object value = valueForKey(keyPath.substring(0, dot));
        return ((NSArray<?>) value).valueForKeyPath(keyPath.substring(dot + 1));
    }

    /** Sets the last key of the path on what the rest of the path gives on each element. */
    public void takeValueForKeyPath(Object value, String keyPath) {
        // The last dot splits "a.b.c" into "a.b", walked per element with _valueForKey, and "c",
        // which is set on the object reached; a path without a dot sets the key on each element
        // directly.
        int dot = keyPath.lastIndexOf('.');
        for (E o : _objects) {
            Object target = o;
            if (dot > 0) {
                for (String key : keyPath.substring(0, dot).split("\\.")) {
                    target = _valueForKey(target, key);
                }
            }
            _takeValueForKey(target, value, keyPath.substring(dot + 1));
        }
    }

    /**
     * An element with its own key-value coding answers for itself; any other object is read by
     * reflection.
     */
    static Object _valueForKey(Object object, String key) {
        return object instanceof NSKeyValueCoding ? ((NSKeyValueCoding) object).valueForKey(key)
                : NSKeyValueCoding.DefaultImplementation.valueForKey(object, key);
    }

    static void _takeValueForKey(Object object, Object value, String key) {
        if (object instanceof NSKeyValueCoding) {
            ((NSKeyValueCoding) object).takeValueForKey(value, key);
        } else {
            NSKeyValueCoding.DefaultImplementation.takeValueForKey(object, value, key);
        }
    }

    private static NSArray<?> _values(NSArray<?> values, String keyPath) {
        // An empty path aggregates the elements themselves; otherwise the operator gets the
        // per-element values, with NullValue standing for null.
        return keyPath.isEmpty() ? values : (NSArray<?>) values.valueForKeyPath(keyPath);
    }

    /**
     * Parses each value's text, so Integers, Doubles and numeric Strings all become exact
     * decimals; text that is not a number throws NumberFormatException.
     */
    private static List<BigDecimal> _numbers(NSArray<?> values) {
        List<BigDecimal> numbers = new ArrayList<>();
        for (Object o : values) {
            if (o != NullValue) {
                numbers.add(new BigDecimal(o.toString()));
            }
        }
        return numbers;
    }

    private static BigDecimal _sum(List<BigDecimal> numbers) {
        BigDecimal sum = BigDecimal.ZERO;
        for (BigDecimal n : numbers) {
            sum = sum.add(n);
        }
        return sum;
    }

    /** The greatest (sign 1) or least (sign -1) value, numbers compared by value. */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static Object _extreme(NSArray<?> values, int sign) {
        // Starts at null, so the first non-null value is taken as it is; NullValue entries are
        // skipped, and an array with no other entries yields null.
        Object result = null;
        for (Object o : values) {
            // Only a strictly better value replaces result, so on a tie the earliest one stays.
            // Two Numbers compare by decimal value, so Integer 2 beats Double 1.5 for max; any
            // other value must be Comparable with the current result.
            if (o != NullValue && (result == null || sign * (o instanceof Number && result instanceof Number
                    ? new BigDecimal(o.toString()).compareTo(new BigDecimal(result.toString()))
                    : ((Comparable) o).compareTo(result)) > 0)) {
                result = o;
            }
        }
        return result;
    }

    /** Immutable: clear throws even on an empty array. */
    @Override
    public void clear() {
        throw new UnsupportedOperationException("NSArray is immutable");
    }

    @Override
    public String toString() {
        // Elements a and b print as "(a, b)", and an empty array prints as "()".
        return "(" + componentsJoinedByString(", ") + ")";
    }
}
