package unnamed;

import android.content.Intent;

/**
 * What a tap on the trace id starts: the system's share chooser with the trace id as text.
 */
public final class StartTarget {
    private StartTarget() {
    }

    public static Intent create() {
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, ClientTrace.getTraceId());
        return Intent.createChooser(send, null);
    }
}
