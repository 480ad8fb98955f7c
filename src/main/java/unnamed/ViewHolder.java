package unnamed;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

/**
 * This class declares its own itemView, which this constructor assigns from its argument.
 */
public final class ViewHolder extends RecyclerView.ViewHolder {
    public View itemView;

    public ViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
    }
}
