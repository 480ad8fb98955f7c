package io.objectbox;

/**
 * Pure-Java in-memory stand-in of ObjectBox's Transaction, used where ObjectBox's native library is
 * not served (Arm): handed to the generated cursors; Box writes under the store's lock instead.
 */
public class Transaction {
    Transaction() {
    }
}
