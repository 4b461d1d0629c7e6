/*
 * Handles two kinds of click, chosen by mode. In mode 0, payload is a PicItem from a wallpaper
 * cell: a locked item opens an unlock dialog wired to UnlockShowListener and to a close button
 * that uses RateDialogClickListener mode 1, while an unlocked item goes straight to
 * owner.openDetail. In every other mode, payload is the rate-us AlertDialog: the owner's persisted
 * invite-review count rises by 1 and the dialog is dismissed. The owner adapter provides both the
 * detail navigation and the counter.
 */
package app.wallpaper;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.sr.waterfall.R;

import app.ads.Analytics;
import model.PicItem;

public final class UnlockClickListener implements View.OnClickListener {
    public final int mode;
    public final Object payload;
    public final WallpaperListAdapter owner;

    public UnlockClickListener(WallpaperListAdapter owner, Object payload, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0: {
                PicItem item = (PicItem) payload;
                // The dialog is built on whatever activity Analytics.currentActivity holds, not on
                // the clicked view's context.
                Activity activity = Analytics.currentActivity;
                if (item.isLocked()) {
                    View detailDialogLayout = LayoutInflater.from(activity).inflate(R.layout.unlock_dialog_layout, null, false);
                    AlertDialog detailDialog = new AlertDialog.Builder(activity).
                            setView(detailDialogLayout).create();
                    Button unlockShowBtn = detailDialogLayout.findViewById(R.id.btn_unlock_show);
                    unlockShowBtn.setOnClickListener(
                            new UnlockShowListener
                                    (owner, item, activity, detailDialog, unlockShowBtn));
                    detailDialogLayout.findViewById(R.id.btn_unlock_close).setOnClickListener(
                            new RateDialogClickListener(detailDialog, activity, 1));
                    // When the activity is destroyed or finishing, the dialog is created but never
                    // shown.
                    if (!activity.isDestroyed() && !activity.isFinishing()) {
                        detailDialog.show();
                    }
                } else {
                    owner.openDetail(item);
                }
                break;
            }
            default: {
                AlertDialog dialog = (AlertDialog) payload;
                // The count rises before the null check on the dialog, so the count rises and is
                // saved even when payload is null.
                owner.addInviteReviewCount(1);
                try {
                    if (dialog != null) {
                        if (dialog.isShowing())
                            dialog.dismiss();
                    }
                } catch (Exception ex) {
                }
                break;
            }
        }
    }
}
