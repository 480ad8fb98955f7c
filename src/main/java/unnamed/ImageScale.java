package unnamed;

/**
 * How ImageLoaderHolder fits a loaded image into its view.
 */
public enum ImageScale {
    CenterInside,
    FitCenter
}
