/*
 * Header block built from an inflated layout: a title with a suffix, up to three subtitle lines, a
 * detail line, a letter, masked or maskless icon, and two action buttons. The constructor finds
 * each child view and gives each tappable child a MasterHeaderClickListener with its own selector
 * from 0 to 8. The setters fill these views and switch their visibility, hiding most text views
 * when they are given empty text. notifyListeners forwards a selector to every listener registered
 * on the app bar reached through masterHeaderListener.
 */
package com.zalvolia.my.components.items;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import com.zalvolia.geo.R;

import java.util.ArrayList;

import unnamed.AppBarAction;
import unnamed.AppBarHolder;
import unnamed.Listener;
import unnamed.MasterHeaderClickListener;
import unnamed.MasterHeaderListener;

public class MasterHeader extends FrameLayout {
    public final boolean	          		listenersEnabled = true;
    
    /**
     * The view fields are assigned once in the constructor from the inflated layout and are never
     * reassigned.
     */
    public final TextView    				titleView;
    public final TextView    				titleSuffixView;
    public final TextView	  				subtitleView;
    public final TextView    				subtitleSecondaryView;
    public final TextView    				subtitleExtraView;
    public final TextView	  				iconTextView;
    public final ImageView 				iconImageView;
    public final ImageView 				iconMasklessImageView;
    public final Button	  				primaryButton;
    public final Button	  				secondaryButton;
    public final View   					subtitleRoot;
    public final View   					iconsRoot;
    public final View   					noIconsRoot;
    public final TextView    				detailExtraView;
    public final View		  				masterHeaderRoot;
        
	/**
	 * notifyListeners casts this to AppBarHolder, so a listener of any other type makes that
	 * method throw ClassCastException.
	 */
	public MasterHeaderListener	  		masterHeaderListener;
	
	public MasterHeader(Context context, AttributeSet attrs) {
		super(context, attrs);

		new Handler();

		// initialize view
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// attachToRoot is true, so the layout's children become children of this view and the
		// findViewById lookups below can find them; the inflation must come first.
		inflater.inflate(R.layout.view_masterheader, this, true);

	    masterHeaderRoot = findViewById(R.id.master_header_root);
	    
	    subtitleRoot = findViewById(R.id.masterSubtitleRoot);
	    LinearLayout buttonsRoot = (LinearLayout)findViewById(R.id.master_header_buttons_root);
	    iconsRoot = findViewById(R.id.iconsRoot);
	    noIconsRoot = findViewById(R.id.noIconsRoot);

	    LinearLayout buttonsRootStub = (LinearLayout)findViewById(R.id.master_header_nobuttons_stub);
		
		titleView = (TextView)findViewById(R.id.masterTitle);
		titleSuffixView = (TextView)findViewById(R.id.masterTitleSuffix);
		subtitleView = (TextView)findViewById(R.id.masterSubtitle);
		subtitleSecondaryView = (TextView)findViewById(R.id.masterSubtitle2);
		subtitleExtraView = (TextView)findViewById(R.id.masterSubtitleExtra);
		iconTextView = (TextView)findViewById(R.id.iconText);
        iconImageView = (ImageView)findViewById(R.id.iconImage);
        iconMasklessImageView = (ImageView)findViewById(R.id.iconMasklessImage);
        primaryButton = (Button)findViewById(R.id.btnAction1);
        secondaryButton = (Button)findViewById(R.id.btnAction2);
        detailExtraView = (TextView)findViewById(R.id.masterDetailExtra);
        
        // Selectors by view: title 0, subtitle 1, secondary subtitle 2, extra subtitle 3, letter
        // icon 4, image icon 5, maskless icon 6, primary button 7, secondary button 8.
        titleView.setOnClickListener(new MasterHeaderClickListener(this, 0));
        subtitleView.setOnClickListener(new MasterHeaderClickListener(this, 1));
        subtitleSecondaryView.setOnClickListener(new MasterHeaderClickListener(this, 2));
        subtitleExtraView.setOnClickListener(new MasterHeaderClickListener(this, 3));
        iconTextView.setOnClickListener(new MasterHeaderClickListener(this, 4));
        iconImageView.setOnClickListener(new MasterHeaderClickListener(this, 5));
        iconMasklessImageView.setOnClickListener(new MasterHeaderClickListener(this, 6));
        primaryButton.setOnClickListener(new MasterHeaderClickListener(this, 7));
        secondaryButton.setOnClickListener(new MasterHeaderClickListener(this, 8));
    }
	
	/**
	 * A null button is ignored and a null action hides the button. Otherwise the title is
	 * upper-cased with the default locale, so "Send" becomes "SEND", and a null or empty title
	 * shows no text. The action is stored as the button's tag.
	 */
	public static void bindActionButton(Button button, final AppBarAction action) {
		if (null != button) {
			if (null != action) {
				button.setText(TextUtils.isEmpty(action.title) ? "" : action.title.toUpperCase());
				button.setTag(action);
				button.setVisibility(VISIBLE);
			} else {
				button.setVisibility(GONE);
			}
		}
	}
	

    
    /**
     * Walks holder.appBar.eventsListeners in list order and passes the same selector to each
     * listener. When masterHeaderListener is null, nothing happens.
     */
    public final void notifyListeners(final int buttonSelector) {
        if (!listenersEnabled) {
            return;
        }
        if (null != masterHeaderListener) {
        	AppBarHolder holder = (AppBarHolder) masterHeaderListener;
        	for (Listener listener : (ArrayList<Listener>) holder.appBar.eventsListeners) {
        		listener.onMasterHeaderClicked(buttonSelector);
        	}
        }
    }	
    
    
    // === PUBLIC SETTERS
    //
    
    public MasterHeaderListener getMasterHeaderListener() {
		return masterHeaderListener;
	}
    
    public View getPrimaryButtonView() {
    	return primaryButton;
    }
    
    public View getSecondaryButtonView() {
    	return secondaryButton;
    }
    
    public TextView getSubtitleExtraView() {
		return subtitleExtraView;
	}

    /**
     * Устанавливаем картинку, убираем буквенную иконку и иконку без маски
     */
    public void setImageIcon(int resourceIconId) {
    	// Only a positive id shows the icon area. Zero or a negative id swaps to the no-icon area
    	// and leaves the image views as they were.
    	if (resourceIconId > 0) {
    		iconsRoot.setVisibility(VISIBLE);
    		noIconsRoot.setVisibility(GONE);
        	// image icon
    		iconImageView.setImageResource(resourceIconId);
    		iconImageView.setVisibility(VISIBLE);
    		// remove text icon
    		iconTextView.setVisibility(GONE);
    		// remove image icon without mask
    		iconMasklessImageView.setVisibility(GONE);
    	} else {
    		iconsRoot.setVisibility(GONE);
    		noIconsRoot.setVisibility(VISIBLE);
    	}
	}

    /**
     * Устанавливаем картинку, убираем буквенную иконку и обычную иконку
     */
    public void setImageIconWithoutMask(int resourceIconId) {
    	// image icon
    	iconMasklessImageView.setImageResource(resourceIconId);
    	// Unlike setImageIcon, this does not touch iconsRoot or noIconsRoot, so an icon area
    	// hidden earlier stays hidden.
    	iconImageView.setVisibility(GONE);
    	// remove text icon
    	iconTextView.setVisibility(GONE);
    	// show image icon without mask
    	iconMasklessImageView.setVisibility(VISIBLE);
	}    
    
    /**
     * Устанавливаем (или убираем) дополнительную детальную информацию
     */
    public void setMasterDetailExtra(String masterDetailExtra) {
    	detailExtraView.setText(masterDetailExtra);
    	// Null and empty text both hide the line.
    	detailExtraView.setVisibility(TextUtils.isEmpty(masterDetailExtra) ? GONE : VISIBLE);
    }

    public void setMasterHeaderListener(MasterHeaderListener listener) {
		masterHeaderListener = listener;
	}

    /**
     * Позволяет многострочность
     */
    public void setMaxSubtitleLinesCount(int maxLines) {
    	// Values of 1 or less, including 0 and negatives, give a single line; larger values end
    	// the last line with an ellipsis.
    	if (maxLines <= 1) {
    		subtitleView.setMaxLines(1);
    		subtitleView.setSingleLine(true);
    	} else {
    		subtitleView.setSingleLine(false);
    		subtitleView.setMaxLines(maxLines);
    		subtitleView.setEllipsize(TruncateAt.END);
    	}
    }

    /**
     * Позволяет многострочность
     */
    public void setMaxTitleLinesCount(int maxLines) {
    	if (maxLines <= 1) {
    		titleView.setMaxLines(1);
    		titleView.setSingleLine(true);
    		// Marquee scrolling runs only while the view is selected, which setTitle arranges.
    		titleView.setEllipsize(TruncateAt.MARQUEE);
    	} else {
    		titleView.setSingleLine(false);
    		titleView.setMaxLines(maxLines);
    		titleView.setEllipsize(TruncateAt.END);
    	}
    }

    /**
     * @param action null means no button will be shown
     */
	public void setPrimaryAction(final AppBarAction action) {
    	bindActionButton(primaryButton, action);
    }
	
    /**
     * @param action null means no button will be shown
     */
    public void setSecondaryAction(final AppBarAction action) {
    	bindActionButton(secondaryButton, action);
    }

    /**
     * @param resourseString resourse id
     */
    public void setSubtitle(int resourseString) {
    	// getString throws Resources.NotFoundException for an id that is not a string resource,
    	// and the same holds for the other resource-id overloads.
    	setSubtitle(getContext().getString(resourseString));
    }
    

    /**
     * @param resourseString resourse id
     */
    public void setSubtitleExtra(int resourseString) {
    	setSubtitleExtra(getContext().getString(resourseString));
    }
    

    /**
     * @param resourseString resourse id
     */
    public void setSubtitleSecondary(int resourseString) {
    	setSubtitleSecondary(getContext().getString(resourseString));
    }


    /**
     * @param title its first letter is shown as the icon
     */
	public void setTextIcon(String title) {
    	// Only the first character is shown, upper-cased, so "order" gives "O", and null or empty
    	// shows no letter. Compound drawables on the letter view are cleared, and both image icons
    	// are hidden.
    	iconTextView.setText(TextUtils.isEmpty(title) ? "" : title.substring(0, 1).toUpperCase());
    	iconTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    	iconTextView.setVisibility(VISIBLE);
    	iconImageView.setVisibility(GONE);
    	iconMasklessImageView.setVisibility(GONE);
	}
    

    /**
     * @param resourseTitleString resourse id
     */
    public void setTitle(int resourseTitleString) {
    	setTitle(getContext().getString(resourseTitleString));
    }
    

    public void setTitleRightIcon(int drawableResourceId) {
    	Resources res = getContext().getResources();
    	// An id of 0 gives a null drawable, which removes the right icon from the title.
    	Drawable drawable = drawableResourceId != 0 ? res.getDrawable(drawableResourceId) : null;
    	if (drawable != null) {
    		// The icon is tinted with the wm_brand color before it is attached.
    		DrawableCompat.setTint(drawable, res.getColor(R.color.wm_brand));
    	}
    	
    	titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }


    /**
     * @param resourseString resourse id
     */
    public void setTitleSuffix(int resourseString) {
    	setTitleSuffix(getContext().getString(resourseString));
    }


	public void setSubtitle(CharSequence subtitle) {
    	// Null or empty text hides the whole subtitle row rather than just the text view.
    	// Non-empty text also clears any compound drawables on the subtitle.
    	if (!TextUtils.isEmpty(subtitle)) {
    		Resources res = getContext().getResources();
    		subtitleView.setText(subtitle);
    		// Selection is what lets a marquee ellipsis scroll when the view uses one.
    		subtitleView.setSelected(true);
    		subtitleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    		subtitleRoot.setVisibility(VISIBLE);
    	} else {
    		subtitleRoot.setVisibility(GONE);
    	}
    }

    /**
     * Дополнительная информация
     */
	public void setSubtitleExtra(String subtitleExtra) {
    	subtitleExtraView.setText(subtitleExtra);
    	// The text is set even when empty, so a hidden line keeps no stale text.
    	subtitleExtraView.setVisibility(TextUtils.isEmpty(subtitleExtra) ? GONE : VISIBLE);
    }

	public void setSubtitleSecondary(String subtitle) {
    	// Unlike setSubtitle, an empty value hides only this view, not the subtitle row, and the
    	// old text stays in the hidden view.
    	if (!TextUtils.isEmpty(subtitle)) {
    		Resources res = getContext().getResources();
    		subtitleSecondaryView.setText(subtitle);
    		subtitleSecondaryView.setSelected(true);
    		subtitleSecondaryView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    		subtitleSecondaryView.setVisibility(VISIBLE);
    	} else {
    		subtitleSecondaryView.setVisibility(GONE);
    	}
    }

	public void setTitle(String title) {
    	// An empty title hides the view but keeps its previous text.
    	if (!TextUtils.isEmpty(title)) {
    		titleView.setText(title);
    		titleView.setSelected(true);

    		titleView.setVisibility(VISIBLE);
    	} else {
    		titleView.setVisibility(GONE);
    	}
    }
    

    public void setTitleSuffix(String title) {
        // Null is stored as an empty string, and both null and empty hide the suffix.
        titleSuffixView.setText(title != null ? title : "");
        titleSuffixView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }
}
