/*
 * Shows a dialog built from the exit_app_dialog_fragment layout, which must contain two text
 * views, noTV and okTV. An "exit_pop" show event is logged when the fragment is created. A key
 * listener is installed so that releasing the back key finishes the host activity.
 */
package exitapp;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import analytics.AnalyticsHelper;

import base.BaseDialogFragment;

import com.ikeyboard.theme.crystal.diamonds.R;

import app.ui.binding.TwoTextFrameBinding;

import java.util.Objects;

import com.bralerix.event.app.EventLogger;

public final class ExitAppDialogFragment extends BaseDialogFragment {
    public static final int defaultFlag = 0;

    @Override
    public final void setListeners() {
        // setListeners reads the stored binding, so it must run after createBinding's result has
        // been kept; a null binding throws NullPointerException here.
        Objects.requireNonNull(this.binding);
        ((TwoTextFrameBinding) this.binding).subtitleText.setOnClickListener(new com.google.android.exoplayer2.ui.g_2(this, 2));
        Objects.requireNonNull(this.binding);
        ((TwoTextFrameBinding) this.binding).titleText.setOnClickListener(new com.google.android.exoplayer2.ui.h_2(this, 5));
    }

    @Override
    public final ViewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the inflated view is not added to container here; only the
        // returned binding's root is used.
        View root = inflater.inflate(R.layout.exit_app_dialog_fragment, container, false);
        // missingId tracks the view being looked up, so the exception below names the first one
        // absent from the layout.
        int missingId = R.id.noTV;
        TextView noView = ViewBindings.findChildViewById(root, R.id.noTV);
        if (noView != null) {
            missingId = R.id.okTV;
            TextView okView = ViewBindings.findChildViewById(root, R.id.okTV);
            if (okView != null) {
                return new TwoTextFrameBinding((FrameLayout) root, noView, okView);
            }
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getContext may return null while requireContext throws when the fragment is detached;
        // the logger gets the nullable one and the params are built from the non-null one.
        Context context = getContext();
        Context requireContext = requireContext();
        EventLogger.logEvent(context, "exit_pop", "show", AnalyticsHelper.createParams(requireContext));
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Replaces the dialog's key handling with ExitDialogKeyListener, which finishes the
        // activity on back release.
        dialog.setOnKeyListener(new ExitDialogKeyListener(this));
        return dialog;
    }
}
