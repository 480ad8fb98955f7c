package unnamed;

/** What MediaConfirmationActivity previews a file as, by its MIME type. */
public enum MediaKind {
    Binary,
    Image,
    Video,
    Text
}
