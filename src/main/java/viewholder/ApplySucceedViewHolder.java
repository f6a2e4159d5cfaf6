package viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.data.model.ApplySucceedItem;
import com.ikeyboard.theme.crystal.diamonds.R;

/** The "wallpaper applied" header of the result page; its OK button runs the item's click action. */
public final class ApplySucceedViewHolder extends RecyclerView.ViewHolder {
    public static final Factory factory = new Factory();

    public final View okButton;

    public ApplySucceedViewHolder(View itemView) {
        super(itemView);
        this.okButton = itemView.findViewById(R.id.okTV);
    }

    public final void bind(ApplySucceedItem item) {
        okButton.setOnClickListener(v -> item.getOnClick().invoke());
    }

    public static final class Factory {
        public final ApplySucceedViewHolder create(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.apply_succeed_item, parent, false);
            return new ApplySucceedViewHolder(view);
        }
    }
}
