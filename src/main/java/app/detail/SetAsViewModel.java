/*
 * Holds four independent observable flags, for both, lockscreen, wallpaper and ad. Each flag is
 * exposed under two field names that point to one MutableLiveData instance. None is given an
 * initial value, so each reads null until something sets it.
 */
package app.detail;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class SetAsViewModel extends ViewModel {
    public final MutableLiveData<Boolean> bothMutable;
    public final MutableLiveData<Boolean> both;
    public final MutableLiveData<Boolean> lockscreenMutable;
    public final MutableLiveData<Boolean> lockscreen;
    public final MutableLiveData<Boolean> wallpaperMutable;
    public final MutableLiveData<Boolean> wallpaper;
    public final MutableLiveData<Boolean> adMutable;
    public final MutableLiveData<Boolean> ad;

    public SetAsViewModel() {
        MutableLiveData<Boolean> mutableLiveData = new MutableLiveData<>();
        // Both names refer to the same object. A value set through bothMutable is therefore seen
        // by observers of both, and the same holds for each later pair.
        this.bothMutable = mutableLiveData;
        this.both = mutableLiveData;
        MutableLiveData<Boolean> mutableLiveData2 = new MutableLiveData<>();
        this.lockscreenMutable = mutableLiveData2;
        this.lockscreen = mutableLiveData2;
        MutableLiveData<Boolean> mutableLiveData3 = new MutableLiveData<>();
        this.wallpaperMutable = mutableLiveData3;
        this.wallpaper = mutableLiveData3;
        MutableLiveData<Boolean> mutableLiveData4 = new MutableLiveData<>();
        this.adMutable = mutableLiveData4;
        this.ad = mutableLiveData4;
    }
}
