package unnamed;

import android.view.View;

/**
 * This class declares its own itemView, which this constructor never assigns, so it starts null.
 */
public final class ViewHolder extends BaseViewHolder2 {
    public View itemView;

    public ViewHolder(View itemView) {
        super(itemView);
    }
}
