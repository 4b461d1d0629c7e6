/*
 * Dialog button handler that only dismisses its dialog and does nothing further.
 */
package com.w.wp;

import android.content.DialogInterface;

/**
 * "Close" on the save-failure dialog.
 */
public final class SaveFailClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
