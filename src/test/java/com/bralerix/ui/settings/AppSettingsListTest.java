package com.bralerix.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.ui.LanguageChooserActivity;
import com.bralerix.ui.SettingsActivity;
import com.ikeyboard.theme.crystal.diamonds.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.settings.SettingsItem;

/**
 * The app's settings list shows its six rows; the preferences row opens the keyboard settings, the languages row the
 * app's language page.
 */
@RunWith(RobolectricTestRunner.class)
public class AppSettingsListTest {

    @Test
    public void theListShowsSixRowsAndPreferencesAndLanguagesOpenTheirPages() throws Exception {
        AppSettingsActivity page = Robolectric.buildActivity(AppSettingsActivity.class).setup().get();
        for (int i = 0; i < 100 && page.menuAdapter.getItemCount() == 0; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(6, page.menuAdapter.getItemCount());
        RecyclerView list = page.getBinding().list;
        list.measure(1080, 4000);
        list.layout(0, 0, 1080, 4000);

        TextView label = list.getChildAt(rowOf(page, 5)).findViewById(R.id.nameTV);
        assertEquals(page.getString(R.string.title_preferences), label.getText().toString());
        list.getChildAt(rowOf(page, 5)).performClick();
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        list.getChildAt(rowOf(page, 3)).performClick();
        assertEquals(LanguageChooserActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    private static int rowOf(AppSettingsActivity page, int type) {
        for (int i = 0; i < page.menuAdapter.items.size(); i++) {
            if (((SettingsItem) page.menuAdapter.items.get(i)).type == type) return i;
        }
        return -1;
    }
}
