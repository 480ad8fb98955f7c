package io.objectbox.internal;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * Pure-Java in-memory stand-in of ObjectBox's CursorFactory, used where ObjectBox's native library
 * is not served (Arm): makes an entity's generated cursor, through which Box writes it.
 */
public interface CursorFactory<T> {
    Cursor<T> createCursor(Transaction tx, long cursorHandle, BoxStore boxStore);
}
