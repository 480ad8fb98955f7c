package unnamed;

/** How VideoPlayerView fits the video; the order is the one its setResizeMode switches on. */
public enum ResizeMode {
    Fit, FixedWidth, FixedHeight, Fill, Zoom
}
