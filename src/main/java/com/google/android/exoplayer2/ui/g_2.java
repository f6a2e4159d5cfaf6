package com.google.android.exoplayer2.ui;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import exitapp.ExitAppDialogFragment;

/** The app's click lambdas that the obfuscator put here under this name; the kind number says which. */
public final class g_2 implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public g_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 2: {
                // the exit dialog's "ok": leave the app
                ExitAppDialogFragment dialog = (ExitAppDialogFragment) target;
                FragmentActivity activity = dialog.getActivity();
                dialog.dismissAllowingStateLoss();
                if (activity != null) {
                    activity.finish();
                }
                return;
            }
            default:
                throw new IllegalStateException("unknown click kind " + kind);
        }
    }
}
