package unnamed;

/**
 * What a MasterHeader reports its clicks to (an AppBarHolder, whose AppBar passes them on).
 */
public interface MasterHeaderListener {
}
