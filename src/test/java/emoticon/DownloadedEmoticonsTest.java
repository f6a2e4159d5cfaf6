package emoticon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralerix.ui.MyDownloadsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** My downloads, emoticon tab: with nothing added, the list holds the five built-in faces, Face first. */
@RunWith(RobolectricTestRunner.class)
public class DownloadedEmoticonsTest {
    @Test
    public void theBuiltInFacesFillTheEmoticonTab() {
        MyDownloadsActivity page = Robolectric.buildActivity(MyDownloadsActivity.class,
                MyDownloadsActivity.newIntent(RuntimeEnvironment.getApplication(), "emoticon")).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(6, page.viewPager.getCurrentItem());
        LocalRecyclerFragment tab = (LocalRecyclerFragment) page.fragments.get(6);
        assertEquals(5, tab.adapter.getItemCount());
        assertTrue(hasText(tab.recyclerView.getChildAt(0), "Face"));
        assertTrue(hasText(tab.recyclerView.getChildAt(1), "Angry"));
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
