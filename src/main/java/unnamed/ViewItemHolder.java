/*
 * A BaseHolder subclass that declares no members of its own.
 */
package unnamed;

public final class ViewItemHolder extends BaseHolder {
}
