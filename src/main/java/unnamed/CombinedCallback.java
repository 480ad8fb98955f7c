/*
 * Combines the primary and secondary callback interfaces into one type, adding no members of its
 * own.
 */
package unnamed;

public interface CombinedCallback extends PrimaryCallback, SecondaryCallback {}
