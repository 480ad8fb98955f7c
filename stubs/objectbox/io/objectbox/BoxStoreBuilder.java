package io.objectbox;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Pure-Java in-memory stand-in of ObjectBox's BoxStoreBuilder, used where ObjectBox's native library
 * is not served (Arm): opens a BoxStore for the entities the generated MyObjectBox gives,
 * in a directory (the app's files/objectbox/objectbox with androidContext, as ObjectBox's own).
 */
public class BoxStoreBuilder {
    private final List<EntityInfo<?>> entities = new ArrayList<>();
    private File directory;

    public BoxStoreBuilder(byte[] model) {
    }

    public void entity(EntityInfo<?> entityInfo) {
        entities.add(entityInfo);
    }

    public BoxStoreBuilder directory(File directory) {
        this.directory = directory;
        return this;
    }

    public BoxStoreBuilder androidContext(Context context) {
        directory = new File(context.getFilesDir(), "objectbox/objectbox");
        return this;
    }

    public BoxStore build() {
        return new BoxStore(directory != null ? directory : new File("objectbox"), entities);
    }
}
