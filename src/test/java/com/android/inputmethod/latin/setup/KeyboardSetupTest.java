package com.android.inputmethod.latin.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.android.inputmethod.latin.LatinIME;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/**
 * The keyboard setup: step 1 of the sheet opens the system's input method settings; once the keyboard is enabled the
 * sheet moves on to step 2, and once it is selected the setup ends with RESULT_OK and hands its extras back.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyboardSetupTest {

    @Test
    public void theStepsEnableAndSelectTheKeyboardAndComeBackWithOk() {
        Context context = RuntimeEnvironment.getApplication();
        Bundle extras = new Bundle();
        extras.putString("key_source", "home");
        ActivityController<SetupKeyboardActivity> controller = Robolectric.buildActivity(SetupKeyboardActivity.class,
                SetupKeyboardActivity.intentBuilder.buildIntent(context, extras)).setup();
        SetupKeyboardActivity setup = controller.get();
        ShadowLooper.idleMainLooper();
        assertEquals(1, setup.sheet.step);

        setup.sheet.getBinding().llStep1.performClick();
        ShadowLooper.idleMainLooper();
        Intent settings = shadowOf(setup).getNextStartedActivity();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, settings.getAction());

        // the user enables the keyboard in the settings and comes back: the sheet shows step 2
        shadowOf((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).setEnabledInputMethodInfoList(
                List.of(new InputMethodInfo(context.getPackageName(), LatinIME.class.getName(), "ime", null)));
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        assertEquals(2, setup.sheet.step);

        // step 2 opens the picker; the user selects the keyboard there
        setup.sheet.getBinding().llStep2.performClick();
        ShadowLooper.idleMainLooper();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                context.getPackageName() + "/" + LatinIME.class.getName());
        controller.windowFocusChanged(true);
        ShadowLooper.idleMainLooper();

        assertTrue(setup.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(setup).getResultCode());
        assertEquals("home", shadowOf(setup).getResultIntent().getStringExtra("key_source"));
    }
}
