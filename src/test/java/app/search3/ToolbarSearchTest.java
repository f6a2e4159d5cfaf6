package app.search3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.android.inputmethod.latin.LatinIME;
import com.bralerix.inputmethod.keyboard.search.SearchActivity;
import com.bralerix.inputmethod.keyboard.ui.view.function.FunctionStripView;
import com.ikeyboard.theme.crystal.diamonds.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import app.keyboard.module.InputViewModule;
import app.keyboard.ui.PanelAccess;
import app.panel.BoardType;
import app.search2.SearchView;

/**
 * The toolbar's web search: the strip's search entry opens the search box; a typed keyword and the box's enter key
 * open the search page on Google with it; the page's send button puts its title and address into the field the
 * keyboard comes back to.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolbarSearchTest {
    private LatinIME ime;
    private EditText field;
    private EditorInfo editorInfo;

    @Test
    public void aKeywordOpensTheSearchPageWhoseSendButtonFillsTheField() {
        startKeyboard();
        InputViewModule input = PanelAccess.getPanel(BoardType.BOARD_INPUT);
        FunctionStripView strip = input.functionStrip;
        strip.funEntryView.leftContainer.getChildAt(0).findViewById(R.id.entry_image_button).performClick();
        ShadowLooper.idleMainLooper();
        SearchView box = strip.searchView;
        assertEquals(View.VISIBLE, box.getVisibility());

        box.searchInput.setText("crystal");
        ShadowLooper.idleMainLooper();
        box.actionIcon.performClick();
        ShadowLooper.idleMainLooper();
        Application app = RuntimeEnvironment.getApplication();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("crystal", page.getStringExtra("search_keyword"));

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, page).setup().get();
        ShadowLooper.idleMainLooper();
        WebView web = search.findViewById(R.id.search_result_webview);
        assertEquals("https://www.google.com/search?q=crystal", shadowOf(web).getLastLoadedUrl());
        search.findViewById(R.id.iv_send).performClick();
        ShadowLooper.idleMainLooper();

        // the keyboard comes back on the field
        ime.onStartInputView(editorInfo, false);
        ShadowLooper.idleMainLooper();
        assertTrue(field.getText().toString(), field.getText().toString().endsWith("https://www.google.com/search?q=crystal"));
    }

    private void startKeyboard() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        field = new EditText(activity);
        LinearLayout screen = new LinearLayout(activity);
        screen.setOrientation(LinearLayout.VERTICAL);
        screen.addView(field);
        activity.setContentView(screen);
        field.requestFocus();
        ime = Robolectric.setupService(LatinIME.class);
        editorInfo = new EditorInfo();
        editorInfo.packageName = "com.example.notes";
        InputConnection connection = field.onCreateInputConnection(editorInfo);
        ReflectionHelpers.callInstanceMethod(android.inputmethodservice.InputMethodService.class, ime, "doStartInput",
                ClassParameter.from(InputConnection.class, connection),
                ClassParameter.from(EditorInfo.class, editorInfo),
                ClassParameter.from(boolean.class, false));
        screen.addView(ime.onCreateInputView());
        ime.onStartInputView(editorInfo, false);
        ShadowLooper.idleMainLooper();
    }
}
