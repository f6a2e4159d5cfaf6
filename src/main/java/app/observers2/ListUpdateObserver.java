/*
 * Dispatches observed values to one of five screens picked by the constructor's mode. Mode 0
 * installs an emoticon list adapter, 1 moves a volume seek bar, 2 refills a theme list adapter,
 * and 3 refreshes changed wallpaper rows by position. Any other mode toggles download views on the
 * theme detail screen from a ThemeState. The target is stored as Object and cast per branch, so
 * its type must agree with the mode or the first update throws ClassCastException. No field
 * changes after construction; each update rewrites the views it touches from the emitted value
 * alone.
 */
package app.observers2;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.emoticon.ui.activity.EmoticonContentActivity;
import com.bralerix.sound.ui.KeyboardSoundTryActivity;
import com.bralerix.ui.themes.detail.ThemeDetailActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.ui.binding.CardItemBinding;
import app.ui.binding.EmoticonBindingBase;
import app.ui.binding.TryoutKeyboardBinding;
import app.store.EmoticonDetailAdapter;
import kotlin.jvm.internal.Intrinsics;
import app.zalnovex.ZalnoVexFragment;
import adapter.ThemeHomeAdapter;
import theme.detail3.ThemeState;
import util.DensityUtils;
import app.wallpaper.ui.WallpaperFragment;

/**
 * Shared observer for several screens; {@code mode} selects which screen handles the update.
 */
public final class ListUpdateObserver implements Observer {
    /**
     * The screen instance that the selected branch casts to; depending on the mode it is an
     * activity or a fragment.
     */
    public final Object target;
    /**
     * Values 0 to 3 pick fixed branches; all others reach the ThemeDetailActivity branch.
     */
    public final int mode;

    public ListUpdateObserver(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.mode) {
            case 0: {
                EmoticonContentActivity emoticonContentActivity = (EmoticonContentActivity) this.target;
                ArrayList list = (ArrayList) obj;
                EmoticonContentActivity.Companion companion = EmoticonContentActivity.Companion;
                Intrinsics.checkNotNullParameter((Object) emoticonContentActivity, "this$0");
                boolean z = false;
                // Null and empty lists are treated alike: they leave the screen as it is,
                // including any adapter set earlier.
                if (list == null || list.isEmpty()) {
                    z = true;
                }
                // Each non-empty update builds a new EmoticonDetailAdapter over the emitted list
                // rather than updating the existing one, and swaps the placeholder background.
                if(!z) {
                    ((EmoticonBindingBase) emoticonContentActivity.getBinding()).contentPlaceholder.setBackgroundResource(R.drawable.bg_gray_corners_12dp);
                     ((EmoticonBindingBase) emoticonContentActivity.getBinding()).contentList.setAdapter(new EmoticonDetailAdapter(emoticonContentActivity, list));
                }
                return;
            }
            case 1: {
                KeyboardSoundTryActivity keyboardSoundTryActivity = (KeyboardSoundTryActivity) this.target;
                Float f = (Float) obj;
                KeyboardSoundTryActivity.Companion companion = KeyboardSoundTryActivity.TAG;
                Intrinsics.checkNotNullParameter((Object) keyboardSoundTryActivity, "this$0");
                ProgressBar progressBar = ((TryoutKeyboardBinding) keyboardSoundTryActivity.getBinding()).seekBar;
                float max = ((TryoutKeyboardBinding) keyboardSoundTryActivity.getBinding()).seekBar.getMax();
                // A null factor throws here.
                Intrinsics.checkNotNullExpressionValue(f, "volumeFactor");
                // The factor scales the bar's maximum, and the cast truncates. A factor of 0.5
                // with a max of 100 gives 50, while 0.337 gives 33.7, stored as 33. Values outside
                // 0 to 1 are passed on unclamped.
                progressBar.setProgress((int) (f.floatValue() * max));
                return;
            }

            case 2: {
                ZalnoVexFragment zalnoVexFragment = (ZalnoVexFragment) this.target;
                List list2 = (List) obj;
                ZalnoVexFragment.Companion companion = ZalnoVexFragment.factory;
                Intrinsics.checkNotNullParameter((Object) zalnoVexFragment, "this$0");
                // A null list throws rather than being skipped.
                Intrinsics.checkNotNullExpressionValue(list2, "it");
                ThemeHomeAdapter themeListAdapter = zalnoVexFragment.adapter;
                // Throws if the fragment's adapter has not been created yet.
                Objects.requireNonNull(themeListAdapter);

                // Clearing before adding makes the adapter's items match the emitted list exactly.
                // Duplicates in the list are kept.
                themeListAdapter.items.clear();
                themeListAdapter.items.addAll(list2);
                themeListAdapter.notifyDataSetChanged();
                return;
            }
            case 3: {
                WallpaperFragment wallpaperFragment = (WallpaperFragment) this.target;
                List<Integer> list3 = (List) obj;
                WallpaperFragment.Companion companion = WallpaperFragment.Companion;
                Intrinsics.checkNotNullParameter((Object) wallpaperFragment, "this$0");
                // The list holds adapter positions to refresh. An empty list does nothing and
                // never reaches the adapter check.
                Intrinsics.checkNotNullExpressionValue(list3, "changed");
                for (Integer num : list3) {
                    int intValue = num.intValue();
                    RecyclerView.Adapter adapter = wallpaperFragment.wallpaperAdapter;
                    // wallpaperAdapter is checked for each position, so a missing adapter throws
                    // on the first index before any row is notified.
                    if (adapter != null) {
                        // Rebinds only that row. For example, position 3 refreshes the fourth
                        // item, and the other rows are not redrawn.
                        adapter.notifyItemChanged(intValue);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("wallpaperAdapter");
                        throw null;
                    }
                }
                return;
            }
            default: {
                ThemeDetailActivity themeDetailActivity = (ThemeDetailActivity) this.target;
                ThemeState themeState = (ThemeState) obj;
                ThemeDetailActivity.IntentFactory intentFactory = ThemeDetailActivity.factory;
                Intrinsics.checkNotNullParameter((Object) themeDetailActivity, "this$0");
                // The enum ordinal is mapped through the activity's switch table. A null state
                // becomes -1, which matches no branch below and changes nothing.
                int ordinal = themeState == null ? -1 : ThemeDetailActivity.EnumSwitchMapping.$SwitchMap$themestate$ThemeState[themeState.ordinal()];
                // Mapped values 1 and 2 take the final else: the action label is passed to
                // DensityUtils.hide, the download icon becomes visible, and hideProgressViews
                // runs.
                if (ordinal != 1 && ordinal != 2) {
                    // Mapped values 3 and 4 hide the description, show both the action label and
                    // the completion icon, then call hideProgressViews.
                    if (ordinal == 3 || ordinal == 4) {
                        AppCompatTextView title = ((CardItemBinding) themeDetailActivity.getBinding()).titleA;
                        Intrinsics.checkNotNullExpressionValue(title, "binding.descTV");
                        DensityUtils.hide(title);
                        View actionView = ((CardItemBinding) themeDetailActivity.getBinding()).labelB;
                        Intrinsics.checkNotNullExpressionValue(actionView, "binding.tvAction");
                        actionView.setVisibility(0);
                        View completeView = ((CardItemBinding) themeDetailActivity.getBinding()).iconC;
                        Intrinsics.checkNotNullExpressionValue(completeView, "binding.ivDownloadComplete");
                        completeView.setVisibility(0);
                        themeDetailActivity.hideProgressViews();
                    } else if (ordinal == 5) {
                        View percentBar = ((CardItemBinding) themeDetailActivity.getBinding()).progressB;
                        Intrinsics.checkNotNullExpressionValue(percentBar, "binding.pbDownloadPercent");
                        percentBar.setVisibility(0);
                        View percentText = ((CardItemBinding) themeDetailActivity.getBinding()).labelC;
                        Intrinsics.checkNotNullExpressionValue(percentText, "binding.tvDownloadPercent");
                        percentText.setVisibility(0);
                        AppCompatTextView textView2 = ((CardItemBinding) themeDetailActivity.getBinding()).labelB;
                        Intrinsics.checkNotNullExpressionValue(textView2, "binding.tvAction");
                        DensityUtils.hide(textView2);
                        AppCompatImageView imageView = ((CardItemBinding) themeDetailActivity.getBinding()).iconE;
                        Intrinsics.checkNotNullExpressionValue(imageView, "binding.tvDownload");
                        DensityUtils.hide(imageView);
                    }
                } else {
                    AppCompatTextView textView3 = ((CardItemBinding) themeDetailActivity.getBinding()).labelB;
                    Intrinsics.checkNotNullExpressionValue(textView3, "binding.tvAction");
                    DensityUtils.hide(textView3);
                    View imageView2 = ((CardItemBinding) themeDetailActivity.getBinding()).iconE;
                    Intrinsics.checkNotNullExpressionValue(imageView2, "binding.tvDownload");
                    imageView2.setVisibility(0);
                    themeDetailActivity.hideProgressViews();
                }
            }
        }
    }
}
