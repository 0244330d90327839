package com.zenvoto.app.Utils;

import android.support.v4.app.FragmentManager;

import com.zenvoto.app.Fragment.FragmentDialog;

/**
 * The one loading dialog of the app: LoadingShow puts a FragmentDialog up, LoadingDismiss takes it down.
 */
public class LoadingDialog {
    private static final String TAG = "LoadingDialog";
    private static LoadingDialog sLoadingDialog;

    private FragmentDialog mDialog;
    private FragmentManager mManager;

    public static synchronized LoadingDialog NewLoadingDialog() {
        if (sLoadingDialog == null) {
            sLoadingDialog = new LoadingDialog();
        }
        return sLoadingDialog;
    }

    /**
     * @param press true keeps the dialog open on Back
     */
    public void LoadingShow(FragmentManager manager, boolean press) {
        if (mDialog != null || manager == null || manager.isDestroyed() || manager.isStateSaved()) {
            return;
        }
        mDialog = new FragmentDialog(press);
        mManager = manager;
        manager.beginTransaction().add(mDialog, TAG).commitAllowingStateLoss();
    }

    public void LoadingDismiss() {
        if (mDialog != null) {
            // Removed by a transaction queued after the one that adds it, so a dialog still being
            // added goes too.
            if (!mManager.isDestroyed()) {
                mManager.beginTransaction().remove(mDialog).commitAllowingStateLoss();
            }
            mDialog = null;
            mManager = null;
        }
    }
}
