package tryout;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.bralerix.data.model.Multiple;
import com.bralerix.data.model.keyboard.TryoutKeyboardAd;

import java.util.ArrayList;
import java.util.List;

import ad.cache.Ad;
import ad.cache.ViewAd;
import ad.loader2.AdLoaderRegistry;
import ad.loader2.AdWrapper;

/** State of the try-out page: the chat rows shown above the test field and whether the theme could be applied. */
public final class TryoutViewModel extends ViewModel {

    /** The rows the page puts in the chat list (the title row with the time). */
    public final MutableLiveData<List<Multiple>> listData = new MutableLiveData<>();

    /** The rows the list shows: the page's rows, followed by the "native4" ad once one is ready. */
    public final LiveData<List<Multiple>> loadDataState = Transformations.map(listData, TryoutViewModel::withAdRow);

    /** Set by the page when it applies the theme: true when applied, false when no theme of that key exists. */
    public final MutableLiveData<Boolean> themeApplied = new MutableLiveData<>();

    /** True when applying failed because the theme could not be found. */
    public final LiveData<Boolean> errorState = Transformations.map(themeApplied, applied -> !applied);

    static List<Multiple> withAdRow(List<Multiple> rows) {
        ArrayList<Multiple> list = new ArrayList<>(rows);
        AdWrapper wrapper = AdLoaderRegistry.instance.findConfig("native4");
        Ad ad = wrapper != null ? wrapper.getAd() : null;
        if (ad instanceof ViewAd) {
            list.add(new TryoutKeyboardAd((ViewAd) ad));
        }
        return list;
    }
}
