package store.threedimen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.i_2;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.ui.store.threedimen.model.ThreeDimenThumb;

import app.viewholder.CoverViewHolder;

import f1.r_2;

import java.util.ArrayList;

import n1.h_2;

import widget.support.RoundedCornersTransformation;

import y0.m_2;

public final class ThemeThumbAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public LayoutInflater inflater;
    public ArrayList<ThreeDimenThumb> thumbs;

    public ThemeThumbAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        this.thumbs = new ArrayList<>();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CoverViewHolder viewHolder = (CoverViewHolder) holder;
        ThreeDimenThumb thumb = this.thumbs.get(position);
        ThemeClickListener clickListener = new ThemeClickListener(this, thumb, position);
        i_2 request = (i_2) ((i_2) Glide.i(viewHolder.itemView.getContext()).h(thumb.getCover())
                .x(R.drawable.promotion_theme_placeholder)).k(R.drawable.promotion_theme_placeholder);
        n1.a_2<h_2> options = new h_2();
        m_2[] transformations = new m_2[2];
        transformations[0] = new r_2();
        viewHolder.itemView.getContext();
        int cornerRadius = viewHolder.cornerRadius;
        transformations[1] = new RoundedCornersTransformation(cornerRadius);
        request.a(options.J(transformations)).T(viewHolder.coverView);
        viewHolder.itemView.setOnClickListener(clickListener);
    }

    @Override
    public final int getItemCount() {
        return this.thumbs.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater = this.inflater;
        int coverType = CoverViewHolder.TYPE_COVER;
        return new CoverViewHolder(layoutInflater.inflate(com.ikeyboard.theme.crystal.diamonds.R.layout.item_theme_thumb, viewGroup, false));
    }
}
