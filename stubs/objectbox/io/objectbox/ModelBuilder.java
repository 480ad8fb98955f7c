package io.objectbox;

import java.nio.charset.StandardCharsets;

/**
 * Pure-Java in-memory stand-in of ObjectBox's ModelBuilder, used where ObjectBox's native library is
 * not served (Arm): the generated MyObjectBox describes the stored model with it. The model it
 * builds is a line per entity, "name entityId property:propertyId ...", against which BoxStore
 * checks the entities' *_ classes. Uids, flags and index ids are not kept: nothing is stored on disk.
 */
public class ModelBuilder {
    private final StringBuilder model = new StringBuilder();

    public EntityBuilder entity(String name) {
        return new EntityBuilder(name);
    }

    public ModelBuilder lastEntityId(int id, long uid) {
        return this;
    }

    public ModelBuilder lastIndexId(int id, long uid) {
        return this;
    }

    public ModelBuilder lastRelationId(int id, long uid) {
        return this;
    }

    public byte[] build() {
        return model.toString().getBytes(StandardCharsets.UTF_8);
    }

    public class EntityBuilder {
        private final StringBuilder line;

        EntityBuilder(String name) {
            line = new StringBuilder(name);
        }

        public EntityBuilder id(int id, long uid) {
            line.append(' ').append(id);
            return this;
        }

        public EntityBuilder lastPropertyId(int id, long uid) {
            return this;
        }

        public EntityBuilder flags(int flags) {
            return this;
        }

        public PropertyBuilder property(String name, int type) {
            return new PropertyBuilder(this, name);
        }

        public ModelBuilder entityDone() {
            model.append(line).append('\n');
            return ModelBuilder.this;
        }
    }

    public class PropertyBuilder {
        private final EntityBuilder entity;
        private final String name;

        PropertyBuilder(EntityBuilder entity, String name) {
            this.entity = entity;
            this.name = name;
        }

        public PropertyBuilder id(int id, long uid) {
            entity.line.append(' ').append(name).append(':').append(id);
            return this;
        }

        public PropertyBuilder flags(int flags) {
            return this;
        }

        public PropertyBuilder indexId(int id, long uid) {
            return this;
        }
    }
}
