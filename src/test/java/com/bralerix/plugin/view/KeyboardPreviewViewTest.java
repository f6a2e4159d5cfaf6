package com.bralerix.plugin.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.ikeyboard.theme.crystal.diamonds.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.preview.KeyboardPreview;

/** The live keyboard preview: set to a theme and laid out, it draws that theme's keyboard; pause and resume toggle it. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardPreviewViewTest {
    @Test
    public void theSetThemesKeyboardIsDrawnAndPausesAndResumes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View page = LayoutInflater.from(activity).inflate(R.layout.tryout_keyboard_activity, null);
        activity.setContentView(page);
        KeyboardPreviewView preview = page.findViewById(R.id.KeyboardContainer);
        preview.set(activity.getPackageName());
        preview.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.AT_MOST));
        preview.layout(0, 0, 1080, preview.getMeasuredHeight());

        KeyboardPreview shown = preview.controller;
        assertNotNull(shown.keyboard);
        assertFalse(shown.keyboard.keys.isEmpty());
        assertEquals(shown.keyboard, shown.keyboardView.layout);
        assertEquals(shown.keyboardHelper, shown.keyboardView.skin);

        preview.resume();
        assertTrue(preview.getHasResume());
        preview.pause();
        assertFalse(preview.getHasResume());
        assertFalse(shown.playing);
    }
}
