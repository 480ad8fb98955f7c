package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;

/**
 * A photo taken on the photo screen: its bitmap, its file (metadata) or uri, the rotation still to
 * apply (state - codePoint) and position 0 when it must still be turned over (both axes).
 */
public final class EmojiCompatState {
    public Bitmap bitmap;
    public File metadata;
    public Uri uri;
    public int state;
    public int codePoint;
    public int position;
}
