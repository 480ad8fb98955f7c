/*
 * Builds an app-bar button that inflates its own layout, shows either an icon or an underlined
 * title, carries an optional count or text badge, and forwards clicks. The two-argument
 * constructor inflates getButtonLayoutResource(), binds the child views and hides both separators.
 * The one-argument constructor does none of this, so every view field stays null there. setAction
 * stores the action as the view tag, and getAction casts it back. Taps on the container or the
 * title reach onClick, which hands this button to the listener set through setOnClickListener.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;

import com.zalvolia.geo.R;
import com.zalvolia.my.components.image.WMImageView;
import com.zalvolia.my.v3.component.common.WMBadge;

public class AppBarButton extends FrameLayout implements View.OnClickListener {
   public TextView titleText;
   public WMImageView iconView;
   public WMBadge badge;
   public View.OnClickListener clickListener;
   public int iconResource;
   public View container;
   public View separatorLeft;
   public View separatorRight;
   public View spacerLeft;
   public View spacerRight;
   public View badgeRoot;

   public AppBarButton(Context context) {
      super(context);
   }

   public AppBarButton(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.iconResource = 0;
      LayoutInflater inflater = (LayoutInflater)this.getContext().getSystemService("layout_inflater");
      // The layout id comes from an overridable method, so a subclass can supply another layout.
      // That layout must still contain the container and both separators, because they are used
      // without null checks.
      int layout = this.getButtonLayoutResource();
      // Attaching to this (true) makes the inflated views children of the button, so bindViews can
      // find them right after.
      inflater.inflate(layout, this, true);
      this.bindViews();
      this.hideSeparators();
   }

   public void bindViews() {
      this.container = this.findViewById(R.id.view_appbar_button_container);
      this.separatorLeft = this.findViewById(R.id.view_appbar_button_separator_left);
      this.separatorRight = this.findViewById(R.id.view_appbar_button_separator_right);
      this.spacerLeft = this.findViewById(R.id.view_appbar_button_widespring_left);
      this.spacerRight = this.findViewById(R.id.view_appbar_button_widespring_right);
      this.iconView = (WMImageView)this.findViewById(R.id.view_appbar_button_icon);
      this.titleText = (TextView)this.findViewById(R.id.view_appbar_button_text);
      this.container.setOnClickListener(this);
      // The badge views are looked up inside the container and may be absent, which is why
      // updateBadge and setBadgeText check both for null first.
      this.badge = (WMBadge)this.container.findViewById(R.id.view_button_badge);
      this.badgeRoot = this.container.findViewById(R.id.view_button_badge_root);
      // The title view is optional in the layout, so it only gets a click listener when it exists.
      View text = this.titleText;
      if (text != null) {
         text.setOnClickListener(this);
      }

   }

   /**
    * A count above zero shows the badge root and sets the number; zero or a negative count hides
    * it. scaleWithChanges is inverted into setIgnoreScaleChanges, so true lets the badge follow
    * scale changes. If either badge view is missing, nothing happens.
    */
   public void updateBadge(int count, boolean scaleWithChanges) {
      View root = this.badgeRoot;
      if (root != null && this.badge != null) {
         if (count > 0) {
            root.setVisibility(View.VISIBLE);
            this.badge.setBadge(count);
            this.badge.setIgnoreScaleChanges(!scaleWithChanges);
         } else {
            root.setVisibility(View.GONE);
         }

         // Runs in both branches, so the badge redraws after any change.
         this.badge.invalidate();
      }

   }

   /**
    * Records resId so getIconResourceId can report it; setIcon with a bitmap resets the record to
    * 0.
    */
   public final void applyIconResource(int resId) {
      this.iconView.setScaleType(ImageView.ScaleType.CENTER);
      this.iconResource = resId;
      this.iconView.setImageResource(resId);
   }

   public final void hideSeparators() {
      this.separatorLeft.setVisibility(View.GONE);
      this.separatorRight.setVisibility(View.GONE);
   }

   public AppBarAction getAction() {
      return (AppBarAction)this.getTag();
   }

   public ImageView getButtonIconObject() {
      return this.iconView;
   }

   public int getIconResourceId() {
      return this.iconResource;
   }

   public int getButtonLayoutResource() {
      return R.layout.view_appbar_button;
   }

   @Override
   public final void onClick(View view) {
      // The listener receives this button rather than the tapped child, so handlers see the same
      // source for the container and the title.
      View.OnClickListener listener = this.clickListener;
      if (listener != null) {
         listener.onClick(this);
      }

   }

   /**
    * The action must be non-null. Its icon is applied first, so the icon view holds the image even
    * when the title is shown instead.
    */
   public void setAction(AppBarAction action) {
      this.setTag(action);
      this.applyIconResource(action.iconResId);
      String text = action.title;
      if (text != null) {
         // The uppercased copy only decides emptiness; the text shown below is lowercased, so a
         // title "Map" becomes "MAP" here and is displayed as "map".
         text = text.toUpperCase();
      }

      if (this.titleText != null) {
         // A null or empty title leaves the icon alone on screen. Otherwise the icon view is
         // hidden and the same icon is drawn as the title's left compound drawable.
         if (TextUtils.isEmpty(text)) {
            this.titleText.setVisibility(View.GONE);
            this.iconView.setVisibility(View.VISIBLE);
         } else {
            this.titleText.setText(("" + text).toLowerCase());
            this.titleText.setVisibility(View.VISIBLE);
            this.titleText.setCompoundDrawablesWithIntrinsicBounds(action.iconResId, 0, 0, 0);
            TextView textView = this.titleText;
            // 8 is the underline paint flag
            textView.setPaintFlags(textView.getPaintFlags() | 8);
            this.iconView.setVisibility(View.GONE);
         }
      }

   }

   /**
    * Unlike setAction, this shows the text uppercased, so "edit" becomes "EDIT". Null or empty
    * text hides the title and shows the icon. titleText must exist, since it is used unchecked.
    */
   public void setText(String text) {
      this.titleText.setText(TextUtils.isEmpty(text) ? "" : text.toUpperCase());
      this.titleText.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
      this.iconView.setVisibility(!TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
      TextView textView = this.titleText;
      textView.setPaintFlags(textView.getPaintFlags() | 8);
   }

   @Override
   public void setEnabled(boolean enabled) {
      super.setEnabled(enabled);
      this.container.setEnabled(enabled);
   }

   @Override
   public void setOnClickListener(View.OnClickListener listener) {
      this.clickListener = listener;
   }

   public void setBadgeCount(int count) {
      this.updateBadge(count, true);
   }

   /**
    * Only records the id; the displayed image is not changed.
    */
   public void setIconResourceId(int resId) {
      this.iconResource = resId;
   }

   public void setIcon(Bitmap bitmap) {
      this.iconView.setScaleType(ImageView.ScaleType.CENTER);
      this.iconView.setImageBitmap(bitmap);
      this.iconResource = 0;
   }

   public void setIconTint(int color) {
      ImageViewCompat.setImageTintList(this.iconView, ColorStateList.valueOf(color));
   }

   /**
    * Text counterpart of updateBadge: null or empty text hides the root. Unlike updateBadge, it
    * neither invalidates the badge nor changes its scale handling.
    */
   public void setBadgeText(String text) {
      if (this.badgeRoot != null && this.badge != null) {
         if (TextUtils.isEmpty(text)) {
            this.badgeRoot.setVisibility(View.GONE);
         } else {
            this.badgeRoot.setVisibility(View.VISIBLE);
            this.badge.setBadge(text);
         }
      }
   }
}
