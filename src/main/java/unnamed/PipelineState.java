/*
 * Mutable state for building a camera capture setup: an insertion-ordered set of unique keys,
 * input and output lists, an input configuration, capture settings, and completed and pending
 * lists.
 */
package unnamed;

import android.hardware.camera2.params.InputConfiguration;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public abstract class PipelineState {
    public final LinkedHashSet uniqueKeys = new LinkedHashSet();
    public InputConfiguration inputConfiguration;

    public final ArrayList inputs = new ArrayList();
    public final ArrayList outputs = new ArrayList();
    public final CaptureSettings lock = new CaptureSettings();

    public final ArrayList completed = new ArrayList();
    public final ArrayList pending = new ArrayList();
}
