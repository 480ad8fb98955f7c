package io.objectbox.query;

/**
 * Pure-Java in-memory stand-in of ObjectBox's QueryCondition, used where ObjectBox's native library
 * is not served (Arm): a condition made from a Property (Property.equal), which Box.query(condition)
 * adds to a new QueryBuilder.
 */
public interface QueryCondition<T> {
    void apply(QueryBuilder<T> builder);
}
