package unnamed;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

/**
 * This class declares its own itemView, which this constructor never assigns, so it starts null.
 */
public final class ViewHolder extends RecyclerView.ViewHolder {
    public View itemView;

    public ViewHolder(View itemView) {
        super(itemView);
    }
}
