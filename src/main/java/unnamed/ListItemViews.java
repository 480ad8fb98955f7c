package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds the views of one list row as final fields. They are assigned once in the constructor and
 * never replaced.
 */
public final class ListItemViews {
   public final LinearLayout root;
   public final CircleImageView avatar;
   public final ImageView iconView;
   public final TextView labelText;
   public final TextView valueText;
   public final TextView valueLabel;
   public final View spacer;
   /**
    * There are three SwitchCompat fields: toggle, primarySwitch and secondarySwitch. Only their
    * names tell them apart.
    */
   public final SwitchCompat toggle;
   public final ProgressBar progressBar;
   public final View highlight;
   public final View separatorTop;
   public final View separatorMiddle;
   public final View separatorBottom;
   public final FrameLayout frame;
   public final FrameLayout secondaryFrame;
   public final View divider;
   public final View overlay;
   public final View selectionView;
   public final ConstraintLayout headerLayout;
   public final ConstraintLayout content;
   public final ConstraintLayout actionLayout;
   public final ConstraintLayout footer;
   public final TextView statusText;
   public final TextView titleText;
   public final TextView nameText;
   public final TextView secondaryText;
   public final TextView timeText;
   public final TextView dateText;
   public final TextView amountText;
   public final TextView counterText;
   public final TextView infoText;
   public final TextView infoValue;
   public final TextView infoNote;
   public final SwitchCompat primarySwitch;
   public final SwitchCompat secondarySwitch;
   public final FrameLayout badgeContainer;
   public final FrameLayout infoFrame;

   /**
    * The parameters follow a different order than the field declarations. Many neighbouring
    * parameters share a type, such as TextView, View or SwitchCompat, so passing two in swapped
    * positions still compiles and binds the wrong view. Keep call sites in step with this exact
    * order.
    */
   public ListItemViews(LinearLayout root, View divider, TextView titleText, ConstraintLayout content, CircleImageView avatar, TextView nameText, View overlay, FrameLayout badgeContainer, TextView timeText, TextView amountText, ConstraintLayout headerLayout, TextView statusText, TextView dateText, SwitchCompat primarySwitch, SwitchCompat secondarySwitch, TextView counterText, ConstraintLayout footer, ProgressBar progressBar, ConstraintLayout actionLayout, ImageView iconView, FrameLayout frame, TextView labelText, View separatorTop, View separatorMiddle, View separatorBottom, View highlight, View selectionView, FrameLayout secondaryFrame, TextView secondaryText, SwitchCompat toggle, View spacer, TextView valueText, TextView valueLabel, FrameLayout infoFrame, TextView infoText, TextView infoValue, TextView infoNote) {
      // No argument is checked here. A null is stored as it is and only fails when the field is
      // first used.
      this.root = root;
      this.divider = divider;
      this.titleText = titleText;
      this.content = content;
      this.avatar = avatar;
      this.nameText = nameText;
      this.overlay = overlay;
      this.badgeContainer = badgeContainer;
      this.timeText = timeText;
      this.amountText = amountText;
      this.headerLayout = headerLayout;
      this.statusText = statusText;
      this.dateText = dateText;
      this.primarySwitch = primarySwitch;
      this.secondarySwitch = secondarySwitch;
      this.counterText = counterText;
      this.footer = footer;
      this.progressBar = progressBar;
      this.actionLayout = actionLayout;
      this.iconView = iconView;
      this.frame = frame;
      this.labelText = labelText;
      this.separatorTop = separatorTop;
      this.separatorMiddle = separatorMiddle;
      this.separatorBottom = separatorBottom;
      this.highlight = highlight;
      this.selectionView = selectionView;
      this.secondaryFrame = secondaryFrame;
      this.secondaryText = secondaryText;
      this.toggle = toggle;
      this.spacer = spacer;
      this.valueText = valueText;
      this.valueLabel = valueLabel;
      this.infoFrame = infoFrame;
      this.infoText = infoText;
      this.infoValue = infoValue;
      this.infoNote = infoNote;
   }
}
