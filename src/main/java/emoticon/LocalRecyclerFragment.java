/*
 * Lists local emoticons through an EmoticonListAdapter and fills adContainer with the "native6" ad
 * placement. The fragment acts as the adapter's callback, so the adapter can switch all rows into
 * or out of delete mode through showDelete.
 */
package emoticon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ikeyboard.theme.crystal.diamonds.R;

import ad.loader2.AdLoaderRegistry;

import app.store.EmoticonListAdapter;
import app.ui.handlers.BaseTrackedFragment;

public class LocalRecyclerFragment extends BaseTrackedFragment implements EmoticonListAdapter.Callback {
    public EmoticonListAdapter adapter;
    public RecyclerView recyclerView;
    public ViewGroup adContainer;

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        // Relies on onCreateView having already found recyclerView and adContainer.
        super.onViewCreated(view, bundle);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        this.adapter = new EmoticonListAdapter(getActivity());
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setNestedScrollingEnabled(false);
        // Set after the adapter is created; showDelete below is the callback the adapter uses.
        this.adapter.callback = this;
        FragmentActivity activity = requireActivity();
        // The ad view is created in adContainer before the same placement is shown for this
        // activity.
        AdLoaderRegistry.instance.createViewFor(this.adContainer, "native6", null, activity);
        AdLoaderRegistry.instance.showOid(activity, "native6", null);
    }

    @Override // app.store.EmoticonListAdapter.Callback
    public final void showDelete(boolean z) {
        EmoticonListAdapter emoticonListAdapter = this.adapter;
        if (emoticonListAdapter != null) {
            emoticonListAdapter.deleteMode = z;
            emoticonListAdapter.notifyDataSetChanged();
        }
    }

    @Override // androidx.fragment.app.Fragment
    @Nullable
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.layout_local_recycler_view, viewGroup, false);
        this.recyclerView = (RecyclerView) inflate.findViewById(R.id.recycler_view);
        this.adContainer = (ViewGroup) inflate.findViewById(R.id.adContainer);
        return inflate;
    }

    @Override // app.ui.handlers.BaseTrackedFragment
    public final String getTrackName() {
        return null;
    }
}
