/*
 * Holds the background picker's data: a fixed list that starts with two entries built from the
 * gallery and camera drawables. It exposes a LiveData of layout items, and its constructor starts
 * a coroutine in viewModelScope to load background groups. buildLayoutItems flattens the groups,
 * together with the fixed entries, into one ordered list of typed layout items. When there are no
 * groups it builds a placeholder layout instead.
 */
package app.tortaren;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.tortaren.model.Background;
import com.bralerix.tortaren.model.BackgroundGroup;
import com.bralerix.tortaren.model.BackgroundLayoutItem;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class TortaRenViewModel extends ViewModel {
    /**
     * Shared by every build: these fixed entries are inserted after the first group header in both
     * branches of buildLayoutItems.
     */
    public final ArrayList<Background> backgrounds;
    public final MutableLiveData<List<BackgroundLayoutItem>> layoutItemsLiveData;
    /**
     * Refers to the same MutableLiveData object as layoutItemsLiveData, so a value posted through
     * either field is seen through the other.
     */
    public final MutableLiveData<List<BackgroundLayoutItem>> layoutItems;

    public TortaRenViewModel() {
        ArrayList<Background> arrayList = new ArrayList<>();
        this.backgrounds = arrayList;
        final MutableLiveData<List<BackgroundLayoutItem>> mutableLiveData = new MutableLiveData<>();
        this.layoutItemsLiveData = mutableLiveData;
        this.layoutItems = mutableLiveData;
        arrayList.add(new Background(null, null, R.drawable.ic_custom_theme_gallery, 2));
        arrayList.add(new Background(null, null, R.drawable.ic_custom_theme_camera, 1));
        // The loader runs in viewModelScope, so it is cancelled when this ViewModel is cleared;
        // the fixed entries are added before it is launched.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadBackgroundsCoroutine(this, null));
    }

    /**
     * With no groups (null or empty), the result is a "Hot" header wrapping the fixed list, then
     * the fixed entries, then ten blank type-1 items: 1 + 2 + 10 = 13 items. With groups of sizes
     * 3 and 4, the result is header, 2 fixed entries, 1 asset entry, 3 resources, header, 4
     * resources: 12 items.
     */
    public static final List buildLayoutItems(TortaRenViewModel viewModel, List list) {
        ArrayList arrayList = new ArrayList();
        ArrayList<Background> arrayList2 = viewModel.backgrounds;
        if (list == null || list.isEmpty()) {
            // The group is given the same fixed list object, not a new list.
            BackgroundGroup backgroundGroup = new BackgroundGroup("Hot", arrayList2);
            arrayList.add(new BackgroundLayoutItem(2, backgroundGroup));
            int size = arrayList2.size();
            for (int i = 0; i < size; i++) {
                arrayList.add(new BackgroundLayoutItem(3, arrayList2.get(i)));
            }
            // ten blank background entries
            for (int i = 0; i < 10; i++) {
                Background background = new Background(null, null, 0);
                arrayList.add(new BackgroundLayoutItem(1, background));
            }
        } else {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                BackgroundGroup backgroundGroup = (BackgroundGroup) list.get(i);
                arrayList.add(new BackgroundLayoutItem(2, backgroundGroup));
                // Only the first group gets the fixed entries and the bundled asset background
                // placed between its header and its own resources.
                if (i == 0) {
                    int count = arrayList2.size();
                    for (int j = 0; j < count; j++) {
                        arrayList.add(new BackgroundLayoutItem(3, arrayList2.get(j)));
                    }
                    String str13 = "file:///android_asset/images/theme/custom_background_1.webp";
                    Background background2 = new Background(str13, str13, 0);
                    arrayList.add(new BackgroundLayoutItem(1, background2));
                }
                int resourceCount = backgroundGroup.resources.size();
                for (int j = 0; j < resourceCount; j++) {
                    Background background = backgroundGroup.resources.get(j);
                    arrayList.add(new BackgroundLayoutItem(1, background));
                }
            }
        }
        return arrayList;
    }

}
