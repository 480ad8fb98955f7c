package unnamed;

/** The photo preview's touch mode: none, or pinch zoom. */
public enum ZoomMode {
    NONE,
    ZOOM
}
