package com.bralerix.ui;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bralerix.event.app.PermissionEventReporter;

/**
 * A window-less activity that asks the system for the permissions in the extra {@code permissions}
 * (the keyboard cannot ask by itself), hands the answer to the extra {@code event_reporter} and closes.
 */
public final class PermissionRequestActivity extends Activity {

    private static final int REQUEST_CODE = 1;

    private PermissionEventReporter eventReporter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra("permissions");
        Object reporter = getIntent().getSerializableExtra("event_reporter");
        if (reporter instanceof PermissionEventReporter) {
            eventReporter = (PermissionEventReporter) reporter;
        }
        if (permissions == null || permissions.length == 0 || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            finish();
            return;
        }
        if (savedInstanceState == null) {
            requestPermissions(permissions, REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE) {
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
            if (eventReporter != null) {
                eventReporter.onResult(this, granted);
            }
            finish();
        }
    }
}
