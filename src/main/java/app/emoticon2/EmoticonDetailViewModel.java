/*
 * Exposes one emoticon, read from the launching Intent, as LiveData for a detail screen: title,
 * image source, item list and a download state derived from a numeric status. The constructor
 * fills these once, or only sets notFound when the extra is missing. Callers then change status
 * and call updateState to republish. LiveData.setValue must run on the main thread, so the
 * constructor and updateState must too.
 */
package app.emoticon2;

import android.content.Intent;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.bralerix.inputmethod.keyboard.ui.model.EmoticonEntity;

import java.util.Collection;

import kotlin.jvm.internal.Intrinsics;

public final class EmoticonDetailViewModel extends ViewModel {
    /**
     * Status codes that updateState compares against status: 1 means downloading and 2 means add.
     * Both are assigned in the constructor.
     */
    public final int statusAdd;
    public final int statusDownloading;
    public EmoticonEntity emoticon;
    public final MutableLiveData<DownloadState> downloadState;
    public final MutableLiveData items;
    public final MutableLiveData<Integer> progress;
    public final MutableLiveData<Boolean> selected;
    public final MutableLiveData title = new MutableLiveData();
    public final MutableLiveData resId = new MutableLiveData();
    public final MutableLiveData imageUrl = new MutableLiveData();
    public final MutableLiveData notFound = new MutableLiveData(false);
    public final MutableLiveData buttonState;
    public final MutableLiveData progressValue;
    public final MutableLiveData selectedValue;
    /**
     * Starts at 0, which matches neither code, so updateState falls back to the emoticon's type.
     */
    public int status = 0;

    public EmoticonDetailViewModel(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        this.emoticon = (EmoticonEntity) intent.getSerializableExtra("key_emoticon");
        this.items = new MutableLiveData();
        this.downloadState = new MutableLiveData<>();
        // buttonState, progressValue and selectedValue are the same objects as downloadState,
        // progress and selected, so observing either name gives identical updates.
        this.buttonState = this.downloadState;
        this.progress = new MutableLiveData<>(0);
        this.progressValue = this.progress;
        this.selected = new MutableLiveData<>(Boolean.FALSE);
        this.selectedValue = this.selected;
        this.statusDownloading = 1;
        this.statusAdd = 2;
        EmoticonEntity emoticonEntity = this.emoticon;
        if (emoticonEntity == null) {
            // With no emoticon every other LiveData keeps its initial value, and downloadState
            // stays unset because updateState returns early.
            this.notFound.setValue(Boolean.TRUE);
        } else {
            this.title.setValue(emoticonEntity.title);
            (emoticonEntity.isResData ? this.resId : this.imageUrl).setValue(emoticonEntity.isResData ? emoticonEntity.resId : emoticonEntity.imgUrl);
            Collection collection = emoticonEntity.arr;
            if (collection != null && !collection.isEmpty()) {
                this.items.setValue(emoticonEntity.arr);
            }
            updateState();
        }
    }

    public final void updateState() {
        MutableLiveData<DownloadState> mutableLiveData;
        DownloadState downloadState;
        if (this.emoticon == null) {
            return;
        }
        // An explicit status wins, downloading before add. Otherwise type 1 maps to ADDED and any
        // other type to DOWNLOAD.
        if (this.status == this.statusDownloading) {
            mutableLiveData = this.downloadState;
            downloadState = DownloadState.DOWNLOADING;
        } else if (this.status == this.statusAdd) {
            mutableLiveData = this.downloadState;
            downloadState = DownloadState.ADD;
        } else {
            EmoticonEntity emoticonEntity = this.emoticon;
            boolean z = emoticonEntity != null && emoticonEntity.type == 1;
            mutableLiveData = this.downloadState;
            downloadState = z ? DownloadState.ADDED : DownloadState.DOWNLOAD;
        }
        mutableLiveData.setValue(downloadState);
    }
}
