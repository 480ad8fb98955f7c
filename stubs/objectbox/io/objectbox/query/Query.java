package io.objectbox.query;

import io.objectbox.Box;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Pure-Java in-memory stand-in of ObjectBox's Query, used where ObjectBox's native library is not
 * served (Arm): finds (or removes) the records of its box that meet its builder's conditions, each
 * time on what is stored then. Objects come in key order unless ordered. It holds nothing to close.
 */
public class Query<T> implements java.io.Closeable {
    private final Box<T> box;
    private final Predicate<Map<Integer, Object>> where;
    private final Comparator<Map<Integer, Object>> order;

    Query(Box<T> box, Predicate<Map<Integer, Object>> where, Comparator<Map<Integer, Object>> order) {
        this.box = box;
        this.where = where;
        this.order = order;
    }

    public List<T> find() {
        return find(0, 0);
    }

    /** From offset, at most limit objects (0: no limit). */
    public List<T> find(long offset, long limit) {
        return box.find(where, order, offset, limit, false);
    }

    public T findFirst() {
        List<T> found = find(0, 1);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The only object that matches, or null; more than one is an error. */
    public T findUnique() {
        List<T> found = find(0, 2);
        if (found.size() > 1) {
            throw new IllegalStateException("Query does not have a unique result (more than one match)");
        }
        return found.isEmpty() ? null : found.get(0);
    }

    /** Removes the objects that match; returns how many. */
    public long remove() {
        return box.find(where, order, 0, 0, true).size();
    }

    public void close() {
    }
}
