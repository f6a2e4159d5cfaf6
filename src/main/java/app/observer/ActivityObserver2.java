/*
 * Dispatches LiveData updates to one of eight screens, chosen by the integer kind given at
 * construction; target holds the screen instance, and each branch casts both target and the
 * emitted value to the types that screen expects. The branches update a download progress panel,
 * sound preview buttons, the DIY preview font, background and wallpaper lists, an activity result
 * and a theme size label. One instance serves exactly one branch for its whole life, so a kind
 * paired with the wrong target or value type fails with ClassCastException on the first update.
 * Kinds 0 to 6 have explicit cases and every other value falls to the theme size branch.
 */
package app.observer;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.sound.viewmodel.SoundState;
import app.theme.custom.TortaRenPanel;
import app.tortaren.BackgroundFragment;
import app.tortaren.ThemeListAdapter;
import app.ui.binding.PanelDataBinding;
import app.ui.binding.RecyclerLoadingBinding;
import app.ui.binding.SoundPreviewBaseBinding;
import app.ui.binding.ThemeItemBinding;

import appcontext.AppContextHolder;

import base.BindingActivity;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.zallerio.ZalleRioContentActivity;
import com.bralerix.sound.ui.SoundContentActivity;
import com.bralerix.tortaren.DiyThemeSaveActivity;
import com.bralerix.tortaren.model.Background;
import com.bralerix.tortaren.model.BackgroundLayoutItem;
import com.bralerix.ui.Sticker2ContentActivity;
import com.bralerix.ui.result.WallpaperResultActivity;
import com.bralerix.ui.theme.detail.ThemeContentActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import wallpapermanager.WallpaperAdapter;
import wallpapermanager.WallpaperManagerFragment;

public final class ActivityObserver2 implements Observer {
    /**
     * Selects the branch in onChanged; values 0 to 6 have their own case and any other value,
     * negative ones included, runs the default branch.
     */
    public final int kind;
    /**
     * Owner of the views being updated; its runtime type must match the class the chosen branch
     * casts to.
     */
    public final Object target;

    public ActivityObserver2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 0: {
                BindingActivity activity = (ZalleRioContentActivity) target;
                Integer progress = (Integer) value;
                int index = ZalleRioContentActivity.DEFAULT_INDEX;
                // Accepts 0 through 100 inclusive, since the upper bound is 101; for example 42
                // sets the count to 42 and the text to "42%", while -1 or 101 leave the panel as
                // it was.
                int inRange = (progress.intValue() < 0) || (progress.intValue() >= (100 + 1)) ? 0 : 1;
                if (inRange != 0) {
                    ((PanelDataBinding) activity.getBinding())
                            .setCount(progress);
                    ((PanelDataBinding) activity.getBinding())
                            .setText(progress + "%");
                }

                // At exactly 100 the center icon is revealed; nothing in this branch hides it
                // again for lower values.
                if (progress.intValue() == (98 + 2)) {
                    ((PanelDataBinding) activity.getBinding())
                            .iconCenter
                            .setVisibility(View.VISIBLE);
                }
                return;
            }
            case 1: {
                BindingActivity activity = (SoundContentActivity) target;
                SoundState state = (SoundState) value;
                int index = SoundContentActivity.DEFAULT_INDEX;
                int mapped;
                // A null state maps to -1, which lands in the default case and returns without
                // touching any view.
                if (state == null) {
                    mapped = -1;
                } else {
                    // The generated table indexed by ordinal turns the enum value into the case
                    // numbers 1 to 4 used below, so the case numbers do not depend on the enum's
                    // declaration order.
                    mapped = SoundContentActivity.WhenMappings.$SwitchMap$app$sound$viewmodel$SoundState[state.ordinal()];
                }

                switch (mapped) {
                    // Cases 1 to 3 each show exactly one of the download, progress and primary
                    // action views, hide the other two, then break so the applied flag is cleared
                    // below.
                    case 1: {
                        ((SoundPreviewBaseBinding) activity.getBinding())
                                .downloadView
                                .setVisibility(View.VISIBLE);
                        ((SoundPreviewBaseBinding) activity.getBinding())
                                .progressView
                                .setVisibility(View.GONE);
                        ((SoundPreviewBaseBinding) activity.getBinding())
                                .primaryActionText.setVisibility(View.GONE);
                        break;
                    }
                    case 2: {
                        ((SoundPreviewBaseBinding) activity.getBinding())
                                .progressView
                                .setVisibility(View.VISIBLE);
                        ((SoundPreviewBaseBinding) activity.getBinding())
                                .downloadView
                                .setVisibility(View.GONE);
                        ((SoundPreviewBaseBinding) activity.getBinding())
                                .primaryActionText.setVisibility(View.GONE);
                        break;
                    }
                    case 3: {
                        ((SoundPreviewBaseBinding) activity.getBinding())
                                .primaryActionText
                                .setVisibility(View.VISIBLE);
                        ((SoundPreviewBaseBinding) activity.getBinding())
                                .progressView
                                .setVisibility(View.GONE);
                        ((SoundPreviewBaseBinding) activity.getBinding())
                                .downloadView
                                .setVisibility(View.GONE);
                        break;
                    }
                    // Case 4 marks the sound as applied and hides all three views; it returns so
                    // the applied flag is not cleared afterwards.
                    case 4:
                        ((SoundPreviewBaseBinding) activity.getBinding())
                                .setApplied(true);
                        ((SoundPreviewBaseBinding) activity.getBinding())
                                .progressView.setVisibility(View.GONE);
                        ((SoundPreviewBaseBinding) activity.getBinding())
                                .primaryActionText
                                .setVisibility(View.GONE);
                        ((SoundPreviewBaseBinding) activity.getBinding())
                                .downloadView.setVisibility(View.GONE);
                        return;
                    default:
                        return;
                }
                ((SoundPreviewBaseBinding) activity.getBinding()).setApplied(false);
                return;
            }
            case 2: {
                DiyThemeSaveActivity activity = (DiyThemeSaveActivity) target;
                Typeface typeface = (Typeface) value;
                int index = DiyThemeSaveActivity.DEFAULT_INDEX;
                // A null typeface is ignored and the preview keeps its current font.
                if (typeface == null) {
                    return;
                }

                // Every text view in the preview holder gets the new typeface; an unset holder
                // raises the Kotlin uninitialized-property exception instead.
                TortaRenPanel previewHolder = activity.mPreviewHolder;
                if (previewHolder != null) {
                    TextView[] textViews = previewHolder.textViews;
                    int count = textViews.length;
                    int position = 0;
                    while (position < count) {
                        textViews[position].setTypeface(typeface);
                        ++position;
                    }
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("mPreviewHolder");
                throw null;
            }

            case 3: {
                BackgroundFragment fragment = (BackgroundFragment) target;
                List<BackgroundLayoutItem> items = (List<BackgroundLayoutItem>) value;
                int index = BackgroundFragment.DEFAULT_INDEX;
                // A null list fails these checks before the loading indicator is touched.
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(items, "it");
                (((RecyclerLoadingBinding) fragment.binding)).progressBar.setVisibility(8);
                ThemeListAdapter adapter = fragment.adapter;
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("listAdapter");
                    throw null;
                }

                // The adapter's list is cleared and refilled in place, and the refresh waits until
                // the preference pass below has run.
                adapter.items.clear();
                adapter.items.addAll(items);
                // The one-time pass is gated by a boolean that defaults to true in a private
                // preferences file; the flag is written false before the loop, so later deliveries
                // never repeat the pass.
                if (AppContextHolder.getInstance().getContext().getSharedPreferences("548464864", 0).getBoolean("58767552575589", true)) {
                    SharedPreferences preferences = AppContextHolder.getInstance().getContext().getSharedPreferences("548464864", 0);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean("58767552575589", false);
                    editor.apply();
                    // On the first run, store each listed built-in background id as false
                    for (BackgroundLayoutItem item : (ArrayList<BackgroundLayoutItem>) adapter.items) {
                        Background background = item.background;
                        if (background == null) {
                            continue;
                        }
                        String id = String.valueOf(background.id);
                        // Ids that already have any stored value are left alone, so existing
                        // entries are not overwritten.
                        if (preferences.contains(id)) {
                            continue;
                        }
                        boolean builtIn = false;
                        int position = 0;
                        while (true) {
                            // Linear scan of the first 106 built-in ids; a match ends the search
                            // early.
                            if (position >= 106) {
                                break;
                            }
                            if (ThemeListAdapter.BUILT_IN_IDS[position].equals(String.valueOf(background.id))) {
                                builtIn = true;
                                break;
                            }
                            ++position;
                        }
                        // Each matching id is applied on its own; ids not found in the built-in
                        // table get no entry.
                        if (builtIn) {
                            editor.putBoolean(id, false);
                            editor.apply();
                        }
                    }
                }
                // A full refresh is used because the whole item list was replaced.
                adapter.notifyDataSetChanged();
                return;
            }
            case 4: {
                Sticker2ContentActivity activity = (Sticker2ContentActivity) target;
                Intent intent = (Intent) value;
                Sticker2ContentActivity.Companion companion = Sticker2ContentActivity.Companion;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // 1 << 15 is 32768, the result code the caller receives together with the emitted
                // intent; the activity is not finished here.
                activity.setResult(1 << 15, intent);
                return;
            }
            case 5: {
                WallpaperManagerFragment fragment = (WallpaperManagerFragment) target;
                List items = (List) value;
                int index = WallpaperManagerFragment.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(items, "it");
                WallpaperAdapter adapter = fragment.adapter;
                // A null adapter throws NullPointerException here, before the list is changed.
                Objects.requireNonNull(adapter);
                // As with backgrounds, the list is cleared and refilled in place and then fully
                // refreshed.
                adapter.items.clear();
                adapter.items.addAll(items);
                adapter.notifyDataSetChanged();
                return;
            }

            case 6: {
                WallpaperResultActivity activity = (WallpaperResultActivity) target;
                List changed = (List) value;
                int index = WallpaperResultActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullExpressionValue(changed, "changed");
                // Each element is a row position and only those rows are rebound; for example [0,
                // 3] refreshes rows 0 and 3 and leaves the rest as they are.
                Iterator iterator = ((Iterable) changed).iterator();
                while (iterator.hasNext()) {
                    Object item = iterator.next();
                    // Any Number is accepted and narrowed to int before use as a position.
                    item = Integer.valueOf(((Number) item).intValue());
                    RecyclerView.Adapter adapter = activity.wallpaperAdapter;
                    if (adapter != null) {
                        adapter.notifyItemChanged(((Integer) item).intValue());
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("wallpaperAdapter");
                        throw null;
                    }
                }

                return;
            }
            default: {
                ThemeContentActivity activity = (ThemeContentActivity) target;
                Long size = (Long) value;
                int index = ThemeContentActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullExpressionValue(size, "size");
                // Only positive sizes are shown; dividing by 1048576 turns bytes into mebibytes,
                // so 3145728 formats as 3.0. Zero or a negative size leaves the label unchanged.
                if (size > 0) {

                    ((ThemeItemBinding) activity.getBinding())
                            .nameText
                            .setText(activity.getString(R.string.theme_download_size, size / 1048576f));

                    ((ThemeItemBinding) activity.getBinding())
                            .nameText
                            .setVisibility(View.VISIBLE);
                }
                break;
            }
        }

    }
}
