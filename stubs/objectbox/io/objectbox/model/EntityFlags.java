package io.objectbox.model;

/**
 * Pure-Java in-memory stand-in of ObjectBox's EntityFlags, used where ObjectBox's native library is
 * not served (Arm): the flag the model gives every entity (read back through its no-arg
 * constructor, as Box does).
 */
public final class EntityFlags {
    public static final int USE_NO_ARG_CONSTRUCTOR = 1;
}
