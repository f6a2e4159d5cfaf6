/*
 * Carries the download dialog's state: progress, completion and a dismiss signal. Each LiveData is
 * exposed under two names pointing to the same object; DownloadProgressDialogFragment observes the
 * *Data names, and writers can use either.
 */
package theme.detail3;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.Unit;

public final class ThemeDownloadViewModel extends ViewModel {
    public final MutableLiveData<Integer> progress = new MutableLiveData<>();
    public final MutableLiveData<Integer> progressData;

    public final MutableLiveData<Boolean> completed = new MutableLiveData<>();
    public final MutableLiveData<Boolean> completedData;

    /**
     * Unit values carry no data; only the fact that a value was set matters to observers.
     */
    public final MutableLiveData<Unit> dismissEvent = new MutableLiveData<>();
    public final MutableLiveData<Unit> dismissData;

    public ThemeDownloadViewModel() {
        this.progressData = progress;
        this.completedData = completed;
        this.dismissData = dismissEvent;
    }
}
