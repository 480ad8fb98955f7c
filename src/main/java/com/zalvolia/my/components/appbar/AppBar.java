/*
 * Builds a title bar by inflating view_appbar into this LinearLayout, then binding the home,
 * avatar and overflow buttons, the title and subtitle, the search field and a row of action
 * buttons. Callers put actions into pendingActions, and addButton also copies in the displayed
 * ones. rebuildActions turns those entries into AppBarButtons, dropping repeated ids, records them
 * in displayedActions and empties the pending list. updateActionVisibility then hides buttons and
 * strips labels against maxVisibleActions, which updateLayoutForScreen derives from the screen
 * width. Clicks arrive in onClick, which reports home, action and search events to every listener
 * in eventsListeners.
 */
package com.zalvolia.my.components.appbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.zalvolia.geo.App;
import com.zalvolia.geo.R;
import com.zalvolia.my.components.editfields.WMAutocompleteEditText;
import com.zalvolia.my.components.items.MasterHeader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.AppBarAction;
import unnamed.AppBarButton;
import unnamed.AppBarHolder;
import unnamed.ImageLoaderHolder;
import unnamed.IdGenerator;
import unnamed.IndexedClickListener;
import unnamed.Listener;
import unnamed.NoOpListener;
import unnamed.StyleableAttrs;

/**
 * Компонент-пластинка "Титульная строка приложения"
 */
public class AppBar extends LinearLayout implements View.OnClickListener, Handler.Callback {
    public static final int DEFAULT_MODE = 0;
    /**
     * Message code that handleMessage answers by hiding the title-right icon view.
     */
    private static final int RESET_PROGRESS_VALUE = 1;
    public final View appbarRootFrame;
    public final View appbarRootLayout;
    public final View appbarRootOuter;
    public final LinearLayout actionContainer;
    public final TextView
        title, subtitle;
    /**
     * Number of visible action buttons above which updateActionVisibility clears the button
     * labels; updateLayoutForScreen resets it to 3, 4 or 5 from the screen width.
     */
    public int maxVisibleActions = 3;
    public final AppBarButton avatarButton;
    
    /**
     * Staging list read by rebuildActions: callers copy displayedActions into it and may add new
     * actions, and rebuildActions builds a button per entry and then clears it.
     */
    public final ArrayList pendingActions = new ArrayList();
    /**
     * Actions that currently own a button in actionContainer, in button order; each rebuildActions
     * clears and refills it.
     */
    public final ArrayList displayedActions = new ArrayList();
    /**
     * Overflow-menu actions, kept free of duplicates by addMenuAction.
     */
    public final ArrayList menuActions = new ArrayList();
    public final AppBarOverflowButton menuButton;
    public final View masterCenterContent;
    public final MasterHeader masterHeaderView;
    public final View avatarHomeRightSizer;

    public final View centralContainer, rightShadow;
    public final View homeButtonSizer;
    public final View titleLongSizer, titleShortSizer;
    public final ImageView titleProgress;
    public final AppBarButton homeButton;
    public final View subtitleLayout;
    public final TextView subtitleTextView;

    public final TextView titleTextView;
    public final WMAutocompleteEditText searchBar;
    /**
     * Listeners that receive home, action and search events in registration order;
     * setAppBarEventsListener only appends and this class never removes any, so the no-op listener
     * added in the constructor stays registered.
     */
    public final ArrayList eventsListeners = new ArrayList();
    
    
    /**
     * Requires view_appbar to contain every looked-up id with the cast types, since each field is
     * used without a null check. After binding, it wires clicks on the home button, central area,
     * overflow and avatar, then sets defaults: logo icon, app name title, hidden subtitle and
     * menu, and an action limit for the current width.
     */
    public AppBar(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // Прогрессбар
        new Handler(this);
        
        TypedArray a = null;
        if (attrs != null) {
            a = getContext().obtainStyledAttributes(attrs, StyleableAttrs.APPBAR_ATTRS);
        }

        if (a != null) {
            a.recycle();
        }

        final LayoutInflater inflater = (LayoutInflater) getContext()
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_appbar, this, true);
        appbarRootLayout = findViewById(R.id.appbarRootLayout);
        appbarRootFrame = findViewById(R.id.appbarRoot);
        appbarRootOuter = findViewById(R.id.appbarRootOuter);
        homeButton = (AppBarButton) findViewById(R.id.view_appbar_homebutton);
        avatarButton = (AppBarButton) findViewById(R.id.view_appbar_avatarbutton);
        homeButtonSizer = findViewById(R.id.view_appbar_homebutton_invisible_sizer);
        avatarHomeRightSizer = findViewById(R.id.view_appbar_avatarhome_right_sizer);
        centralContainer = findViewById(R.id.view_appbar_centralcontainer);
        rightShadow = findViewById(R.id.view_appbar_shadow_right);
        actionContainer = (LinearLayout)  findViewById(R.id.view_appbar_actioncontainer);

        titleTextView = (TextView) findViewById(R.id.view_appbar_title);
        titleProgress = (ImageView) findViewById(R.id.view_appbar_title_progress);
        // Расчёт долгое или короткое название
        titleLongSizer = findViewById(R.id.view_appbar_title_long_sizer);
        titleShortSizer = findViewById(R.id.view_appbar_title_short_sizer);

        subtitleLayout = findViewById(R.id.view_appbar_subtitle_layout);
        subtitleTextView = (TextView) findViewById(R.id.view_appbar_subtitle);
        final ImageView subtitleProgress = (ImageView) findViewById(R.id.view_appbar_subtitle_progress);

        menuButton = (AppBarOverflowButton) findViewById(R.id.view_appbar_menubutton);
        searchBar = (WMAutocompleteEditText) findViewById(R.id.view_appbar_searchbar);
        masterCenterContent = findViewById(R.id.view_appbar_master_center_content);
        masterHeaderView = (MasterHeader) findViewById(R.id.masterHeader);
        final LottieAnimationView lottieAnimationAction = (LottieAnimationView) this
            .findViewById(R.id.lottieAnimationAction);
        // Home and central area share this view's onClick, which tells them apart by reference.
        homeButton.setOnClickListener(this);
        centralContainer.setOnClickListener(this);
        title = titleTextView;
        subtitle = subtitleTextView;
        searchBar.setEditTextActionListener(new AppBarHolder(this));

        // The overflow and avatar buttons use separate listener objects, each given its own index,
        // instead of this view's onClick.
        menuButton.setOnClickListener(new IndexedClickListener(this, 0));
        masterHeaderView.setMasterHeaderListener(new AppBarHolder(this));
        avatarButton.setOnClickListener(new IndexedClickListener(this, 1));
        // Скрываем разделители домашней кнопки
        homeButton.hideSeparators();
        final DisplayMetrics tDisplayMetrics = getResources().getDisplayMetrics();
        // Converts 8 dp to pixels, rounded to nearest: at density 2.0, 8 * 2 + 0.5 = 16.5, which
        // the cast makes 16.
        final int tDp8px = (int) ((8f * tDisplayMetrics.density) + 0.5f);
        // Оставляем по 8 dp вокруг иконки
        final ViewGroup.MarginLayoutParams tIconariumLayoutParams = (MarginLayoutParams) homeButton.iconView
            .getLayoutParams();
        // Only the side margins of the home icon are changed; the top and bottom margins keep
        // their layout values.
        tIconariumLayoutParams.rightMargin = tDp8px;
        tIconariumLayoutParams.leftMargin = tDp8px;
        // Home
        setHomeButton(R.drawable.appbar_logo);
        // Title
        setTitle(R.string.application_name);
        // Подзаголовок - сильно не заморачиваемся
        final String tSubTitle = null;
        // tSubTitle is null here, so isEmpty is true and the subtitle row starts hidden.
        if (TextUtils.isEmpty(tSubTitle)) {
            subtitleLayout.setVisibility(View.GONE);
        } else {
            subtitleLayout.setVisibility(View.VISIBLE);
            subtitle.setText(tSubTitle);
        }
        // убираем нах меню
        menuButton.setVisibility(GONE);
        // Подгоняем число действий под экран
        updateLayoutForScreen();
        // Registers a no-op listener at construction; later calls add listeners next to it rather
        // than replacing it.
        setAppBarEventsListener(new NoOpListener());
    }
    
    
    
    /**
     * Counts entries in displayedActions whose visible flag is set, which is independent of the
     * buttons' current view visibility.
     */
    private int getVisibleActions() {
        int count = 0;
        final ArrayList tList = this.displayedActions;
        int tc = -1;
        while (++tc < tList.size()) {
            final AppBarAction tAction = (AppBarAction) tList.get(tc);
            if (tAction.visible) count++;
        }
        return count;
    }

    
    
    
    /**
     * Adds the action once, using equals for the check, and shows the overflow button; the list is
     * non-empty after the add, so the button always becomes visible here, though rebuildActions
     * hides it again.
     */
    public final synchronized void addMenuAction(final AppBarAction action) {
        if (!menuActions.contains(action)) menuActions.add(action);
        final boolean tNeedMenu = menuActions.size() > 0;
        menuButton.setVisibility(tNeedMenu ? View.VISIBLE : View.GONE);
    }

    
    
    /**
     * Adds an action button: the buttons are rebuilt from the displayed actions followed by this
     * one, so an action whose id is already shown is not added again.
     */
    public final synchronized void addButton(final AppBarAction action) {
        // Displayed actions are queued first, so they keep their order and win the id check in
        // rebuildActions over a new action that has the same id.
        pendingActions.addAll(displayedActions);
        pendingActions.add(action);
        rebuildActions();
    }

    

    
    public AppBarButton getHomeButton() {
        return homeButton;
    }

    
    
    public MasterHeader getMasterHeaderView() {
        return masterHeaderView;
    }

    
    
    /**
     * Returns the field itself rather than a copy, so changes made by callers alter the bar's own
     * menu list.
     */
    public List<AppBarAction> getMenuActions() {
        return menuActions;
    }
    
    
    
    public AppBarOverflowButton getMenuButton() {
        return menuButton;
    }

    
    
    public TextView getSubtitle() {
        return subtitle;
    }

    
    
    public TextView getTitle() {
        return title;
    }

    
    
    /**
     * Hides the title icon view for RESET_PROGRESS_VALUE and reports it as handled; any other code
     * returns false, so a Handler falls back to its own handleMessage.
     */
    @Override
    public final boolean handleMessage(final Message msg) {
        switch (msg.what) {
            case RESET_PROGRESS_VALUE:
                synchronized (this) {
                    titleProgress.setVisibility(View.GONE);
                }
                return true;
        }
        return false;
    }

    
    
    /**
     * Клик по: <i>кнопке домой, центральной части, кнопкам действий.</i>
     *
     * @param view экземпляр {@link
     *             View}.
     */
    @Override
    public final void onClick(final View view) {
        
        // The application context must be App; it is used here only for vibrate2 when search is
        // tapped with empty text.
        final App tMYCore = (App) getContext().getApplicationContext();
        
        final AppBarButton home = homeButton;
        final ArrayList list = eventsListeners;
        
        
        // Home has two roles: while the search field is showing it leaves search mode, and
        // otherwise it calls onHomeClicked on every listener.
        if (view == home) {
            // Если сейчас активен режим фильтрации - переводим в обычный
            if (searchBar.getVisibility() == VISIBLE) {
                // Re-queuing the displayed actions and rebuilding hides the keyboard and search
                // field, shows the center content again, and then mode 4 is sent with the typed
                // text and an empty list.
                pendingActions.addAll(displayedActions);
                rebuildActions();
                if (list != null) {
                    // Сообщаем слушателям о выходе из поиска
                    notifySearch(4, searchBar.getText().toString(), new ArrayList());
                }
            } else {
                // выполняем слушателей домашней кнопки
                for (final Listener tListener: (ArrayList<Listener>)list) {
                    tListener.onHomeClicked();
                }
            }
        } else if (view == centralContainer) {
            for (final Listener tListener: (ArrayList<Listener>)list) {
                tListener.getClass();
            }
        } else if (view instanceof AppBarButton) {
            // Action buttons must carry their AppBarAction as the view tag; a button without a tag
            // is ignored.
            final AppBarAction tAction = (AppBarAction) view.getTag();
            if (tAction != null) {
                final String tActionId = tAction.id.toString();
                // The id string appbarsearch, compared ignoring case, starts a search when the
                // field has text and calls vibrate2(150) otherwise. Any other action reaches
                // listeners only while it is still in displayedActions, so clicks on buttons from
                // an earlier rebuild are dropped.
                if ("appbarsearch".equalsIgnoreCase(tActionId)) {
                    // О кей, только если в поисковой строке что-то написано
                    if (!TextUtils.isEmpty(searchBar.getText())) {
                        performSearch();
                    } else {
                        tMYCore.vibrate2(150);
                    }
                } else if (displayedActions.contains(tAction)) {
                    notifyActionClicked(tAction);
                }
            }
        }
    }
    
    
    
    @Override
    public final void onConfigurationChanged(final Configuration newConfig) {
        // The limit is recomputed before the visibility pass so the label decision uses the new
        // screen width.
        super.onConfigurationChanged(newConfig);
        updateLayoutForScreen();
        updateActionVisibility();
    }

    
    
    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    
    
    /**
     * Both the root layout and the root frame are painted so the two layers show the same colour.
     */
    public void setAppBarBackgroundColor(final int color) {
        appbarRootLayout.setBackgroundColor(color);
        appbarRootFrame.setBackgroundColor(color);
    }

    
    
    /**
     * Resolves the colour resource through ContextCompat against this view's context and paints
     * both root views with it.
     */
    public void setAppBarBackgroundColorRes(final int color) {
        appbarRootLayout.setBackgroundColor(ContextCompat.getColor(getContext(), color));
        appbarRootFrame.setBackgroundColor(ContextCompat.getColor(getContext(), color));
    }

    
    
    /**
     * Each call adds a listener unless an equal one is already present, and every registered
     * listener gets every event.
     */
    public void setAppBarEventsListener(final Listener listener) {
        synchronized (this) {
            if (!eventsListeners.contains(listener)) eventsListeners.add(listener);
        }
    }

    
    
    /**
     * A null or empty URI clears the icon and hides the avatar button and its right sizer;
     * otherwise both are shown and the image is loaded. The cast requires the layout's avatar
     * button to be an AppBarAvatarButton.
     */
    public void setAvatar(String anAvatarURI) {
        if (TextUtils.isEmpty(anAvatarURI)) {
            avatarButton.applyIconResource(0);
            avatarButton.setVisibility(View.GONE);
            avatarHomeRightSizer.setVisibility(View.GONE);
        } else {
            avatarButton.setVisibility(View.VISIBLE);
            avatarHomeRightSizer.setVisibility(View.VISIBLE);
            ((AppBarAvatarButton)avatarButton).showAvatar(anAvatarURI);
        }
    }

    
    
    public void setBigTitle(final java.lang.String title) {
        throw new NullPointerException();
    }

    
    
    public void setCustomMenuButton(final int resId) {
        menuButton.setIcon(resId);
    }

    
    
    @Deprecated
    public void setExtendedTitleBarEnabled(final boolean enabled) {
    }

    
    
    /**
     * A resource id of 0 hides the home button and shows its invisible sizer view in its place;
     * any other id shows the button and hides the sizer.
     */
    public void setHomeButton(final int resourceid) {
        homeButton.applyIconResource(resourceid);
        homeButton.setVisibility((resourceid == 0) ? View.GONE : View.VISIBLE);
        homeButtonSizer.setVisibility((resourceid == 0) ? View.VISIBLE : View.GONE);
    }
    
    
    
    /**
     * Follows the same rule as the resource overload, with a null bitmap taking the place of id 0.
     */
    public void setHomeButton(final Bitmap iconariumBitmap) {
        homeButton.setIcon(iconariumBitmap);
        homeButton.setVisibility((iconariumBitmap == null) ? View.GONE : View.VISIBLE);
        homeButtonSizer.setVisibility((iconariumBitmap == null) ? View.VISIBLE : View.GONE);
    }

    
    
    /**
     * Loads the URL into the home icon view, sets iconResource to 0 and always shows the button
     * with its sizer hidden, even for an empty URL.
     */
    public void setHomeButton(final String url) {
        
        final AppBarButton tIconarium = homeButton;
        
        final Context tContext = tIconarium.getContext();
        // Загрузчик картинок создаётся один раз
        if (ImageLoaderHolder.instance == null) {
            ImageLoaderHolder.instance = new ImageLoaderHolder(tContext.getApplicationContext());
        }
        final ImageLoaderHolder tLoader = ImageLoaderHolder.instance;
        tLoader.load(url, tIconarium.iconView, 0, 0, null);
        tIconarium.iconResource = 0;
        // Всегда видимая
        homeButton.setVisibility(VISIBLE);
        homeButtonSizer.setVisibility(GONE);
    }
    
    
    
    public void setHomeButtonEnabled(final boolean selectedByUser) {
        homeButton.setEnabled(selectedByUser);
    }
    
    
    
    /**
     * ColorStateList.valueOf applies one colour to the icon in every view state.
     */
    public void setHomeButtonIconTint(final int tHomeColor) {
        final ImageView tIcon = homeButton.iconView;
        ImageViewCompat.setImageTintList(tIcon, ColorStateList.valueOf(tHomeColor));
    }

    
    
    /**
     * Passing true hides the center content and false shows it.
     */
    public void setMasterCenterInvisible(final boolean enabled) {
        masterCenterContent.setVisibility(enabled ? View.GONE : View.VISIBLE);
    }

    
    
    public void setMenuButtonIconTint(final int color) {
        final ImageView tIcon = menuButton.getButtonIconObject();
        ImageViewCompat.setImageTintList(tIcon, ColorStateList.valueOf(color));
    }
    
    
    
    public void setMineHomeAvatar(final boolean aYouJsuchIcon) {
        
    }
    
    
    
    public void setMineHomeAvatarBage(final int aBadgeCount) {
        homeButton.updateBadge(aBadgeCount, false);
    }
    
    
    
    /**
     * String concatenation makes a null value appear as the text null after the fixed prefix.
     */
    public void setMineTitle(String aWMID) {
        
        try {
            setTitle("WMID: " + aWMID);
        } catch (Throwable t) {
        }
    }
    
    
    
    public void setProgressColor(final int aArgb) {
        
    }

    
    
    public void setRightShadowVisible(final boolean visibility) {
        rightShadow.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }
    
    /**
     * Resolves the string with this view's context and goes through the CharSequence overload, so
     * the same visibility rules apply.
     */
    public void setTitle(final int resId) {
        setTitle(getContext().getString(resId));
    }

    public void setTitleColor(final int fontColor) {
        title.setTextColor(fontColor);
    }
    
    
    /**
     * Вывести значок справа от заголовка.
     *
     * @param iconResourceId id ресурса.
     */
    public void setTitleRightIcon(final int iconResourceId) {
        // The icon is set and shown only while IdGenerator.counter is zero or negative, and
        // otherwise the call does nothing; a RESET_PROGRESS_VALUE message hides it again.
        final ImageView progress = titleProgress;
        if ((IdGenerator.counter.get()) <= 0) {
            progress.setImageResource(iconResourceId);
            progress.setVisibility(View.VISIBLE);
        }
    }
    
    
    
    /**
     * Both branches make the center content and title visible. A null or empty title sets empty
     * text; otherwise the text is set and the view is selected, which a marquee-ellipsized
     * TextView needs in order to scroll.
     */
    public void setTitle(final java.lang.CharSequence title) {
        if (TextUtils.isEmpty(title)) {
            masterCenterContent.setVisibility(View.VISIBLE);
            this.title.setVisibility(View.VISIBLE);
            this.title.setText("");
        } else {
            masterCenterContent.setVisibility(View.VISIBLE);
            this.title.setVisibility(View.VISIBLE);
            this.title.setText(title);
            this.title.setSelected(true);
        }
    }
    
    
    
    /**
     * Delivers the action to every listener in registration order, and the same action reaches
     * each one.
     */
    public final void notifyActionClicked(final AppBarAction action) {
        final ArrayList tListenerList = eventsListeners;
        for (final Listener tListener: (ArrayList<Listener>)tListenerList)
            tListener.onActionClicked(action);
    }

    
    
    /**
     * Mode 3 comes from performSearch and mode 4 from leaving search through the home button, and
     * both pass the raw field text as the constraint.
     */
    public final void notifySearch(final int mode, final String constraint, final ArrayList results) {
        final ArrayList tListenerList = eventsListeners;
        for (final Listener tListener: (ArrayList<Listener>)tListenerList) {
            tListener.onSearch(mode, constraint, results);
        }
    }
    
    
    
    /**
     * Замена действий по умолчанию на вновь распределённые для аппбара действия.
     */
    public final void rebuildActions() {
        // Убрать клаву
        final View searchBar = this.searchBar;
        // The keyboard is hidden first, since the rebuild ends by hiding the search field that may
        // hold focus.
        final InputMethodManager imm = (InputMethodManager) searchBar.getContext()
            .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchBar.getWindowToken(),
            InputMethodManager.HIDE_NOT_ALWAYS);
        // Очищаем отображаемые действия
        displayedActions.clear();
        actionContainer.removeAllViews();
        final ArrayList tList = pendingActions;
        int tc = -1;
        while (++tc < tList.size()) {
            final AppBarAction tPendingAction = (AppBarAction) tList.get(tc);
            synchronized (this) {
                // Если есть такое среди существующих
                final Object tActionId = tPendingAction.id;
                final Iterator ia = displayedActions.iterator();
                AppBarAction tActionAlreadyInArray = null;
                while (ia.hasNext()) {
                    final AppBarAction tSearchForAction = (AppBarAction) ia.next();
                    if (tActionId.equals(tSearchForAction.id)) {
                        tActionAlreadyInArray = tSearchForAction;
                        break;
                    }
                }
                if (tActionAlreadyInArray == null) {
                    if (!displayedActions.contains(tPendingAction)) {
                        // Each button is built by hand: inflate its own layout into it, bind
                        // views, hide separators, attach the action, route clicks to this view's
                        // onClick and hide both spacers.
                        final AppBarButton tButton = new AppBarButton(getContext());
                        tButton.iconResource = 0;
                        ((LayoutInflater) tButton.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                            .inflate(tButton.getButtonLayoutResource(), tButton, true);
                        tButton.bindViews();
                        tButton.hideSeparators();
                        tButton.setAction(tPendingAction);
                        tButton.setOnClickListener(this);
                        tButton.spacerLeft.setVisibility(ViewGroup.GONE);
                        tButton.spacerRight.setVisibility(ViewGroup.GONE);
                        actionContainer.addView(tButton);
                        displayedActions.add(tPendingAction);
                        // Visibility is recomputed after every added button, so the final pass
                        // sees the full row.
                        updateActionVisibility();
                    }
                }
            }
        }
        // Clearing the pending list lets the next caller start from an empty list, as addButton
        // and onClick expect.
        pendingActions.clear();
        // Показать центр аппбара
        masterCenterContent.setVisibility(View.VISIBLE);
        // Every rebuild ends in the normal state, with the search field and overflow button
        // hidden, whatever was showing before.
        searchBar.setVisibility(View.GONE);
        // убираем нах меню
        menuButton.setVisibility(GONE);
        
    }
    
    
    
    /**
     * Расставляет видимость кнопок действий и убирает подписи, если видимых кнопок больше, чем помещается.
     */
    public final void updateActionVisibility() {
        // The first pass applies each action's visible flag and counts visible buttons and visible
        // buttons with a non-empty title, and the second pass uses those counts.
        int totalVisibleButtons = 0, visibleButtonsWithLabel = 0;
        // Первый цикл установка видимости и расчёт переменных
        for (int a = 0; a < actionContainer.getChildCount(); a++) {
            final AppBarButton tCurrentButton = (AppBarButton) actionContainer.getChildAt(a);
            final AppBarAction tCurrentAction = tCurrentButton.getAction();
            
            tCurrentButton.setVisibility(tCurrentAction.visible ? View.VISIBLE : View.GONE);
            
            // Скрываем разделители
            tCurrentButton.hideSeparators();
            tCurrentButton.separatorLeft.setBackgroundResource(R.drawable.wm_ic_appbar_separator);
            tCurrentButton.separatorRight.setBackgroundResource(R.drawable.wm_ic_appbar_separator);
            
            if (tCurrentAction.visible && !TextUtils.isEmpty(tCurrentAction.title)) {
                visibleButtonsWithLabel++;
            }
            
            if (tCurrentAction.visible) {
                totalVisibleButtons++;
            }
        }
        // При нехватке места убираем подписи
        for (int a = 0; a < actionContainer.getChildCount(); a++) {
            final AppBarButton tCurrentButton = (AppBarButton) actionContainer.getChildAt(a);
            final AppBarAction tCurrentAction = tCurrentButton.getAction();
            // When more buttons are visible than maxVisibleActions and at least one of them has a
            // title, every button's text is cleared; otherwise each button gets its action again
            // through setAction. With a limit of 3 and four visible actions of which one is
            // titled, all labels are cleared.
            if ((totalVisibleButtons > maxVisibleActions) && (visibleButtonsWithLabel > 0)) {
                tCurrentButton.setText(null);
            } else {
                tCurrentButton.setAction(tCurrentAction);
            }
        }
    }
    
    
    
    public final void performSearch() {
        // Закрываем поисковую строку и сообщаем слушателям о запросе
        final String query = searchBar.getText().toString();
        // Does nothing unless the search field is showing; then it restores the action buttons,
        // which hides the field, and sends mode 3 with the typed query and an empty result list.
        if (searchBar.getVisibility() == VISIBLE) {
            final ArrayList tListeners = new ArrayList();
            pendingActions.addAll(displayedActions);
            rebuildActions();
            if (eventsListeners != null) {
                notifySearch(3, query, tListeners);
            }
        }
    }

    
    
    /**
     * Worked values: screenWidthDp 360 gives 3 because the first test needs more than 360, 400
     * gives 4, and 500 or more gives 5.
     */
    public final void updateLayoutForScreen() {
        final Configuration conf = getResources().getConfiguration();
        final int screenW = conf.screenWidthDp;
        if ((screenW > 360) && (screenW < 500)) {
            maxVisibleActions = 4;
        } else if (screenW >= 500) {
            maxVisibleActions = 5;
        } else {
            maxVisibleActions = 3;
        }
    }
    
}
