package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bralerix.data.model.Item;
import com.bralerix.data.model.LoadingItem;
import com.bralerix.data.model.NativeAdItem;
import com.bralerix.data.model.Theme;
import com.bralerix.data.model.ThemeItem;
import com.ikeyboard.theme.crystal.diamonds.R;

import java.util.ArrayList;

import app.holder.LoadingHolder;
import app.holder.NativeAdHolder;
import kotlin.jvm.functions.Function1;

/**
 * The theme grid of a keyboard home category page: theme cards (a tap hands the ThemeItem to onItemClick), native
 * ads, the empty places where an ad goes once one is loaded, and the spinner row while the next page loads.
 */
public final class ThemeHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_AD_PLACEHOLDER = 0;

    public final ArrayList<Item> items = new ArrayList<>();
    public Function1 onItemClick;

    public static final class ThemeCardHolder extends RecyclerView.ViewHolder {
        public final ImageView previewView;
        public final TextView nameView;
        public ThemeItem item;

        public ThemeCardHolder(View itemView, ThemeHomeAdapter adapter) {
            super(itemView);
            this.previewView = itemView.findViewById(R.id.previewIV);
            this.nameView = itemView.findViewById(R.id.nameTV);
            itemView.setOnClickListener(view -> {
                if (this.item != null && adapter.onItemClick != null) {
                    adapter.onItemClick.invoke(this.item);
                }
            });
        }

        public final void bind(ThemeItem item) {
            this.item = item;
            Theme theme = item.getTheme();
            this.nameView.setText(theme.getName());
            int radius = itemView.getResources().getDimensionPixelSize(R.dimen.more_apps_item_corner);
            Glide.with(itemView.getContext()).load(theme.getThumbUrl()).placeholder(R.drawable.promotion_theme_placeholder)
                    .transform(new RoundedCorners(radius)).into(this.previewView);
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Item item = this.items.get(position);
        if (item instanceof ThemeItem) {
            return R.layout.more_apps_item;
        }
        if (item instanceof NativeAdItem) {
            return R.layout.native_ad_item;
        }
        if (item == LoadingItem.INSTANCE) {
            return R.layout.loading_item;
        }
        return TYPE_AD_PLACEHOLDER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == R.layout.more_apps_item) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.more_apps_item, parent, false);
            return new ThemeCardHolder(view, this);
        }
        if (viewType == R.layout.native_ad_item) {
            return NativeAdHolder.factory.create(parent);
        }
        if (viewType == R.layout.loading_item) {
            return LoadingHolder.factory.create(parent);
        }
        // an ad's place: empty until the scroll listener puts a loaded ad there
        View placeholder = new View(parent.getContext());
        placeholder.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        return new RecyclerView.ViewHolder(placeholder) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Item item = this.items.get(position);
        if (holder instanceof ThemeCardHolder && item instanceof ThemeItem) {
            ((ThemeCardHolder) holder).bind((ThemeItem) item);
        } else if (holder instanceof NativeAdHolder && item instanceof NativeAdItem) {
            ((NativeAdHolder) holder).showAd(((NativeAdItem) item).getAd());
        }
    }
}
