/*
 * Wraps a view that is passed in and adds no fields of its own.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class FenceMoreViewHolder(view: View) : RecyclerView.ViewHolder(view)
