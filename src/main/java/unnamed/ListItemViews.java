/*
 * Holds a layout's views, all supplied through one long constructor, with no lookups or logic of
 * its own. Each constructor parameter is stored in exactly one field, but most parameter names
 * differ from their field names. The binding is therefore fixed by argument position alone.
 */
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
 * The settings screen's binding (fragment_settings_new): its views as final fields. They are
 * assigned once in the constructor and never replaced.
 */
public final class ListItemViews {
   /**
    * Root LinearLayout, taken from the first constructor argument.
    */
   public final LinearLayout root;
   public final CircleImageView iconAvatar;
   public final ImageView iconView;
   public final TextView scanproviderValue;
   public final TextView systemPermissions;
   public final TextView teamsCount;
   public final View startSwitchSeparator;
   /**
    * There are three SwitchCompat fields: startSwitch, notificationSound and notificationVibrate.
    * Only their names tell them apart.
    */
   public final SwitchCompat startSwitch;
   public final ProgressBar progressBar;
   public final View highlight;
   public final View separatorTop;
   public final View separatorMiddle;
   public final View separatorBottom;
   public final FrameLayout scanProvider;
   public final FrameLayout showMode;
   public final View divider;
   public final View ignoreBatterySeparator;
   public final View selectionView;
   public final ConstraintLayout methodView;
   public final ConstraintLayout exitAccount;
   public final ConstraintLayout refreshFences;
   public final ConstraintLayout pointsView;
   public final TextView notificationEnterTest;
   public final TextView clientTraceIdValue;
   public final TextView ignoreBattery;
   public final TextView showModeValue;
   public final TextView label1;
   public final TextView notificationExitTest;
   public final TextView methodInfo;
   public final TextView pointsInfo;
   public final TextView themeValue;
   public final TextView versionValue;
   public final TextView wmidTop;
   public final SwitchCompat notificationSound;
   public final SwitchCompat notificationVibrate;
   public final FrameLayout interval;
   public final FrameLayout theme;

   /**
    * Callers must pass views in exactly this order. Swapping two views of the same type still
    * compiles and binds the wrong view. For example, the third argument, named titleText, becomes
    * clientTraceIdValue, and the sixth, nameText, becomes ignoreBattery.
    */
   public ListItemViews(LinearLayout root, View divider, TextView titleText, ConstraintLayout content, CircleImageView avatar, TextView nameText, View overlay, FrameLayout badgeContainer, TextView timeText, TextView amountText, ConstraintLayout headerLayout, TextView statusText, TextView dateText, SwitchCompat primarySwitch, SwitchCompat secondarySwitch, TextView counterText, ConstraintLayout footer, ProgressBar progressBar, ConstraintLayout actionLayout, ImageView iconView, FrameLayout frame, TextView labelText, View separatorTop, View separatorMiddle, View separatorBottom, View highlight, View selectionView, FrameLayout secondaryFrame, TextView secondaryText, SwitchCompat toggle, View spacer, TextView valueText, TextView valueLabel, FrameLayout infoFrame, TextView infoText, TextView infoValue, TextView infoNote) {
      this.root = root;
      this.divider = divider;
      // The first TextView parameter lands in clientTraceIdValue despite its name.
      this.clientTraceIdValue = titleText;
      this.exitAccount = content;
      this.iconAvatar = avatar;
      this.ignoreBattery = nameText;
      this.ignoreBatterySeparator = overlay;
      this.interval = badgeContainer;
      this.label1 = timeText;
      this.methodInfo = amountText;
      this.methodView = headerLayout;
      this.notificationEnterTest = statusText;
      this.notificationExitTest = dateText;
      // The first two switch parameters feed notificationSound and notificationVibrate; the later
      // toggle parameter becomes startSwitch.
      this.notificationSound = primarySwitch;
      this.notificationVibrate = secondarySwitch;
      this.pointsInfo = counterText;
      this.pointsView = footer;
      this.progressBar = progressBar;
      this.refreshFences = actionLayout;
      this.iconView = iconView;
      // The frame and labelText pair maps to scanProvider and scanproviderValue.
      this.scanProvider = frame;
      this.scanproviderValue = labelText;
      this.separatorTop = separatorTop;
      this.separatorMiddle = separatorMiddle;
      this.separatorBottom = separatorBottom;
      this.highlight = highlight;
      this.selectionView = selectionView;
      this.showMode = secondaryFrame;
      this.showModeValue = secondaryText;
      this.startSwitch = toggle;
      this.startSwitchSeparator = spacer;
      // valueText and valueLabel map to systemPermissions and teamsCount.
      this.systemPermissions = valueText;
      this.teamsCount = valueLabel;
      // The four trailing info views map in order to theme, themeValue, versionValue and wmidTop.
      this.theme = infoFrame;
      this.themeValue = infoText;
      this.versionValue = infoValue;
      this.wmidTop = infoNote;
   }
}
