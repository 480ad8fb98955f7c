package unnamed;

/** What decoding a photo applies besides a resize: a mirror (with the scale), a mirror and a turn, a turn, nothing. */
public enum BitmapTransform {
    Scale,
    ScaleAndRotate,
    Rotate,
    None
}
