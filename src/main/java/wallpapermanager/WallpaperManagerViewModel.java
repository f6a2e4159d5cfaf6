/*
 * Holds the wallpaper item list and an "is empty" flag for the manager screen. Each pair of fields
 * is the same LiveData object under two names: items and emptyFlag are written, and itemsLiveData
 * and emptyLiveData are observed.
 */
package wallpapermanager;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.bralerix.data.model.wallpaper.WallpaperManagerItem;

import java.util.List;

public final class WallpaperManagerViewModel extends ViewModel {
    public final MutableLiveData<List<WallpaperManagerItem>> items = new MutableLiveData<>();
    public final MutableLiveData<List<WallpaperManagerItem>> itemsLiveData = items;
    public final MutableLiveData<Boolean> emptyFlag = new MutableLiveData<>();
    public final MutableLiveData<Boolean> emptyLiveData = emptyFlag;
}
