package io.objectbox;

import io.objectbox.converter.PropertyConverter;
import io.objectbox.query.QueryBuilder;
import io.objectbox.query.QueryCondition;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Pure-Java in-memory stand-in of ObjectBox's Box, used where ObjectBox's native library is not
 * served (Arm): the records of one entity in its BoxStore. An entity is written through its
 * generated cursor (Cursor), and read back as a new object (no-arg constructor) whose fields named
 * by the entity's properties get the stored values (a converted property through its converter,
 * a Date from its milliseconds); a property with no stored value keeps the constructor's value. So
 * a returned object is a copy: changing it changes nothing stored until it is put.
 */
public class Box<T> {
    private final BoxStore store;
    private final EntityInfo<T> entityInfo;
    private final Property<T> idProperty;
    private final Constructor<T> constructor;
    private final Map<Property<T>, Field> fields = new LinkedHashMap<>();
    private final Map<Property<T>, PropertyConverter<Object, Object>> converters = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    Box(BoxStore store, EntityInfo<T> entityInfo) {
        this.store = store;
        this.entityInfo = entityInfo;
        Property<T> id = null;
        try {
            constructor = entityInfo.getEntityClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            for (Property<T> property : entityInfo.getAllProperties()) {
                if (property.isId) {
                    id = property;
                }
                Field field = entityInfo.getEntityClass().getDeclaredField(property.name);
                field.setAccessible(true);
                fields.put(property, field);
                if (property.converterClass != null) {
                    converters.put(property, property.converterClass.getDeclaredConstructor().newInstance());
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Entity " + entityInfo.getDbName() + " cannot be read back", e);
        }
        idProperty = id;
    }

    public long put(T entity) {
        return putAll(Collections.singletonList(entity))[0];
    }

    @SafeVarargs
    public final void put(T... entities) {
        putAll(Arrays.asList(entities));
    }

    public void put(Collection<T> entities) {
        putAll(entities);
    }

    private long[] putAll(Collection<T> entities) {
        long[] keys = new long[entities.size()];
        int i = 0;
        synchronized (store.data) {
            store.records(entityInfo); // fails on a closed store
            Cursor<T> cursor = entityInfo.getCursorFactory().createCursor(new Transaction(), Cursor.newHandle(), store);
            try {
                for (T entity : entities) {
                    keys[i++] = cursor.put(entity);
                }
            } finally {
                cursor.close();
            }
        }
        return keys;
    }

    /** The end of a cursor's put: stores the record under key, or under a new key if it is 0. */
    long store(long key, Map<Integer, Object> record) {
        BoxStore.Records records = store.records(entityInfo);
        if (key == 0) {
            key = records.lastKey + 1;
        }
        records.lastKey = Math.max(records.lastKey, key);
        record.put(idProperty.id, key);
        records.byKey.put(key, record);
        return key;
    }

    public T get(long id) {
        synchronized (store.data) {
            Map<Integer, Object> record = store.records(entityInfo).byKey.get(id);
            return record == null ? null : read(record);
        }
    }

    public List<T> getAll() {
        return find(record -> true, null, 0, 0, false);
    }

    public long count() {
        return count(0);
    }

    /** At most maxCount (0: no limit). */
    public long count(long maxCount) {
        synchronized (store.data) {
            long count = store.records(entityInfo).byKey.size();
            return maxCount > 0 ? Math.min(count, maxCount) : count;
        }
    }

    public boolean remove(long id) {
        synchronized (store.data) {
            return store.records(entityInfo).byKey.remove(id) != null;
        }
    }

    public void remove(Collection<T> entities) {
        synchronized (store.data) {
            for (T entity : entities) {
                remove(entityInfo.getIdGetter().getId(entity));
            }
        }
    }

    public void removeAll() {
        synchronized (store.data) {
            store.records(entityInfo).byKey.clear();
        }
    }

    public QueryBuilder<T> query() {
        return new QueryBuilder<>(this);
    }

    public QueryBuilder<T> query(QueryCondition<T> condition) {
        QueryBuilder<T> builder = query();
        condition.apply(builder);
        return builder;
    }

    /**
     * For Query: the objects of the records that match, in key order or in order, from offset, at
     * most limit (0: no limit); with remove, their records are removed.
     */
    public List<T> find(Predicate<Map<Integer, Object>> where, Comparator<Map<Integer, Object>> order,
            long offset, long limit, boolean remove) {
        synchronized (store.data) {
            BoxStore.Records records = store.records(entityInfo);
            List<Map<Integer, Object>> found = new ArrayList<>();
            for (Map<Integer, Object> record : records.byKey.values()) {
                if (where.test(record)) {
                    found.add(record);
                }
            }
            if (order != null) {
                found.sort(order);
            }
            List<T> result = new ArrayList<>();
            for (long i = offset; i < found.size() && (limit == 0 || result.size() < limit); i++) {
                Map<Integer, Object> record = found.get((int) i);
                if (remove) {
                    records.byKey.remove((Long) record.get(idProperty.id));
                }
                result.add(read(record));
            }
            return result;
        }
    }

    private T read(Map<Integer, Object> record) {
        try {
            T entity = constructor.newInstance();
            for (Map.Entry<Property<T>, Field> entry : fields.entrySet()) {
                Property<T> property = entry.getKey();
                Object value = record.get(property.id);
                if (value == null) {
                    continue;
                }
                PropertyConverter<Object, Object> converter = converters.get(property);
                entry.getValue().set(entity, converter != null
                        ? converter.convertToEntityProperty(as(property.type, value))
                        : as(entry.getValue().getType(), value));
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Entity " + entityInfo.getDbName() + " cannot be read back", e);
        }
    }

    /** A stored value as a field of the type: Dates are stored as milliseconds, booleans as 1 or 0. */
    private static Object as(Class<?> type, Object value) {
        if (!(value instanceof Number)) {
            return value;
        }
        Number number = (Number) value;
        if (type == Date.class) {
            return new Date(number.longValue());
        } else if (type == boolean.class || type == Boolean.class) {
            return number.longValue() != 0;
        } else if (type == int.class || type == Integer.class) {
            return number.intValue();
        } else if (type == long.class || type == Long.class) {
            return number.longValue();
        } else if (type == float.class || type == Float.class) {
            return number.floatValue();
        } else if (type == double.class || type == Double.class) {
            return number.doubleValue();
        }
        return value;
    }
}
