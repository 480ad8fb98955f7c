package io.objectbox;

import io.objectbox.converter.PropertyConverter;
import io.objectbox.query.QueryBuilder;
import io.objectbox.query.QueryCondition;

/**
 * Pure-Java in-memory stand-in of ObjectBox's Property, used where ObjectBox's native library is
 * not served (Arm): a stored property of an entity. Its id names its value in a stored record, its
 * name the entity's field that Box reads the value into.
 */
public class Property<ENTITY> {
    public final int id;
    public final Class<?> type;
    public final String name;
    public final boolean isId;
    public final String dbName;
    public final Class<? extends PropertyConverter> converterClass;

    public Property(EntityInfo<ENTITY> entity, int ordinal, int id, Class<?> type, String name) {
        this(entity, ordinal, id, type, name, false, name);
    }

    public Property(EntityInfo<ENTITY> entity, int ordinal, int id, Class<?> type, String name, boolean isId,
            String dbName) {
        this(entity, ordinal, id, type, name, isId, dbName, null, null);
    }

    public Property(EntityInfo<ENTITY> entity, int ordinal, int id, Class<?> type, String name, boolean isId,
            String dbName, Class<? extends PropertyConverter> converterClass, Class<?> customType) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.isId = isId;
        this.dbName = dbName;
        this.converterClass = converterClass;
    }

    /** Case-sensitive, as ObjectBox's own. */
    public QueryCondition<ENTITY> equal(String value) {
        return builder -> builder.equal(this, value, QueryBuilder.StringOrder.CASE_SENSITIVE);
    }
}
