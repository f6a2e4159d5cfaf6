/*
 * Floating panel holding a fold view and an unfold view, both inflated from one layout; the
 * constructor puts it in the unfolded state.
 */
package app.search2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ikeyboard.theme.crystal.diamonds.R;

public final class FoldPanel extends RelativeLayout {
    public View fold;
    public View unfold;
    public float touchStartX = 0.0f;
    public float touchStartY = 0.0f;

    public FoldPanel(Context context) {
        super(context);
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.function_float_view, this);
        this.fold = inflate.findViewById(R.id.fold_view);
        this.unfold = inflate.findViewById(R.id.unfold_view);
        showUnfolded();
    }

    /**
     * INVISIBLE rather than GONE keeps the fold view's space in the layout while it is hidden.
     */
    public final void showUnfolded() {
        this.fold.setVisibility(View.INVISIBLE);
        this.unfold.setVisibility(View.VISIBLE);
    }
}
