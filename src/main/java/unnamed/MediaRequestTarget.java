/*
 * Receives extras, a URI and an int type for a media request, and hands back the resulting
 * MediaRequest.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;

public interface MediaRequestTarget {
    void setExtras(Bundle extras);

    void setUri(Uri uri);

    void setType(int type);

    MediaRequest getRequest();
}
