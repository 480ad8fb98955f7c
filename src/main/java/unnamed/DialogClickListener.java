package unnamed;

import android.content.DialogInterface;

/** The hint dialog's OK button: closes the dialog. */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DialogClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
