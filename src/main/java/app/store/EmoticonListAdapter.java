/*
 * Builds and shows the user's emoticon pack list, mixing five built-in packs drawn from resources
 * with packs loaded through EmoticonCache. The constructor reads two key lists from EmoticonCache
 * and fills items from both. The list with flag false holds stored pack keys. The list with flag
 * true holds the upper-case titles that the delete handler records for built-in packs. Binding
 * loads each icon with Glide, wires a delete button that updates those key lists and the list, and
 * hands item taps to ActionClickListener. When items is empty, the adapter switches to a single
 * add cell that opens MainActivity.
 */
package app.store;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.emoticon.EmoticonCache;
import app.emoticon.EmoticonRemoveCallback;
import app.viewholder2.ToolItemViewHolder;

import appcontext.AppContextHolder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.kika.modulesystem.workman.WorkMan;
import com.kika.modulesystem.workman.WorkMode;
import com.bralerix.inputmethod.keyboard.ui.model.EmoticonEntity;
import com.bralerix.ui.main.MainActivity;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;

import com.bumptech.glide.request.RequestOptions;

import kotlin.jvm.internal.Intrinsics;

import widget.support.RoundedCornersTransformation;

public final class EmoticonListAdapter extends RecyclerView.Adapter {
    public ArrayList<EmoticonEntity> items;
    public boolean deleteMode;
    public Context context;

    /**
     * Read by ActionClickListener on item taps, which casts it to LocalRecyclerFragment.
     */
    public EmoticonListAdapter.Callback callback;

    // 1 while there are entries to show, 0 to show the single "add" cell
    public int hasItems;

    public EmoticonListAdapter(Context context) {
        items = new ArrayList<>();
        hasItems = 0;

        this.context = context;

        items.clear();

        Resources res = AppContextHolder.getInstance().getContext().getResources();
        ArrayList<String> list = EmoticonCache.loadKeys(false);
        ArrayList<String> resourceList = EmoticonCache.loadKeys(true);

        if (list != null && !list.isEmpty()) {
            for (String title : list) {
                boolean resData = false;
                // A stored key that is also in the removed list is not turned into a built-in
                // entry. Built-in keys are kept in upper case, so each title is compared with the
                // upper-cased resource string; on a match, displayTitle takes the resource's own
                // casing.
                if (resourceList == null || !resourceList.contains(title)) {
                    String displayTitle = null;
                    int resId = 0;
                    if (title.equals(res.getString(R.string.gif_face).toUpperCase())) {
                        displayTitle = res.getString(R.string.gif_face);
                        resId = R.drawable.emoticon_face;
                        resData = true;
                    }

                    if (title.equals(res.getString(R.string.gif_angry).toUpperCase())) {
                        displayTitle = res.getString(R.string.gif_angry);
                        resId = R.drawable.emoticon_angry;
                        resData = true;
                    }

                    if (title.equals(res.getString(R.string.gif_sad).toUpperCase())) {
                        displayTitle = res.getString(R.string.gif_sad);
                        resId = R.drawable.emoticon_sad;
                        resData = true;
                    }

                    if (title.equals(res.getString(R.string.gif_animal).toUpperCase())) {
                        displayTitle = res.getString(R.string.gif_animal);
                        resId = R.drawable.emoticon_animal;
                        resData = true;
                    }

                    if (title.equals(res.getString(R.string.gif_kissing).toUpperCase())) {
                        displayTitle = res.getString(R.string.gif_kissing);
                        resId = R.drawable.emoticon_kiss;
                        resData = true;
                    }

                    if (resData) {
                        EmoticonEntity cacheEntity;
                        cacheEntity = new EmoticonEntity(displayTitle, 1, resId);
                        items.add(cacheEntity);
                    }
                }

                // Every stored key, built-in or not, is also looked up as a cached entity and
                // added if one exists.
                EmoticonEntity cachedEntity = EmoticonCache.loadEntity(title);
                if (cachedEntity != null) {
                    items.add(cachedEntity);
                }
            }

        }

        // Appends the built-ins not yet handled. For example, if the stored keys hold the
        // upper-case face title and no removed keys exist, the loop above has already added face,
        // so the stored list is passed as the exclusion list and only angry, sad, animal and
        // kissing are appended.
        if (resourceList != null && !resourceList.isEmpty()) {
            this.addDefaultEmoticons(res, resourceList, list);
        } else if (list != null && !list.isEmpty()) {
            this.addDefaultEmoticons(res, list, (ArrayList) null);
        } else {
            // With neither key list present, all five built-ins are shown in their fixed order.
            items.add(new EmoticonEntity(res.getString(R.string.gif_face), 1, R.drawable.emoticon_face));
            items.add(new EmoticonEntity(res.getString(R.string.gif_angry), 1, R.drawable.emoticon_angry));
            items.add(new EmoticonEntity(res.getString(R.string.gif_sad), 1, R.drawable.emoticon_sad));
            items.add(new EmoticonEntity(res.getString(R.string.gif_animal), 1, R.drawable.emoticon_animal));
            items.add(new EmoticonEntity(res.getString(R.string.gif_kissing), 1, R.drawable.emoticon_kiss));

        }

        // From here on, hasItems decides the cell count and the view type; the delete handler
        // lowers it again when the last entry goes.
        if (!items.isEmpty()) {
            hasItems = 1;
        } else {
            hasItems = 0;
        }
    }

    @Override
    public final int getItemCount() {
        // With hasItems at 0, the adapter reports one cell, the add cell, even though items is
        // empty.
        return hasItems == 0 ? 1 : this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Every position gets the same type, so the list holds either only pack cells (1) or the
        // single add cell (0), matching the cases in onCreateViewHolder.
        return this.hasItems;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ToolItemViewHolder) {
            if (items == null || position > items.size()) {
                return;
            }

            final EmoticonEntity item = items.get(position);
            ToolItemViewHolder toolHolder = (ToolItemViewHolder) holder;
            toolHolder.titleView.setText(item.title);

            // The add button in the shared tool layout is not used in this list.
            toolHolder.addView.setVisibility(View.GONE);

            if (deleteMode) {
                toolHolder.deleteView.setVisibility(View.VISIBLE);
                toolHolder.deleteView.setVisibility(View.VISIBLE);
                toolHolder.deleteView.setImageResource(R.drawable.menu_mine_delete);
            } else {
                toolHolder.deleteView.setVisibility(View.GONE);
            }

            RequestBuilder<Drawable> requestBuilder;
            // Built-ins load from a drawable resource id and the others from their image URL; both
            // are center-cropped with 4 dp rounded corners, and the source data is cached on disk.
            if (item.isResData) {
                requestBuilder = Glide.with(this.context).load(item.resId).apply((new RequestOptions()).diskCacheStrategy(DiskCacheStrategy.DATA).transform(new CenterCrop(), new RoundedCornersTransformation(util.DensityUtils.dpToPx(this.context, 4.0F))));

            } else {
                requestBuilder = Glide.with(this.context).load(item.imgUrl).apply((new RequestOptions()).diskCacheStrategy(DiskCacheStrategy.DATA).transform(new CenterCrop(), new RoundedCornersTransformation(util.DensityUtils.dpToPx(this.context, 4.0F))));

            }
            requestBuilder.into(toolHolder.iconView);

            toolHolder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if (item != null) {
                        try {
                            // Removing a built-in records its upper-case title in the flag-true
                            // list, which the constructor and EmoticonStoreAdapter read to leave
                            // it out or mark it not added. A matching key is then dropped from the
                            // flag-false list, and for a non-built-in pack an
                            // EmoticonRemoveCallback is also queued on the IO worker.
                            String key = item.title;
                            ArrayList<String> sm = EmoticonCache.loadKeys(false);
                            if (item.isResData) {
                                EmoticonCache.addKey(key.toUpperCase(), true);
                            }

                            if (sm != null && !sm.isEmpty() && (sm.contains(key) || sm.contains(key.toUpperCase()))) {
                                if (!item.isResData) {
                                    WorkMan.getInstance().obtain(Void.class).next(WorkMode.IO(), new EmoticonRemoveCallback(key)).submit(WorkMode.UI(), null);
                                    sm.remove(key);
                                } else {
                                    sm.remove(key.toUpperCase());
                                }

                                EmoticonCache.saveKeys(sm, false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // When the last entry goes, hasItems drops to 0 and the full refresh turns the
                    // list into the add cell.
                    items.remove(item);
                    if (items.isEmpty()) {
                        hasItems = 0;
                    }
                    notifyDataSetChanged();
                }
            });

            // Kind 0 makes the tap only log an item_click event through the callback.
            toolHolder.itemView.setOnClickListener(new ActionClickListener(this, item, 0));

        }

        if (holder instanceof AddViewHolder) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Ignored in delete mode; otherwise opens MainActivity with the EMOTICONS
                    // extra set to true.
                    if (!deleteMode) {
                        MainActivity.IntentBuilder companion = MainActivity.companion;
                        Context activity = context;
                        Intrinsics.checkNotNullParameter(activity, "context");
                        Intent intent = MainActivity.IntentBuilder.createIntent(activity);
                        intent.putExtra("EMOTICONS", true);
                        context.startActivity(intent);
                    }

                }
            });
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        RecyclerView.ViewHolder holder;
        if (this.context == null) {
            this.context = viewGroup.getContext();
        }

        LayoutInflater inflater = LayoutInflater.from(this.context);
        switch (viewType) {
            case 0:
                view = inflater.inflate(R.layout.item_add_emoticon, viewGroup, false);
                holder = new AddViewHolder(view);
                return (RecyclerView.ViewHolder) holder;
            case 1:
                view = inflater.inflate(R.layout.sticker_download_emoticon, viewGroup, false);
                holder = new ToolItemViewHolder(view);
                return (RecyclerView.ViewHolder) holder;
            // Not reached for the view types this adapter returns, because hasItems is only ever 0
            // or 1.
            default:
                return null;
        }
    }

    /**
     * Appends, in a fixed order, each of the five built-ins whose upper-case title is in neither
     * resourceList nor list; when list is null, only resourceList is checked. This keeps built-ins
     * that the constructor already added from stored keys, or that the user removed, from being
     * added twice or shown again.
     */
    public final void addDefaultEmoticons(Resources res, ArrayList<String> resourceList, ArrayList<String> list) {
        String faceKey = res.getString(R.string.gif_face).toUpperCase();
        if (!resourceList.contains(faceKey) && (list == null || !list.contains(faceKey))) {
            this.items.add(new EmoticonEntity(res.getString(R.string.gif_face), 1, R.drawable.emoticon_face));
        }

        String angryKey = res.getString(R.string.gif_angry).toUpperCase();
        if (!resourceList.contains(angryKey) && (list == null || !list.contains(angryKey))) {
            this.items.add(new EmoticonEntity(res.getString(R.string.gif_angry), 1, R.drawable.emoticon_angry));
        }

        String sadKey = res.getString(R.string.gif_sad).toUpperCase();
        if (!resourceList.contains(sadKey) && (list == null || !list.contains(sadKey))) {
            this.items.add(new EmoticonEntity(res.getString(R.string.gif_sad), 1, R.drawable.emoticon_sad));
        }

        String animalKey = res.getString(R.string.gif_animal).toUpperCase();
        if (!resourceList.contains(animalKey) && (list == null || !list.contains(animalKey))) {
            this.items.add(new EmoticonEntity(res.getString(R.string.gif_animal), 1, R.drawable.emoticon_animal));
        }

        String kissingKey = res.getString(R.string.gif_kissing).toUpperCase();
        if (!resourceList.contains(kissingKey) && (list == null || !list.contains(kissingKey))) {
            this.items.add(new EmoticonEntity(res.getString(R.string.gif_kissing), 1, R.drawable.emoticon_kiss));
        }
    }

    public interface Callback {
        /** Turns the delete mode of the list on or off. */
        void showDelete(boolean show);
    }

    /**
     * Holds the add cell inflated from item_add_emoticon; onBindViewHolder sets its click
     * listener.
     */
    public final class AddViewHolder extends RecyclerView.ViewHolder {
        public AddViewHolder(View view) {
            super(view);
        }
    }
}
