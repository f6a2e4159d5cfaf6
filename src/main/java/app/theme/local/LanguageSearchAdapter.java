package app.theme.local;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ikeyboard.theme.crystal.diamonds.R;

import app.obvobex.KeyboardSubtype;
import app.obvobex.SubtypeContainer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

/**
 * Lists input languages: enabled ones carry a check box (LanguageCheckListener), the others an add
 * button (LanguageAddListener). getFilter() narrows the shown rows to the languages matching a query.
 */
public final class LanguageSearchAdapter extends RecyclerView.Adapter<LanguageSearchAdapter.Holder> implements Filterable {

    public final Activity callback;
    public final SubtypeContainer subtypeContainer;
    public final ArrayList<KeyboardSubtype> items = new ArrayList<>();
    public ArrayList<KeyboardSubtype> shownItems = items;
    public final HashSet<String> enabledTags = new HashSet<>();
    public final HashSet<String> selectedTags = new HashSet<>();
    public final HashSet<String> addedCodes = new HashSet<>();
    public final HashSet<String> checkedCodes = new HashSet<>();
    // enabled languages already shown once: their check box starts checked, later the user's choice stands
    public final HashSet<String> shownEnabledCodes = new HashSet<>();

    public LanguageSearchAdapter(Activity callback) {
        this.callback = callback;
        this.subtypeContainer = SubtypeContainer.isInitialized() ? SubtypeContainer.getInstance() : null;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_language_search, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        KeyboardSubtype language = shownItems.get(position);
        String code = language.localeTag;
        holder.name.setText(language.getName());
        holder.check.setOnCheckedChangeListener(null);
        if (enabledTags.contains(code) || selectedTags.contains(code) || addedCodes.contains(code)) {
            if (enabledTags.contains(code) && shownEnabledCodes.add(code)) {
                checkedCodes.add(code);
            }
            holder.add.setVisibility(View.GONE);
            holder.check.setVisibility(View.VISIBLE);
            holder.check.setChecked(checkedCodes.contains(code));
            holder.check.setOnCheckedChangeListener(new LanguageCheckListener(this, code, language));
        } else {
            holder.check.setVisibility(View.GONE);
            holder.add.setVisibility(View.VISIBLE);
            holder.add.setOnClickListener(new LanguageAddListener(this, language, holder.getAdapterPosition()));
        }
    }

    @Override
    public int getItemCount() {
        return shownItems.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                ArrayList<KeyboardSubtype> found = new ArrayList<>();
                String query = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.ROOT);
                for (KeyboardSubtype language : items) {
                    if (TextUtils.isEmpty(query)
                            || language.getName().toLowerCase(Locale.ROOT).contains(query)
                            || language.localeTag.toLowerCase(Locale.ROOT).contains(query)) {
                        found.add(language);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                shownItems = (ArrayList<KeyboardSubtype>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final CheckBox check;
        public final View add;

        public Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.language_name);
            check = itemView.findViewById(R.id.language_check);
            add = itemView.findViewById(R.id.language_add);
        }
    }
}
