package com.zenvoto.app.Fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.zenvoto.app.R;

import java.util.Objects;

/**
 * Centered dialog in a fixed 430 by 430 window that outside touches never close.
 */
@SuppressLint("ValidFragment")
public class FragmentDialog extends DialogFragment {
    public FragmentDialog() {
    }

    /**
     * press decides the Back key. true consumes it and keeps the dialog open; false leaves Back to
     * its normal handling. It is kept in the arguments, so a dialog the system recreates keeps it.
     */
    @SuppressLint("ValidFragment")
    public FragmentDialog(boolean press){
        Bundle args = new Bundle();
        args.putBoolean("press", press);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One the system recreates after a rotation belongs to no request, so nothing would close it.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        Dialog dialog = new Dialog(Objects.requireNonNull(getContext()));
        dialog.setContentView(R.layout.layout_dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK){
                return getArguments() != null && getArguments().getBoolean("press");
            }
            return false;
        });
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // A transparent window background, so only the layout's own drawing shows.
        window.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // These sizes are raw pixels, so the dialog's on-screen size changes with display density.
        layoutParams.width  = 430;
        layoutParams.height = 430;
        window.setAttributes(layoutParams);
    }
}
