package a1;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import android.util.Log;

// The result of the keyboard set-up screen started from "My fonts" or "My themes": the list is read again when the
// page resumes, so the result is only noted.
public final class k_2 implements ActivityResultCallback<ActivityResult> {
    public static final k_2 a = new k_2();

    @Override
    public void onActivityResult(ActivityResult result) {
        Log.d("ZalleRio", "keyboard setup returned " + result.getResultCode());
    }
}
