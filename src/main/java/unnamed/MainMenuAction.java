package unnamed;

/**
 * The main screen's app bar actions (AppBarAction ids).
 */
public enum MainMenuAction {
    Settings,
    UnAuthorize,
    Recalc
}
