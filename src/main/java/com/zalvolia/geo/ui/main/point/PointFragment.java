/*
 * Shows the details of one point passed in the EXTRA_POINT argument as a column of label and value
 * rows. onAttach wraps the base context in a FragmentContextWrapper and resolves the component
 * once, and getContext and onGetLayoutInflater hand that wrapper out so inflated views see it.
 * onCreateView obtains PointViewModel, inflates the layout and checks its four required views into
 * binding. onViewCreated then wires the app bar and a click handler and adds one row per field
 * through createItemView, and onDestroyView drops the binding.
 */
package com.zalvolia.geo.ui.main.point;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.util.Preconditions;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.zalvolia.geo.R;
import com.zalvolia.my.components.appbar.AppBar;
import com.zalvolia.my.data.model.v3.WMGeoEventData;

import java.text.SimpleDateFormat;
import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import org.parceler.Parcels;
import unnamed.ClickListener;
import unnamed.ComponentManager;
import unnamed.ComponentManager2;
import unnamed.FragmentContextWrapper;
import unnamed.SendAllState;
import unnamed.ClickHandler;
import unnamed.ViewModelFactories;

public final class PointFragment extends Fragment implements ComponentManager {
   /**
    * Read from the base context when the wrapper is first made; when true, getContext returns the
    * wrapper even after the fragment has no base context.
    */
   public boolean contextFixDisabled;
   /**
    * Volatile so the double-checked creation in generatedComponent publishes a fully built manager
    * to other threads.
    */
   public volatile ComponentManager2 componentManager;
   /**
    * Holds the checked views only between onCreateView and onDestroyView; it is null outside that
    * span, which onViewCreated treats as nothing to fill.
    */
   public SendAllState binding;
   public FragmentContextWrapper componentContext;
   public final Object componentManagerLock = new Object();
   /**
    * Set on the first attach so the component is resolved once, even though both onAttach
    * overloads can run.
    */
   public boolean injected = false;

   /**
    * Inflates one label and value row, adds it to group and returns it. The row uses the
    * multi-line layout and wraps its height when multiline survives the defaults mask or when
    * label and value together exceed 42 characters; otherwise it gets the fixed height. Example: a
    * 10-character label with a 33-character value totals 43, so the row goes multi-line.
    */
   public static View createItemView(PointFragment fragment, LayoutInflater inflater, ViewGroup group, int height,
         int labelRes, String value, boolean showIcon, boolean hideSeparator, boolean multiline, int defaults) {
      // bits 0x20, 0x40 and 0x80 of defaults reset the matching flag to false
      if ((defaults & 0x20) != 0) {
         showIcon = false;
      }

      if ((defaults & 0x40) != 0) {
         hideSeparator = false;
      }

      // Bit 0x80 drops the caller's multiline, leaving only the length test to pick the multi-line
      // layout.
      boolean forceMulti = (defaults & 0x80) != 0 ? false : multiline;
      CharSequence text = fragment.getText(labelRes);
      boolean multi;
      if (!forceMulti) {
         int length = text.length();
         if (value.length() + length <= 42) {
            multi = false;
         } else {
            multi = true;
         }
      } else {
         multi = true;
      }

      View view = inflater.inflate(multi ? R.layout.fragment_point_item_multi : R.layout.fragment_point_item, null);
      TextView nameView = (TextView) view.findViewById(R.id.ro_item_name);
      if (showIcon) {
         view.findViewById(R.id.icon).setVisibility(View.VISIBLE);
      }

      if (hideSeparator) {
         View separator = view.findViewById(R.id.separator);
         if (separator.getVisibility() != 8) {
            separator.setVisibility(View.GONE);
         }
      }

      nameView.setText(text);
      // An empty value leaves the value view with whatever text the layout gives it.
      if (value.length() > 0) {
         ((TextView) view.findViewById(R.id.ro_item_value)).setText(value);
      }

      // Width matches the parent; a multi-line row wraps its content instead of taking the fixed
      // height.
      group.addView(view, new ViewGroup.LayoutParams(-1, multi ? -2 : height));
      return view;
   }

   @Override
   public final Object generatedComponent() {
      // Creates the manager at most once under componentManagerLock; the second null check stops a
      // thread that waited on the lock from making another.
      if (componentManager == null) {
         Object lock;
         lock = componentManagerLock;
         synchronized (lock) {
            if (componentManager == null) {
               componentManager = new ComponentManager2(this);
            }
         }
      }

      return componentManager.generatedComponent();
   }

   @Override
   public final Context getContext() {
      // Without a base context this returns null, unless contextFixDisabled was set, in which case
      // the wrapper is returned.
      if (super.getContext() == null && !contextFixDisabled) {
         return null;
      }

      initializeComponentContext();
      return componentContext;
   }

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // ViewModelFactories chooses the factory for this fragment, given the platform default to
      // fall back on.
      return ViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   public final void initializeComponentContext() {
      // Only the first call builds the wrapper, so later attaches reuse it; onAttach(Activity)
      // checks that a reused wrapper belongs to the same activity.
      if (componentContext == null) {
         Context context = super.getContext();
         componentContext = new FragmentContextWrapper(context, this);
         contextFixDisabled = ComponentManager2.isFragmentGetContextFixDisabled(super.getContext());
      }
   }

   @Override
   public final void onAttach(Context context) {
      super.onAttach(context);
      initializeComponentContext();
      if (!injected) {
         injected = true;
         // resolves the component once; there is nothing else to inject here
         generatedComponent();
      }
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
      ViewModelStore viewModelStore = getViewModelStore();
      ViewModelProvider.Factory defaultViewModelProviderFactory = getDefaultViewModelProviderFactory();
      CreationExtras defaultViewModelCreationExtras = getDefaultViewModelCreationExtras();
      Intrinsics.checkNotNullParameter(viewModelStore, "store");
      Intrinsics.checkNotNullParameter(defaultViewModelCreationExtras, "defaultCreationExtras");
      // The provider is built from this fragment's own store, factory and creation extras.
      ViewModelProvider provider = new ViewModelProvider(viewModelStore, defaultViewModelProviderFactory,
            defaultViewModelCreationExtras);
      KClass modelClass = Reflection.getOrCreateKotlinClass(PointViewModel.class);
      String className = modelClass.getQualifiedName();
      if (className == null) {
         throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
      }

      // The key matches the default key that ViewModelProvider.get(Class) uses, so the same
      // PointViewModel is returned from this store across view recreations.
      PointViewModel model = provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(className),
            PointViewModel.class);
      View view = inflater.inflate(R.layout.fragment_point, group, false);
      // missingId follows the checks in order, so the exception names the first required view that
      // is absent: show_on_map, table, textView, then the divider.
      int missingId = R.id.show_on_map;
      ConstraintLayout showOnMap = (ConstraintLayout) view.findViewById(R.id.show_on_map);
      if (showOnMap != null) {
         missingId = R.id.table;
         LinearLayout table = (LinearLayout) view.findViewById(R.id.table);
         if (table != null) {
            missingId = R.id.textView;
            if ((TextView) view.findViewById(R.id.textView) != null) {
               missingId = R.id.v3_comp_actionbutton_divider_h;
               View divider = view.findViewById(R.id.v3_comp_actionbutton_divider_h);
               if (divider != null) {
                  // The layout root is cast to LinearLayout and becomes the view this method
                  // returns.
                  LinearLayout root = (LinearLayout) view;
                  binding = new SendAllState(root, showOnMap, table, divider);
                  return root;
               }
            }
         }
      }

      String resourceName = view.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   public final void onDestroyView() {
      super.onDestroyView();
      // Dropping the binding keeps the destroyed view tree from being held by the fragment.
      binding = null;
   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
      LayoutInflater inflater = super.onGetLayoutInflater(bundle);
      // Cloning with the wrapper makes views inflated through this inflater get the wrapped
      // context rather than the plain one.
      return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
   }

   @Override
   public final void onViewCreated(View view, Bundle bundle) {
      super.onViewCreated(view, bundle);
      SendAllState binding = this.binding;
      if (binding == null) {
         return;
      }

      AppBar bar = (AppBar) ((LinearLayout) binding.root).findViewById(R.id.wm_id_appbar);
      bar.setTitle(R.string.fragment_point_title);
      bar.setHomeButton(R.drawable.ic_close_white_24px);
      bar.setAppBarEventsListener(new ClickListener(this, 6));
      Bundle arguments = getArguments();
      // The point arrives as a Parceler-wrapped parcelable, and unwrap restores the
      // WMGeoEventData.
      WMGeoEventData data = (WMGeoEventData) Parcels.unwrap(
            arguments != null ? arguments.getParcelable("EXTRA_POINT") : null);
      ClickHandler showOnMapListener = new ClickHandler(2, this, data);
      ((ConstraintLayout) binding.nameInput).setOnClickListener(showOnMapListener);
      LinearLayout table = (LinearLayout) binding.tidInput;
      LayoutInflater inflater = LayoutInflater.from(table.getContext());
      String address = data.address;
      // Every row shares the item_height dimension, read in pixels, as its single-line height.
      int itemHeight = table.getContext().getResources().getDimensionPixelOffset(R.dimen.item_height);
      // The address row appears only for a non-empty address; its mask 0x60 clears showIcon and
      // hideSeparator but keeps multiline true, so it always uses the multi-line layout.
      if (address != null && address.length() != 0) {
         createItemView(this, inflater, table, itemHeight, R.string.fragment_point_address, address, false, false,
               true, 96);
      }

      // Seven decimals in the default locale: lat 52.1 and lon 21 give "52.1000000, 21.0000000".
      // Mask 0xC0 keeps showIcon true, so this row shows the icon.
      createItemView(this, inflater, table, itemHeight, R.string.fragment_point_coords,
            String.format("%.7f, %.7f",
                  Arrays.copyOf(new Object[]{Double.valueOf(data.lat), Double.valueOf(data.lon)}, 2)),
            true, false, false, 192);
      // Type 17 and any unlisted value read as track; 262 reads as detected exit when manualFence
      // is set.
      int eventType = data.eventType;
      String type;
      if (eventType != 17) {
         if (eventType == 100) {
            type = "AppLaunched";
         } else if (eventType == 21) {
            type = "PingLocation";
         } else if (eventType == 22) {
            type = "PingMyLocation";
         } else if (eventType == 261) {
            type = "fence enter";
         } else if (eventType == 262) {
            type = data.manualFence ? "detected exit" : "fence exit";
         } else {
            type = "track";
         }
      } else {
         type = "track";
      }

      createItemView(this, inflater, table, itemHeight, R.string.fragment_point_type, type, false, false, false, 224);
      String provider = data.provider;
      if (provider != null && provider.length() != 0) {
         createItemView(this, inflater, table, itemHeight, R.string.fragment_point_source, provider, false, false,
               false, 224);
      }

      // Precision is cast to int, so 12.9 shows as 12 followed by the short meters unit.
      createItemView(this, inflater, table, itemHeight, R.string.fragment_point_precision,
            (int) data.precision + " " + getString(R.string.meters_short), false, false, false, 224);
      // The three-letter year pattern prints the full year, as SimpleDateFormat does for any y
      // count other than two.
      createItemView(this, inflater, table, itemHeight, R.string.fragment_point_date,
            new SimpleDateFormat("yyy-MM-dd").format(data.date), false, false, false, 224);
      // Mask 0xA0 leaves hideSeparator true, so this last row has no separator; the time uses a
      // 24-hour clock.
      createItemView(this, inflater, table, itemHeight, R.string.fragment_point_time,
            new SimpleDateFormat("HH:mm").format(data.date), false, true, false, 160);
   }

   @Override
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      FragmentContextWrapper componentContext = this.componentContext;
      // A wrapper kept from an earlier attach must belong to the same activity; otherwise
      // checkState throws IllegalStateException.
      Preconditions.checkState(
            componentContext == null || ComponentManager2.findActivity(componentContext) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      initializeComponentContext();
      if (!injected) {
         injected = true;
         // resolves the component once; there is nothing else to inject here
         generatedComponent();
      }
   }
}
