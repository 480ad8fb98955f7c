package io.objectbox;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Pure-Java in-memory stand-in of ObjectBox's EntityInfo, used where ObjectBox's native library is
 * not served (Arm): what a generated *_ class tells the store of its entity.
 */
public interface EntityInfo<T> {
    String getDbName();

    int getEntityId();

    Class<T> getEntityClass();

    CursorFactory<T> getCursorFactory();

    IdGetter<T> getIdGetter();

    Property<T>[] getAllProperties();
}
