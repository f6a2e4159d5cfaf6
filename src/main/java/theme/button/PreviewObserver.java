/*
 * Applies LiveData updates to the keyboard preview panel of a DiyThemeSaveActivity. With type 0 it
 * receives an Integer colour. It either tints and shows the divider views and the function layout,
 * or hides the dividers and clears the layout background. With any other type it receives a
 * Drawable and sets it on every function key. Each step reads the activity's mPreviewHolder again
 * and throws UninitializedPropertyAccessException if it has not been set yet.
 */
package theme.button;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.lifecycle.Observer;

import app.theme.custom.TortaRenPanel;
import com.bralerix.tortaren.DiyThemeSaveActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PreviewObserver implements Observer {
    public final int type;
    public final DiyThemeSaveActivity activity;

    @Override
    public void onChanged(Object o) {
        switch (type) {
            case 0: {
                DiyThemeSaveActivity this$0 = activity;
                Integer it = (Integer) o;
                int defaultKey = DiyThemeSaveActivity.DEFAULT_KEY;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // A colour of 0 means hide; any other value, e.g. 0xFF333333, tints. A null value
                // also enters this branch and is rejected by the non-null check on the colour,
                // which throws.
                if (it == null || it != 0) {
                    TortaRenPanel panel = this$0.mPreviewHolder;
                    if (panel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mPreviewHolder");
                        throw null;
                    }
                    View[] dividers = panel.dividerViews;
                    Intrinsics.checkNotNullExpressionValue(dividers, "mPreviewHolder.dividers");
                    for (View divider : dividers) {
                        Intrinsics.checkNotNullExpressionValue(it, "color");
                        // Each divider gets the same colour and is made visible again, which
                        // undoes a previous hide.
                        divider.setBackgroundColor(it);
                        divider.setVisibility(View.VISIBLE);
                    }
                    TortaRenPanel panel_1 = this$0.mPreviewHolder;
                    if (panel_1 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mPreviewHolder");
                        throw null;
                    }
                    View functionLayout = panel_1.functionLayout;
                    Intrinsics.checkNotNullExpressionValue(it, "color");
                    functionLayout.setBackgroundColor(it);
                    TortaRenPanel panel_2 = this$0.mPreviewHolder;
                    if (panel_2 != null) {
                        panel_2.functionLayout.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mPreviewHolder");
                        throw null;
                    }
                }
                TortaRenPanel panel = this$0.mPreviewHolder;
                if (panel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mPreviewHolder");
                    throw null;
                }
                View[] dividers = panel.dividerViews;
                Intrinsics.checkNotNullExpressionValue(dividers, "mPreviewHolder.dividers");
                // INVISIBLE keeps the dividers' space in the layout, so hiding them does not shift
                // the rest of the preview.
                for (View divider : dividers) {
                    divider.setVisibility(View.INVISIBLE);
                }
                TortaRenPanel panel_3 = this$0.mPreviewHolder;
                if (panel_3 != null) {
                    // Background 0 is fully transparent; the function layout stays visible, unlike
                    // the dividers.
                    panel_3.functionLayout.setBackgroundColor(0);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mPreviewHolder");
                    throw null;
                }
            }
            default: {
                DiyThemeSaveActivity this$0 = activity;
                Drawable drawable = (Drawable) o;
                int defaultKey = DiyThemeSaveActivity.DEFAULT_KEY;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // A null drawable is ignored, so the keys keep whatever background they had.
                if (drawable != null) {
                    TortaRenPanel panel = this$0.mPreviewHolder;
                    if (panel != null) {
                        View[] functionKeys = panel.functionViews;
                        Intrinsics.checkNotNullExpressionValue(functionKeys, "mPreviewHolder.functionKeys");
                        for (View functionKey : functionKeys) {
                            // The same Drawable object is set on every key.
                            functionKey.setBackground(drawable);
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mPreviewHolder");
                        throw null;
                    }
                }
            }
        }
    }

    /**
     * type chooses the branch in onChanged: 0 expects an Integer colour, anything else a Drawable.
     */
    public PreviewObserver(DiyThemeSaveActivity diyThemeSaveActivity, int i) {
        this.type = i;
        this.activity = diyThemeSaveActivity;
    }
}
