package unnamed;

/**
 * How BeepPlayer fits a loaded image into its view.
 */
public enum ImageScale {
    CenterInside,
    FitCenter
}
