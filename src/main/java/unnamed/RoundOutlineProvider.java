package unnamed;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/** A circle inside the view, inset by the round frame's width, for the face control's preview. */
public final class RoundOutlineProvider extends ViewOutlineProvider {
    public final int inset;

    public RoundOutlineProvider(int inset) {
        this.inset = inset;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setOval(inset, inset, view.getWidth() - inset, view.getHeight() - inset);
    }
}
