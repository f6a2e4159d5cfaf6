package com.bralerix.event.app;

import android.content.Context;

import java.io.Serializable;

/**
 * Reports what happens to a permission request popup (shown, grant or cancel tapped) and the
 * system's answer. Handed from the popup to the permission activity in an Intent, so Serializable.
 */
public abstract class PermissionEventReporter implements Serializable {

    /** The request popup became visible. */
    public abstract void onShow(Context context);

    /** The user tapped the grant button of the popup. */
    public abstract void onGrantClick(Context context);

    /** The user tapped the cancel button of the popup. */
    public abstract void onCancelClick(Context context);

    /** The system permission dialog answered: {@code granted} is true if every permission was granted. */
    public abstract void onResult(Context context, boolean granted);
}
