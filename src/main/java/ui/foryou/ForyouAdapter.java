/*
 * Adapter for the For You list. It shows ForyouThumb entries as theme thumbnails and every other
 * entry as a banner, with an optional loading footer at the end. The view types are 1 for
 * thumbnails, 4 for banners and 6 for the footer, which takes the last position when hasFooter is
 * true. Binding loads the cover with Glide and attaches a ThemeClickListener carrying the bound
 * position. The footer's animation follows isLoading, so a change to it shows only after the
 * footer is rebound.
 */
package ui.foryou;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.ui.store.foryou.model.ForyouThumb;

import java.util.ArrayList;

import holder.ForyouBannerHolder;
import holder.ForyouThumbHolder;
import obmelor.ObmeLorCache;
import widget.support.RoundedCornersTransformation;

public final class ForyouAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Holds thumbnails and banners only; the footer is never stored here and is counted by
     * hasFooter alone.
     */
    public ArrayList<Object> items;
    public boolean isLoading = false;
    public LayoutInflater inflater;

    /**
     * The most recently inflated footer view, replaced each time a footer holder is created.
     */
    public View progressBarView;
    public boolean hasFooter = false;

    public final class BottomProgressHolder extends RecyclerView.ViewHolder {
        public LottieAnimationView progressBar;

        public BottomProgressHolder(View itemView) {
            super(itemView);
            this.progressBar = (LottieAnimationView) itemView.findViewById(R.id.progress_bar_bottom);
        }
    }

    public ForyouAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");

        this.items = new ArrayList<>();
        ObmeLorCache.getInstance().load();
    }

    @Override
    public int getItemCount() {
        ArrayList<Object> myItems = this.items;
        // Example: 10 items with hasFooter set gives 11. A null list gives 0 even when hasFooter
        // is set.
        return myItems == null ? 0 : (hasFooter ? 1 : 0) + myItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Checked before indexing because the footer position is one past the end of items. With
        // 10 items the footer is at position 10, and items.get(10) would be out of range.
        if (hasFooter && position == getItemCount() - 1) {
            return 6;
        }
        ArrayList<Object> mitems = this.items;
        return mitems.get(position) instanceof ForyouThumb ? 1 : 4;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            LayoutInflater layoutInflater = this.inflater;
            View viewInflate = layoutInflater.inflate(R.layout.item_theme_thumb, parent, false);
            return new ForyouThumbHolder(viewInflate);
        }
        if (viewType == 4) {
            LayoutInflater layoutInflater2 = this.inflater;
            View viewInflate2 = layoutInflater2.inflate(R.layout.item_foryou_banner, parent, false);
            return new ForyouBannerHolder(viewInflate2);
        }
        if (viewType == 6) {
            View viewInflate3 = this.inflater.inflate(R.layout.bottom_progress_bar, parent, false);
            this.progressBarView = viewInflate3;
            return new BottomProgressHolder(viewInflate3);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Banner holders (type 4) get nothing bound here. They fall through to the early return
        // below.
        int viewType = getItemViewType(position);
        if (viewType == 1) {
            ArrayList<Object> arrayList = this.items;
            ForyouThumb thumb = (ForyouThumb) arrayList.get(position);
            ForyouThumbHolder thumbHolder = (ForyouThumbHolder) holder;

            // The listener captures the position at bind time, and that is the position sent on
            // click.
            ThemeClickListener listener = new ThemeClickListener(this, thumb, position);

            // The placeholder also shows on a load error. CenterCrop runs before the
            // rounded-corner transform, so the corners are cut from the already cropped image.
            Glide.with(thumbHolder.itemView.getContext()).load(thumb.getCover())
                    .placeholder(R.drawable.promotion_theme_placeholder)
                    .error(R.drawable.promotion_theme_placeholder)
                    .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCornersTransformation(thumbHolder.roundedValue)))
                    .into(thumbHolder.themeImage);

            thumbHolder.itemView.setOnClickListener(listener);
        } else {
            if (viewType != 6 || !(holder instanceof BottomProgressHolder)) {
                return;
            }
            // While loading, the footer animation is shown and played. Otherwise it is hidden and
            // cancelled, so it does not keep animating.
            if (this.isLoading) {
                BottomProgressHolder bottomProgressHolder = (BottomProgressHolder) holder;
                LottieAnimationView lottieAnimationView = bottomProgressHolder.progressBar;
                lottieAnimationView.setVisibility(0);
                LottieAnimationView lottieAnimationView2 = bottomProgressHolder.progressBar;
                lottieAnimationView2.playAnimation();
                return;
            }
            BottomProgressHolder bottomProgressHolder2 = (BottomProgressHolder) holder;
            LottieAnimationView lottieAnimationView3 = bottomProgressHolder2.progressBar;
            lottieAnimationView3.setVisibility(8);
            LottieAnimationView lottieAnimationView4 = bottomProgressHolder2.progressBar;
            lottieAnimationView4.cancelAnimation();
        }
    }
}
