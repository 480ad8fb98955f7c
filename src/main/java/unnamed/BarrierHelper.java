/*
 * Configures a constraint-layout Barrier. setType only stores the type; resolveRtl turns it into a
 * concrete side and writes that to the widget passed in. Margin and gone-widget settings go
 * straight to the widget field.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import androidx.constraintlayout.core.widgets.Barrier;
import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.widget.ConstraintHelper;

public final class BarrierHelper extends ConstraintHelper {

    /**
     * Must be assigned before any margin or gone-widget method runs, since each of them calls it
     * directly.
     */
    public Barrier widget;
    public int type;
    public int resolvedType;

    public int getMargin() {
        return widget.getMargin();
    }

    public int getType() {
        return type;
    }

    public BarrierHelper(Context context) {
        super(context);
    }

    // Maps the direction-relative types 5 and 6 to sides 0 or 1 for the given layout direction.
    @Override
    public final void resolveRtl(ConstraintWidget layoutParams, boolean isRtl) {
        // Types other than 5 and 6 pass through unchanged. In RTL, 5 becomes 1 and 6 becomes 0;
        // otherwise 5 becomes 0 and 6 becomes 1.
        this.resolvedType = this.type;
        if (isRtl) {
            if (type == 5) {
                this.resolvedType = 1;
            } else if (type == 6) {
                this.resolvedType = 0;
            }
        } else if (type == 5) {
            this.resolvedType = 0;
        } else if (type == 6) {
            this.resolvedType = 1;
        }
        // Only a Barrier widget receives the resolved barrier type.
        if (layoutParams instanceof Barrier) {
            ((Barrier) layoutParams).setBarrierType(this.resolvedType);
        }
    }

    public boolean getAllowsGoneWidget() {
        return widget.getAllowsGoneWidget();
    }

    public void setAllowsGoneWidget(boolean allowsGoneWidget) {
        widget.setAllowsGoneWidget(allowsGoneWidget);
    }

    public void setDpMargin(int margin) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Converts dp to pixels, rounding positive values to the nearest pixel: 3 dp at density
        // 1.5 is 4.5, plus 0.5 gives 5.
        widget.setMargin((int) ((margin * displayMetrics.density) + 0.5f));
    }

    public void setMargin(int margin) {
        widget.setMargin(margin);
    }

    public void setType(int type) {
        this.type = type;
    }
}
