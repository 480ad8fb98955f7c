package io.objectbox.query;

import io.objectbox.Box;
import io.objectbox.Property;

import java.util.Comparator;
import java.util.Date;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Pure-Java in-memory stand-in of ObjectBox's QueryBuilder, used where ObjectBox's native library is
 * not served (Arm): conditions (all of which a record has to meet) on the stored values of
 * properties (a Date's milliseconds, a boolean's 1 or 0, a converted property's stored value), and
 * the order. A record without a value for the property meets no condition on it, and comes first
 * in ascending order; strings are ordered ignoring case.
 */
public class QueryBuilder<T> {
    public static final int DESCENDING = 1;

    public enum StringOrder {
        CASE_INSENSITIVE,
        CASE_SENSITIVE
    }

    private final Box<T> box;
    private Predicate<Map<Integer, Object>> where = record -> true;
    private Comparator<Map<Integer, Object>> order;

    public QueryBuilder(Box<T> box) {
        this.box = box;
    }

    public QueryBuilder<T> equal(Property<T> property, long value) {
        return where(property, stored -> stored instanceof Number && ((Number) stored).longValue() == value);
    }

    public QueryBuilder<T> equal(Property<T> property, String value, StringOrder order) {
        return where(property, stored -> stored instanceof String
                && (order == StringOrder.CASE_SENSITIVE ? stored.equals(value) : ((String) stored).equalsIgnoreCase(value)));
    }

    public QueryBuilder<T> less(Property<T> property, Date value) {
        return where(property, stored -> stored instanceof Number && ((Number) stored).longValue() < value.getTime());
    }

    public QueryBuilder<T> greater(Property<T> property, Date value) {
        return where(property, stored -> stored instanceof Number && ((Number) stored).longValue() > value.getTime());
    }

    public QueryBuilder<T> between(Property<T> property, long value1, long value2) {
        return where(property, stored -> stored instanceof Number
                && ((Number) stored).longValue() >= value1 && ((Number) stored).longValue() <= value2);
    }

    public QueryBuilder<T> and() {
        return this;
    }

    public QueryBuilder<T> order(Property<T> property) {
        return order(property, 0);
    }

    /** Orders after the orders given before; flags: DESCENDING or 0. */
    public QueryBuilder<T> order(Property<T> property, int flags) {
        Comparator<Map<Integer, Object>> byProperty = (a, b) -> compare(a.get(property.id), b.get(property.id));
        if ((flags & DESCENDING) != 0) {
            byProperty = byProperty.reversed();
        }
        order = order == null ? byProperty : order.thenComparing(byProperty);
        return this;
    }

    public Query<T> build() {
        return new Query<>(box, where, order);
    }

    private QueryBuilder<T> where(Property<T> property, Predicate<Object> condition) {
        where = where.and(record -> condition.test(record.get(property.id)));
        return this;
    }

    private static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        } else if (a instanceof String) {
            return ((String) a).compareToIgnoreCase((String) b);
        } else if (a instanceof Float || a instanceof Double) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
    }
}
