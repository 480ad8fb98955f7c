/*
 * Shows one AppBarAction as a row. setAction stores the action as the view's tag, hides the
 * placeholder and reveals the content view. It then sets the icon or avatar, indicators, trailing
 * action icon, title, badge and subtitle from the action's fields. getAction casts that tag back,
 * so setAction must run before it. setOnClickListener only records the listener; onClick passes
 * this row to it, not the child that was clicked.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvolia.my.v3.component.common.WMBadge;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActionItemView extends FrameLayout implements android.view.View.OnClickListener {

    public TextView title;
    public TextView subtitle;
    public View spacer;
    public View primaryIndicator;
    public View secondaryIndicator;
    public CircleImageView avatar;
    public ImageView icon;
    public ImageView actionIcon;
    /**
     * When false, setAction leaves the badge INVISIBLE no matter what the action holds.
     */
    public boolean badgeEnabled;
    public WMBadge badge;
    public View contentView;
    public View extraView;
    public android.view.View.OnClickListener clickListener;
    public SecondaryActionListener secondaryActionListener;
    /**
     * Hidden as soon as an action is bound, and contentView is shown in its place.
     */
    public View placeholderView;

    /**
     * Throws ClassCastException if something other than an AppBarAction was stored with setTag.
     */
    public AppBarAction getAction() {
        return (AppBarAction) (getTag());
    }

    public SecondaryActionListener getSecondaryActionListener() {
        return secondaryActionListener;
    }

    @Override
    public final void onClick(android.view.View view) {
        if (clickListener != null)
            clickListener.onClick(this);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public void setAction(AppBarAction action) {
        // Throws NullPointerException on a null action before any child view is changed, so a
        // failed call leaves the row as it was.
        action.getClass();
        placeholderView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
        // The tag is the only place the bound action is kept, and getAction reads it from there.
        setTag(action);
        if (!TextUtils.isEmpty(null)) {
            icon.setVisibility(View.GONE);
            avatar.setVisibility(View.VISIBLE);
            Context context = getContext();
            if (ImageLoaderHolder.instance == null) {
                ImageLoaderHolder.instance = new ImageLoaderHolder(context.getApplicationContext());
            }
            ImageLoaderHolder player = ImageLoaderHolder.instance;
            Intrinsics.checkNotNull(player);
            player.load(null, avatar, action.iconResId, action.iconResId, null);
        } else if (!TextUtils.isEmpty(null)) {
            avatar.setVisibility(View.VISIBLE);
            icon.setVisibility(View.GONE);
            Context context = getContext();
            if (ImageLoaderHolder.instance == null) {
                ImageLoaderHolder.instance = new ImageLoaderHolder(context.getApplicationContext());
            }
            ImageLoaderHolder player = ImageLoaderHolder.instance;
            Intrinsics.checkNotNull(player);
            player.loadWithFallback(null, avatar, action.iconResId, action.iconResId, null);
        } else {
            // Without an avatar the plain icon is used; an iconResId of 0 means there is no icon,
            // and the icon is then GONE.
            avatar.setVisibility(View.GONE);
            if (action.iconResId != 0) {
                icon.setImageResource(action.iconResId);
                icon.setVisibility(View.VISIBLE);
                // Posted to the icon's message queue, so it runs after setAction returns rather
                // than inline.
                this.icon.post(new TaskRunner2(this, 1));
            } else {
                icon.setVisibility(View.GONE);
            }
        }

        // 0 is View.VISIBLE, and the avatar and icon are checked after the branches above have set
        // them.
        boolean iconOrAvatarVisible = icon.getVisibility() == 0 || avatar.getVisibility() == 0;
        // At most one indicator shows, and only when showIndicator is set. For example, icon
        // visible and showIndicator true gives primary GONE (8) and secondary VISIBLE; with no
        // icon or avatar the primary one shows instead.
        primaryIndicator.setVisibility((!iconOrAvatarVisible && action.showIndicator) ? 0 : 8);
        secondaryIndicator.setVisibility((iconOrAvatarVisible && action.showIndicator) ? 0 : 8);
        // An actionIconResId of 0 hides the trailing icon instead of loading resource 0.
        if (action.actionIconResId != 0) {
            actionIcon.setImageResource(action.actionIconResId);
            actionIcon.setVisibility(View.VISIBLE);
        } else {
            actionIcon.setVisibility(View.GONE);
        }
        title.setText(action.title);
        if (badgeEnabled) {
            if (!TextUtils.isEmpty(null)) {
                throw null;
            }

            if (!TextUtils.isEmpty(null)) {
                WMBadge wmBadge = badge;
                if (!TextUtils.isEmpty(null)) {
                    throw null;
                }

                wmBadge.setBadge(null);
                badge.setVisibility(View.VISIBLE);
                badge.invalidate();
            } else {
                // INVISIBLE rather than GONE, so the badge keeps its space and the row's layout
                // does not shift.
                badge.setVisibility(View.INVISIBLE);
            }
        } else {
            badge.setVisibility(View.INVISIBLE);
        }
        if (TextUtils.isEmpty(null)) {
            subtitle.setVisibility(View.GONE);
        } else {
            subtitle.setText(null);
            subtitle.setVisibility(View.VISIBLE);
        }
        // The spacer is hidden on every bind, whatever the action holds.
        spacer.setVisibility(View.GONE);
    }

    @Override
    public void setOnClickListener(android.view.View.OnClickListener listener) {
        clickListener = listener;
    }

    public void setSecondaryActionListener(SecondaryActionListener listener) {
        secondaryActionListener = listener;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Passes the selected state on to the content view so that its state-based drawables
        // follow the row.
        contentView.setSelected(selected);
    }

    public void setSubviewIndicator(boolean visible) {
    }

    public ActionItemView(Context context) {
        super(context);
    }
}
