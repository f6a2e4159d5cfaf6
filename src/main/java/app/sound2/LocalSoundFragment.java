/*
 * Hosts a sound page in a child container. onViewCreated places the fragment supplied by
 * Sound.getInstance().getBaseFragment() into fragment_container. The options menu lets the user
 * toggle edit mode on that fragment: the Edit item flips its own title between the edit and done
 * strings and calls onUserVisibilityChanged, with true when switching to done.
 */
package app.sound2;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.modularization.Sound;

import app.ui.handlers.BaseTrackedFragment;
import sticker.store.CategoryFragment;

public class LocalSoundFragment extends CategoryFragment {
    public BaseTrackedFragment contentFragment;

    @Override
    public String getDefaultPageName() {
        return "sound_local";
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_category_local_home, container, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            getActivity().supportFinishAfterTransition();
        } else if (itemId == R.id.edit) {
            if (this.contentFragment != null) {
                String displayStr;
                // getTitle().toString() gives plain text even after the title becomes a
                // SpannableString, so this comparison keeps working on each tap; a title equal to
                // menu_edit switches to done and passes true.
                if (item.getTitle().toString().equals(getString(R.string.menu_edit))) {
                    displayStr = getResources().getString(R.string.menu_done);
                    this.contentFragment.onUserVisibilityChanged(true);
                } else {
                    displayStr = getResources().getString(R.string.menu_edit);
                    this.contentFragment.onUserVisibilityChanged(false);
                }
                SpannableString spannableString = new SpannableString(displayStr);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getActivity().getResources().getColor(R.color.accent_color));
                spannableString.setSpan(foregroundColorSpan, 0, displayStr.length(), 0x11);
                item.setTitle(spannableString);
            }
            // The edit item counts as handled even when there is no content fragment.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Skipped when the fragment is not attached; commitAllowingStateLoss lets the replace go
        // through even after the activity has saved its state.
        if (getActivity() != null && isAdded()) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            contentFragment = Sound.getInstance().getBaseFragment();
            if (contentFragment != null) {
                transaction.replace(R.id.fragment_container,
                        contentFragment,
                        contentFragment.getTag()).commitAllowingStateLoss();
            }
        }
    }
}
