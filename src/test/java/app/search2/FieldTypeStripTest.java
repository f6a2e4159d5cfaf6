package app.search2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static starts.TestScreens.fieldOnScreen;
import static starts.TestScreens.find;
import static starts.TestScreens.findText;
import static starts.TestScreens.tap;

import android.text.InputType;
import android.view.View;

import com.android.inputmethod.latin.LatinIME;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import starts.TestScreens;

/** An e-mail field's strip offers the e-mail endings, a tapped one goes into the field; a password field's, digits. */
@RunWith(RobolectricTestRunner.class)
public class FieldTypeStripTest {

    @Before
    @After
    public void freshEventBus() {
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }

    @Test
    public void theFieldsInputTypePicksTheStripView() {
        TestScreens.Typing typing = fieldOnScreen(true);
        typing.field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        typing.startInput(Robolectric.setupService(LatinIME.class), TestScreens.NOTES);
        typing.editorInfo.inputType = typing.field.getInputType();
        typing.show();

        View gmail = findText(typing.keyboard, "@gmail.com");
        tap(gmail, 1, 1);
        ShadowLooper.idleMainLooper();
        assertEquals("@gmail.com", typing.field.getText().toString());

        typing.editorInfo.inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
        typing.show();
        assertTrue(find(typing.keyboard, NumsPanel.class).isShown());
        assertTrue(!find(typing.keyboard, EmailPanel.class).isShown());
    }
}
