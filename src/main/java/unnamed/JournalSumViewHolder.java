/*
 * Holds one journal sum row: it inflates list_item_journal_sum_line without attaching it, since
 * RecyclerView adds item views itself. It keeps the three cell TextViews, plus the shared date
 * format and ColorPalette, for binding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvolia.geo.R;

import java.text.SimpleDateFormat;

public final class JournalSumViewHolder extends RecyclerView.ViewHolder {
   public final SimpleDateFormat dateFormat;
   public final TextView cell1Text;
   public final TextView cell2Text;
   public final TextView cell3Text;
   public final ColorPalette clickHandler;

   public JournalSumViewHolder(LayoutInflater inflater, ViewGroup group, SimpleDateFormat format, ColorPalette palette) {
      super(inflater.inflate(R.layout.list_item_journal_sum_line, group, false));
      this.dateFormat = format;
      this.clickHandler = palette;
      this.cell1Text = (TextView)this.itemView.findViewById(R.id.cell1);
      this.cell2Text = (TextView)this.itemView.findViewById(R.id.cell2);
      this.cell3Text = (TextView)this.itemView.findViewById(R.id.cell3);
   }
}
