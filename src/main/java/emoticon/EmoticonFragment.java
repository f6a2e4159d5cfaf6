/*
 * Emoticon store page that lists category cards in an UltimateRecyclerView. onCreateView finds the
 * list, and onViewCreated attaches an EmoticonStoreAdapter, shows progress and enqueues the
 * emoticon fetch. EmoticonCallback then fills emoticons and calls populateEmoticons, which appends
 * five built-in categories from resources and pushes the whole list into the adapter. initialized
 * lets the first resume or show pass without work; later ones refresh the adapter's added status.
 */
package emoticon;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.inputmethod.keyboard.ui.model.EmoticonEntity;
import com.bralerix.model.app.ResultData;
import com.bralerix.request.RequestManager;
import com.bralerix.widget.UltimateRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;

import app.store.EmoticonStoreAdapter;
import app.ui.handlers.BaseTrackedFragment;
import appcontext.AppContextHolder;
import retrofit2.Call;

public class EmoticonFragment extends BaseTrackedFragment {
    /**
     * Created in onViewCreated; populateEmoticons needs it to be set.
     */
    public EmoticonStoreAdapter adapter;
    /**
     * Server categories come first, followed by the built-ins that populateEmoticons appends.
     */
    public ArrayList<EmoticonEntity> emoticons;
    /**
     * Shared by onResume and onHiddenChanged; whichever runs first only sets the flag.
     */
    public boolean initialized = false;
    public UltimateRecyclerView recyclerView;

    /**
     * Appends after whatever the list already holds, so 3 server categories give 8 adapter items.
     * Each built-in gets a localized title, type 1, an icon and its lines from a string array.
     * EmoticonCallback clears the list before each call, so the built-ins are not repeated. Needs
     * a non-null context from AppContextHolder.
     */
    public static void populateEmoticons(EmoticonFragment emoticonFragment) {
        if (emoticonFragment.emoticons == null) {
            emoticonFragment.emoticons = new ArrayList<>();
        }
        ArrayList<EmoticonEntity> arrayList = emoticonFragment.emoticons;
        Resources resources = AppContextHolder.getInstance().getContext().getResources();
        EmoticonEntity emoticonEntity = new EmoticonEntity(resources.getString(R.string.gif_face), 1, R.drawable.emoticon_face);
        emoticonFragment.attachStringArray(R.array.emoticon_face, emoticonEntity);
        arrayList.add(emoticonEntity);
        EmoticonEntity emoticonEntity2 = new EmoticonEntity(resources.getString(R.string.gif_angry), 1, R.drawable.emoticon_angry);
        emoticonFragment.attachStringArray(R.array.emoticon_angry, emoticonEntity2);
        arrayList.add(emoticonEntity2);
        EmoticonEntity emoticonEntity3 = new EmoticonEntity(resources.getString(R.string.gif_sad), 1, R.drawable.emoticon_sad);
        emoticonFragment.attachStringArray(R.array.emoticon_sad, emoticonEntity3);
        arrayList.add(emoticonEntity3);
        EmoticonEntity emoticonEntity4 = new EmoticonEntity(resources.getString(R.string.gif_animal), 1, R.drawable.emoticon_animal);
        emoticonFragment.attachStringArray(R.array.emoticon_animal, emoticonEntity4);
        arrayList.add(emoticonEntity4);
        EmoticonEntity emoticonEntity5 = new EmoticonEntity(resources.getString(R.string.gif_kissing), 1, R.drawable.emoticon_kiss);
        emoticonFragment.attachStringArray(R.array.emoticon_kissing, emoticonEntity5);
        arrayList.add(emoticonEntity5);
        EmoticonStoreAdapter emoticonStoreAdapter = emoticonFragment.adapter;
        ArrayList<EmoticonEntity> emoticons = emoticonFragment.emoticons;
        // The adapter's items are replaced as a whole, and then its added status is recomputed.
        emoticonStoreAdapter.items.clear();
        emoticonStoreAdapter.items.addAll(emoticons);
        emoticonStoreAdapter.updateAddedStatus();
    }

    @Override
    public final void onHiddenChanged(boolean z) {
        super.onHiddenChanged(z);
        if (z) {
            return;
        }
        if (!this.initialized) {
            this.initialized = true;
            return;
        }
        EmoticonStoreAdapter emoticonStoreAdapter = this.adapter;
        if (emoticonStoreAdapter != null) {
            emoticonStoreAdapter.updateAddedStatus();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (!this.initialized) {
            this.initialized = true;
            return;
        }
        EmoticonStoreAdapter emoticonStoreAdapter = this.adapter;
        if (emoticonStoreAdapter != null) {
            emoticonStoreAdapter.updateAddedStatus();
        }
    }

    /**
     * An empty array leaves arr untouched. The same entity is returned.
     */
    public final EmoticonEntity attachStringArray(int i, EmoticonEntity emoticonEntity) {
        String[] stringArray = AppContextHolder.getInstance().getContext().getResources().getStringArray(i);
        if (stringArray != null && stringArray.length > 0) {
            emoticonEntity.arr = new ArrayList<>(Arrays.asList(stringArray));
        }
        return emoticonEntity;
    }

    @Override // androidx.fragment.app.Fragment
    @Nullable
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_card_category, viewGroup, false);
        this.recyclerView = (UltimateRecyclerView) inflate.findViewById(R.id.recycler_view);
        return inflate;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.adapter = new EmoticonStoreAdapter(getActivity());
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.showProgress();
        // Success and failure both end in populateEmoticons, so the built-ins show even when the
        // request fails.
        Call<ResultData<EmoticonEntity>> call = RequestManager.getInstance().getApi().fetchEmoticons("1");
        call.enqueue(new EmoticonCallback(this));
        addRequest(call);
    }

    @Override // app.ui.handlers.BaseTrackedFragment
    public final String getTrackName() {
        return "sticker_emoticon";
    }
}
