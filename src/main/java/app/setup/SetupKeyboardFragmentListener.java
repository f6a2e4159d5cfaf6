/*
 * Handles fragment results for the setup screen by reading the "result_code_setup" string from the
 * bundle. "result_step1" enables step one, queues a delayed handler message and a root-view task,
 * then refreshes the steps. "result_step2" queues a different root-view task and refreshes the
 * steps. A missing key or any other value goes to the activity's fallback handler.
 */
package app.setup;

import android.os.Bundle;
import android.os.Handler;

import androidx.camera.core.impl.p_2;
import androidx.fragment.app.FragmentResultListener;

import app.ime.ActionTask;
import app.keyboard.extras.KeyboardEnabledChecker;
import com.android.inputmethod.latin.setup.SetupKeyboardActivity;

public final class SetupKeyboardFragmentListener implements FragmentResultListener {
    public final SetupKeyboardActivity activity;

    public SetupKeyboardFragmentListener(SetupKeyboardActivity activity) {
        this.activity = activity;
    }

    @Override // androidx.fragment.app.FragmentResultListener
    public final void onFragmentResult(String str, Bundle bundle) {
        SetupKeyboardActivity setupActivity = this.activity;
        // getString returns null when the key is absent, and a switch on a null string would
        // throw, so the null check below routes that case to the fallback.
        String string = bundle.getString("result_code_setup");
        if (string != null) {
            switch (string) {
                case "result_step1":
                    KeyboardEnabledChecker.startStepOne(setupActivity);
                    Handler handler = setupActivity.handler;
                    if (handler != null) {
                        // Message 0 goes out 200 ms later, and only if the activity has a handler.
                        handler.sendMessageDelayed(handler.obtainMessage(0), 200L);
                    }
                    // Even with a delay of 0, the task is queued and runs after this method
                    // returns, so it runs after refreshSteps.
                    setupActivity.rootView.postDelayed(new ActionTask(setupActivity, 1), 0L);
                    setupActivity.refreshSteps();
                    return;
                case "result_step2":
                    // post queues the task, so it also runs after refreshSteps.
                    setupActivity.rootView.post(new p_2(setupActivity, 1));
                    setupActivity.refreshSteps();
                    return;
                default:
                    break;
            }
        }
        setupActivity.handleOtherResult();
    }
}
