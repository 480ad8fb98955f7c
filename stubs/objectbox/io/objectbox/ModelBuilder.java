package io.objectbox;

/**
 * Pure-Java in-memory stand-in of ObjectBox's ModelBuilder, used where ObjectBox's native library is
 * not served (Arm): the generated MyObjectBox describes the stored model with it. Nothing of it is
 * kept: the in-memory store reads its entities from their *_ classes, and nothing is stored on disk.
 */
public class ModelBuilder {
    public EntityBuilder entity(String name) {
        return new EntityBuilder();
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
        return new byte[0];
    }

    public class EntityBuilder {
        public EntityBuilder id(int id, long uid) {
            return this;
        }

        public EntityBuilder lastPropertyId(int id, long uid) {
            return this;
        }

        public EntityBuilder flags(int flags) {
            return this;
        }

        public PropertyBuilder property(String name, int type) {
            return new PropertyBuilder();
        }

        public ModelBuilder entityDone() {
            return ModelBuilder.this;
        }
    }

    public class PropertyBuilder {
        public PropertyBuilder id(int id, long uid) {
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
