/*
 * Shows a popup grid of copied text snippets, each of which can be tapped. onIntent loads the list
 * from the intent's "copied_text" extra and dismisses when it is missing or empty; createView
 * inflates the popup and wires a horizontal four-span GridLayoutManager with ItemAdapter and
 * DividerDecoration. updateLayout then sizes and positions the inner box from the list size.
 * ItemAdapter and updateLayout both read the shared copiedTexts field, and each close path ends in
 * dismissPopup.
 */
package ui.popup;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.panel.BoardType;

import com.ikeyboard.theme.crystal.diamonds.R;

import appcontext.AppContextHolder;

import util.DensityUtils;

import java.util.ArrayList;

import app.keyboard.ui.PanelAccess;

import app.panel2.Panel;

import utils.ScreenUtils;

public final class PasteExtractedPanel extends Panel {
    public final class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView textView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // The cast holds because onCreateViewHolder builds a bare TextView as each item view.
            textView = (TextView) itemView;
        }
    }

    public final class ItemAdapter extends RecyclerView.Adapter {
        /**
         * Outer panel reference, public so WordClickListener can reach dismissPopup through the
         * adapter.
         */
        public final PasteExtractedPanel panel = PasteExtractedPanel.this;

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView textView = new TextView(parent.getContext());
            // Each cell is fixed at 110 by 32 dp; the 110/220 dp widths and 32 dp rows in
            // updateLayout match these sizes.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(DensityUtils.dpToPx(parent.getContext(), 110), DensityUtils.dpToPx(parent.getContext(), 32));
            textView.setTextColor(parent.getContext().getResources().getColorStateList(R.color.paste_extracted_item_text));
            textView.setLayoutParams(params);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setSingleLine();
            textView.setBackgroundResource(R.drawable.paste_extracted_itemz_bg);
            // Long snippets are cut with a trailing ellipsis on one line instead of wrapping.
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setPadding(DensityUtils.dpToPx(parent.getContext(), 5), 0, DensityUtils.dpToPx(parent.getContext(), 5), 0);
            return new ItemViewHolder(textView);
        }

        @Override
        public final int getItemCount() {
            // Reads the live copiedTexts field, so the count follows whatever list onIntent last
            // assigned.
            return copiedTexts.size();
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ItemViewHolder holder1 = (ItemViewHolder) holder;
            // copiedTexts is a raw list, so each element is cast to String here.
            final String text = (String) copiedTexts.get(position);
            holder1.textView.setText(text);
            // A new listener per bind captures this row's text, so a recycled holder does not keep
            // the previous row's word.
            holder1.textView.setOnClickListener(new WordClickListener(ItemAdapter.this, text));
        }
    }

    /**
     * Draws a line below and to the right of each visible child and reserves space for them
     * through getItemOffsets.
     */
    public final class DividerDecoration extends RecyclerView.ItemDecoration {
        public BitmapDrawable divider;
        public int dividerWidth;
        public int dividerInset;

        public DividerDecoration(Context context) {
            // A 1x1 bitmap filled with one opaque colour; setBounds stretches it into each line,
            // so no drawable resource is needed.
            Bitmap bm = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_4444);
            bm.eraseColor(0xFFE8E8E8);
            divider = new BitmapDrawable(context.getResources(), bm);
            dividerWidth = DensityUtils.dpToPx(context, 1);
            dividerInset = DensityUtils.dpToPx(context, 5);
        }

        @Override
        public final void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            for (int i = 0, childCount = parent.getChildCount(); i < childCount; i++) {
                View childView = parent.getChildAt(i);
                ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) childView.getLayoutParams();
                // The horizontal line spans the child's margin box minus dividerInset on both
                // ends; e.g. left 0, right 330 and an inset of 15 px give a line from 15 to 315,
                // dividerWidth thick.
                final int left = childView.getLeft() - params.leftMargin + dividerInset;
                final int right = childView.getRight() + params.rightMargin - dividerInset;
                final int top = childView.getBottom() + params.bottomMargin;
                final int bottom = top + dividerWidth;
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }

            // Second pass draws the vertical line at each child's right margin edge, trimmed by
            // dividerInset at top and bottom.
            for (int i = 0, childCount = parent.getChildCount(); i < childCount; i++) {
                View childView = parent.getChildAt(i);
                ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) childView.getLayoutParams();
                final int top = childView.getTop() - params.topMargin + dividerInset;
                final int bottom = childView.getBottom() + params.bottomMargin - dividerInset;
                final int left = childView.getRight() + params.rightMargin;
                final int right = left + dividerWidth;
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }

        @Override
        public final void getItemOffsets(Rect outRect, int position, RecyclerView parent) {
            // Stays -1 for other layout managers; both helpers then return false and every item
            // gets right and bottom offsets.
            int spanCount = -1;
            RecyclerView.LayoutManager lm = parent.getLayoutManager();
            if (lm instanceof GridLayoutManager) {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) lm;
                spanCount = gridLayoutManager.getSpanCount();
            } else if (lm instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) lm;
                spanCount = staggeredGridLayoutManager.getSpanCount();
            }
            int itemCount = parent.getAdapter().getItemCount();
            // With this panel's four spans and 6 items, positions 4 and 5 get only a right offset,
            // position 3 only a bottom offset, and the rest both.
            if (isLastSpan(lm, position, itemCount, spanCount)) {
                // Offsets use the bitmap drawable's intrinsic size, not dividerWidth.
                outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
            } else {
                if (isLastRaw(lm, position, itemCount, spanCount)) {
                    outRect.set(0, 0, 0, divider.getIntrinsicHeight());
                } else {
                    outRect.set(0, 0, divider.getIntrinsicWidth(), divider.getIntrinsicHeight());
                }
            }
        }

        private boolean isLastSpan(RecyclerView.LayoutManager layoutManager, int pos, int itemCount, int spanCount) {
            boolean result = false;
            boolean isDecoration = false;
            if (layoutManager instanceof GridLayoutManager) {
                // Flags the trailing partial group: 6 items over 4 spans give 6 - 2 = 4, so
                // positions 4 and 5; with 8 items the bound is 8 and nothing is flagged.
                isDecoration = pos >= (itemCount - itemCount % spanCount);
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager gridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                int orientation = gridLayoutManager.getOrientation();
                if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                    isDecoration = (pos >= (itemCount - itemCount % spanCount));
                } else {
                    // Horizontal staggered grids swap the two tests with isLastRaw.
                    isDecoration = (pos + 1) % spanCount == 0;
                }
            }
            if (isDecoration) {
                result = true;
            }
            return result;
        }

        private boolean isLastRaw(RecyclerView.LayoutManager layoutManager, int pos, int itemCount, int spanCount) {
            boolean isDecoration = false;
            if (layoutManager instanceof GridLayoutManager) {
                // Marks every spanCount-th position, e.g. 3, 7, 11 for four spans.
                isDecoration = (pos + 1) % spanCount == 0;
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager gridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                int orientation = gridLayoutManager.getOrientation();
                if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                    isDecoration = (pos + 1) % spanCount == 0;
                } else {
                    isDecoration = (pos >= (itemCount - itemCount % spanCount));
                }
            }

            return isDecoration;
        }
    }

    /**
     * Inner popup box found in createView; while it is null updateLayout does nothing.
     */
    public View extractedLayout;

    public ArrayList copiedTexts = new ArrayList();

    @Override
    public final boolean onBackPressed() {
        dismissPopup();
        return true;
    }

    @Override
    public final void onIntent(Intent intent) {
        if (intent != null) {
            // Assigned even when the extra is absent, so copiedTexts can become null; the check
            // below then dismisses.
            copiedTexts = intent.getStringArrayListExtra("copied_text");
        }

        if (copiedTexts == null || copiedTexts.size() == 0) {
            dismissPopup();
        }
    }

    @Override
    public final boolean isShowing() {
        // rootView is the inherited Panel field set in createView; isShown also requires each
        // ancestor to be visible.
        View rootView = this.rootView;
        return rootView != null && rootView.isShown();
    }

    @Override
    public final void updateLayout() {
        if (extractedLayout != null) {
            // The cast requires extractedLayout's parent in the inflated layout to be a
            // FrameLayout; otherwise it throws ClassCastException.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) extractedLayout.getLayoutParams();

            // One 110 dp column holds up to four items, since the grid has four rows; more items
            // widen it to two columns (220 dp).
            int width = DensityUtils.dpToPx(AppContextHolder.getInstance().getContext(), copiedTexts.size() <= 4 ? 110 : 220);
            width += extractedLayout.getPaddingLeft();
            width += extractedLayout.getPaddingRight();
            params.width = width;

            // One 32 dp row per item plus one extra while there are at most four (3 items give 128
            // dp); from five items it is capped at 160 dp and the rest scroll horizontally.
            int height = copiedTexts.size() <= 4 ? DensityUtils.dpToPx(AppContextHolder.getInstance().getContext(), (copiedTexts.size() + 1) * 32) : DensityUtils.dpToPx(AppContextHolder.getInstance().getContext(), 160);
            height += extractedLayout.getPaddingTop();
            height += extractedLayout.getPaddingBottom();
            params.height = height;

            int keyboardHeight = PanelAccess.getKeyboardTotalHeight();
            // Space above the keyboard: screen height minus status bar minus keyboard height.
            int rootViewHeight = ScreenUtils.getScreenHeight(AppContextHolder.getInstance().getContext()) - ScreenUtils.getStatusBarHeight(rootView);
            int cameraBtnMaxHeight = rootViewHeight - keyboardHeight;
            // A left margin equal to the free width pushes the box against the right screen edge.
            int deltaX = ScreenUtils.getScreenWidth(AppContextHolder.getInstance().getContext()) - width;
            // Leaves the box's bottom 15 dp above the keyboard; e.g. 1240 px free and a 400 px box
            // give a top margin of 840 px minus 15 dp.
            int deltaY = cameraBtnMaxHeight - height - DensityUtils.dpToPx(AppContextHolder.getInstance().getContext(), 15);

            params.setMargins(deltaX, deltaY, 0, 0);
            extractedLayout.setLayoutParams(params);
        }
    }

    @Override
    public final View createView(ViewGroup root) {
        // Inflated with a null parent, so the XML root's layout params are dropped and must be set
        // on the next line.
        rootView = LayoutInflater.from(root.getContext()).inflate(R.layout.layout_popup_paste_extracted, null);
        rootView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // Taps on the full-screen backdrop that no child consumes close the popup.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                dismissPopup();
            }
        });

        extractedLayout = rootView.findViewById(R.id.paste_extracted_layout);
        RecyclerView container = (RecyclerView) rootView.findViewById(R.id.paste_extracted_container);
        container.setAdapter(new ItemAdapter());
        // Four spans in HORIZONTAL orientation means four rows filled column by column, the
        // arrangement updateLayout's sizing assumes.
        container.setLayoutManager(new GridLayoutManager(root.getContext(), 4, RecyclerView.HORIZONTAL, false));
        container.addItemDecoration(new DividerDecoration(root.getContext()));
        return rootView;
    }

    @Override
    public final void onDismissRequest() {
        dismissPopup();
    }

    public final void dismissPopup() {
        // Hands this panel's board type to PanelAccess.dispatchToPanel; each close path in this
        // panel goes through here.
        PanelAccess.dispatchToPanel(BoardType.POPUP_PASTE_EXTRACTED);
    }
}
