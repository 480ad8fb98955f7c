package io.objectbox.internal;

/**
 * Pure-Java in-memory stand-in of ObjectBox's IdGetter, used where ObjectBox's native library is
 * not served (Arm): reads an entity's key (0 for one not stored yet).
 */
public interface IdGetter<T> {
    long getId(T object);
}
