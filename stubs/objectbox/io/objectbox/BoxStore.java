package io.objectbox;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Pure-Java in-memory stand-in of ObjectBox's BoxStore, used where ObjectBox's native library is not
 * served (Arm). Nothing is written to disk: each directory's records live in memory for the JVM's
 * (the class loader's) life, so a store opened again for a directory finds what was put before it
 * was closed, until deleteAllFiles. A record is a map of property id to stored value (the values the
 * generated cursor hands over, the key under the id property's id); one lock per directory.
 */
public class BoxStore {
    /** Directory -> entity name -> records. */
    private static final Map<String, Map<String, Records>> DIRECTORIES = new HashMap<>();
    private static final Set<String> OPEN = new HashSet<>();

    /** This directory's records by entity name; also the lock of every read and write. */
    final Map<String, Records> data;
    private final String directory;
    private final Map<Class<?>, Box<?>> boxes = new HashMap<>();
    private volatile boolean closed;

    static final class Records {
        final TreeMap<Long, Map<Integer, Object>> byKey = new TreeMap<>();
        /** Keys are not used again after a remove. */
        long lastKey;
    }

    BoxStore(File directory, List<EntityInfo<?>> entities) {
        this.directory = directory.getAbsoluteFile().toPath().normalize().toString();
        for (EntityInfo<?> entityInfo : entities) {
            boxes.put(entityInfo.getEntityClass(), new Box<>(this, entityInfo));
        }
        synchronized (DIRECTORIES) {
            if (!OPEN.add(this.directory)) {
                throw new IllegalStateException("Another BoxStore is still open for this directory: " + this.directory);
            }
            data = DIRECTORIES.computeIfAbsent(this.directory, d -> new HashMap<>());
        }
        synchronized (data) {
            for (EntityInfo<?> entityInfo : entities) {
                data.computeIfAbsent(entityInfo.getDbName(), name -> new Records());
            }
        }
    }

    @SuppressWarnings("unchecked")
    public <T> Box<T> boxFor(Class<T> entityClass) {
        Box<T> box = (Box<T>) boxes.get(entityClass);
        if (box == null) {
            throw new IllegalArgumentException(entityClass + " is not a known entity");
        }
        return box;
    }

    /** The entity's records; the caller holds the lock (data). */
    Records records(EntityInfo<?> entityInfo) {
        if (closed) {
            throw new IllegalStateException("Store is closed");
        }
        return data.get(entityInfo.getDbName());
    }

    public void removeAllObjects() {
        synchronized (data) {
            for (Box<?> box : boxes.values()) {
                box.removeAll();
            }
        }
    }

    public void close() {
        synchronized (DIRECTORIES) {
            if (!closed) {
                closed = true;
                OPEN.remove(directory);
            }
        }
    }

    /** Forgets the directory's records; the store must be closed. */
    public static boolean deleteAllFiles(File objectStoreDirectory) {
        String directory = objectStoreDirectory.getAbsoluteFile().toPath().normalize().toString();
        synchronized (DIRECTORIES) {
            if (OPEN.contains(directory)) {
                throw new IllegalStateException("Cannot delete files: store is still open");
            }
            DIRECTORIES.remove(directory);
        }
        return true;
    }
}
