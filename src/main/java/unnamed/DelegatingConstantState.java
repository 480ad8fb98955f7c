/*
 * Hands out drawables from one of two sources, chosen by which constructor built the state. In
 * mode 0 it wraps another ConstantState, and every newDrawable call returns a new DelegateDrawable
 * around a fresh drawable from that state. In mode 1 it holds one WrapperDrawable, returns that
 * same instance from newDrawable(), and leaves themes and configuration flags to the base class.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Drawable.ConstantState;

/**
 * Constant state that either wraps another {@link ConstantState} in a {@link DelegateDrawable}
 * or hands out a fixed {@link WrapperDrawable}.
 */
public final class DelegatingConstantState extends ConstantState {

    /**
     * Is 0 when built from a ConstantState and 1 when built from a WrapperDrawable; every switch
     * sends any other value down the mode 1 path through its default label.
     */
    public final int mode;

    /**
     * Its runtime type must match mode, because each method casts it without checking:
     * ConstantState for mode 0 and WrapperDrawable for mode 1.
     */
    public final Object delegate;

    public DelegatingConstantState(ConstantState constantState) {
        super();
        this.mode = 0;
        this.delegate = constantState;
    }

    public DelegatingConstantState(WrapperDrawable wrapperDrawable) {
        super();
        this.mode = 1;
        this.delegate = wrapperDrawable;
    }

    @Override
    public boolean canApplyTheme() {
        switch (mode) {
            case 0:
                // In mode 0, whether a theme can be applied depends entirely on the wrapped state.
                return ((ConstantState) delegate).canApplyTheme();
            case 1:
            default:
                return super.canApplyTheme();
        }
    }

    @Override
    public final int getChangingConfigurations() {
        switch (mode) {
            case 0:
                return ((ConstantState) delegate).getChangingConfigurations();
            case 1:
            default:
                // Reporting 0 means the held WrapperDrawable declares no configuration changes
                // that would force the framework to reload it.
                return 0;
        }
    }

    @Override
    public final Drawable newDrawable() {
        Drawable wrapperDrawable;
        switch (mode) {
            case 0:
                // The inner drawable is assigned before setCallback is called, so the wrapped
                // drawable's invalidation and scheduling calls go to the wrapper's callback object
                // from the start.
                DelegateDrawable delegateDrawable = new DelegateDrawable(null);
                delegateDrawable.drawable = ((ConstantState) this.delegate).newDrawable();
                delegateDrawable.drawable.setCallback(delegateDrawable.callback);
                return delegateDrawable;
            case 1:
            default:
                // The same held instance comes back on every call, so all callers share one
                // drawable and its mutable state rather than getting copies.
                wrapperDrawable = (WrapperDrawable) this.delegate;
                return wrapperDrawable;
        }
    }

    @Override
    public Drawable newDrawable(Resources resources) {
        switch (mode) {
            case 0:
                DelegateDrawable delegateDrawable = new DelegateDrawable(null);
                delegateDrawable.drawable = ((ConstantState) this.delegate).newDrawable(resources);
                delegateDrawable.drawable.setCallback(delegateDrawable.callback);
                return delegateDrawable;
            case 1:
            default:
                // The framework default for this overload delegates to newDrawable(), so in mode 1
                // it also returns the shared WrapperDrawable.
                return super.newDrawable(resources);

        }
    }

    @Override
    public Drawable newDrawable(Resources resources, Resources.Theme theme) {
        switch (mode) {
            case 0:
                DelegateDrawable delegateDrawable = new DelegateDrawable(null);
                // Passing the theme through lets the wrapped state resolve themed attributes
                // before the result is wrapped, in the same way as the no-argument overload.
                delegateDrawable.drawable = ((ConstantState) this.delegate).newDrawable(resources, theme);
                delegateDrawable.drawable.setCallback(delegateDrawable.callback);
                return delegateDrawable;
            case 1:
            default:
                // The framework default ignores the theme and calls newDrawable(resources), which
                // in mode 1 ends at the shared WrapperDrawable.
                return super.newDrawable(resources, theme);

        }
    }

}
