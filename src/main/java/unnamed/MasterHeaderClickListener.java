package unnamed;

import android.view.View;

import com.zalvolia.my.components.items.MasterHeader;

/**
 * Click on one part of a MasterHeader; buttonSelector says which (0 title ... 8 second button).
 */
public final class MasterHeaderClickListener implements View.OnClickListener {
    public final MasterHeader header;
    public final int buttonSelector;

    public MasterHeaderClickListener(MasterHeader header, int buttonSelector) {
        this.header = header;
        this.buttonSelector = buttonSelector;
    }

    @Override
    public final void onClick(View view) {
        header.notifyListeners(buttonSelector);
    }
}
