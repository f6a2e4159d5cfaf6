package app.search3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static starts.TestScreens.startKeyboard;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;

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

import app.keyboard.module.InputViewModule;
import app.keyboard.ui.PanelAccess;
import app.panel.BoardType;
import app.search2.SearchView;
import starts.TestScreens;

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
        TestScreens.Typing typing = startKeyboard();
        ime = typing.ime;
        field = typing.field;
        editorInfo = typing.editorInfo;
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
}
