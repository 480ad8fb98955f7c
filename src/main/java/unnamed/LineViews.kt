package unnamed

import android.view.View
import android.widget.TextView

/**
 * One time line of a fence page: its row, start, end and duration.
 */
class LineViews(val root: View, val start: TextView, val end: TextView, val duration: TextView)
