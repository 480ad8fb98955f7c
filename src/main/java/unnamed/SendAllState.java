package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The views of fragment_point that PointFragment keeps: the root, the show_on_map row (nameInput),
 * the table of label/value rows (tidInput) and the divider above the show_on_map row.
 */
public final class SendAllState {
    public final LinearLayout root;
    public final ConstraintLayout nameInput;
    public final LinearLayout tidInput;
    public final View divider;

    public SendAllState(LinearLayout root, ConstraintLayout nameInput, LinearLayout tidInput, View divider) {
        this.root = root;
        this.nameInput = nameInput;
        this.tidInput = tidInput;
        this.divider = divider;
    }
}
