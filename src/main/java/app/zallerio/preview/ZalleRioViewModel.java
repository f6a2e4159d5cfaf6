/*
 * Backs a preview screen for a ZalleRioResouce passed in the launching Intent under
 * "key_resource". When the resource is missing, errorLive is set to true and the title, sample
 * text and status stay empty. Otherwise the title and sample strings are converted through
 * ZalleRio using the resource, and the button state is computed. updateButtonState checks the
 * state field first and then compares the applied font's preview with this resource's preview.
 */
package app.zallerio.preview;

import android.content.Intent;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.observer.ZalleRioManager;

import appcontext.AppContextHolder;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.zallerio.model.ZalleRioResouce;
import com.bralerix.modularization.ZalleRio;

public final class ZalleRioViewModel extends ViewModel {

    public final MutableLiveData title;

    public final MutableLiveData sampleText;

    public final MutableLiveData<ButtonState> status;

    /**
     * statusLive, progressLive and loadingStateLive are the same objects as status, progress and
     * loadingState, so a value set through either name reaches the same observers.
     */
    public final MutableLiveData statusLive;

    public final MutableLiveData errorLive;

    public final MutableLiveData<Integer> progress;

    public final MutableLiveData progressLive;

    public final MutableLiveData<Boolean> loadingState;

    public final MutableLiveData loadingStateLive;

    public final int STATE_DOWNLOADING = 1;

    public final int STATE_APPLY = 2;

    /**
     * 0 matches neither STATE_DOWNLOADING nor STATE_APPLY, so updateButtonState falls through to
     * the applied-font comparison.
     */
    public int state = 0;

    public ZalleRioResouce resource;

    public ZalleRioViewModel(Intent intent) {
        title = new MutableLiveData<>();
        sampleText = new MutableLiveData<>();
        status = new MutableLiveData<>();
        statusLive = status;
        errorLive = new MutableLiveData<>(false);
        progress = new MutableLiveData<>(0);
        progressLive = progress;
        loadingState = new MutableLiveData<>(false);
        loadingStateLive = loadingState;
        
        ZalleRioResouce zalleRio = (ZalleRioResouce) intent.getSerializableExtra("key_resource");
        if (zalleRio == null) {
            errorLive.setValue(true);
        } else {
            resource = zalleRio;
            String titleOrigin = AppContextHolder.getInstance().getContext().getString(R.string.cool_font_title);
            String sampleTextOrigin = AppContextHolder.getInstance().getContext().getString(R.string.cool_font_sample_content);
            title.setValue(ZalleRio.getInstance().getZalleRioString(titleOrigin, zalleRio));
            sampleText.setValue(ZalleRio.getInstance().getZalleRioString(sampleTextOrigin, zalleRio));
            updateButtonState();
        }
    }

    public final void updateButtonState() {
        ZalleRioResouce resource = this.resource;
        // On the error path resource is null, so status is left unset.
        if (resource == null) {
            return;
        }
        if (this.state == STATE_DOWNLOADING) {
            status.setValue(ButtonState.DOWNLOADING);
            return;
        } else if (this.state == STATE_APPLY) {
            status.setValue(ButtonState.APPLY);
            return;
        }
        ZalleRioResouce zalleRioResouce = resource;
        ZalleRioResouce font = ZalleRioManager.getInstance().getAppliedFont();
        // Matching uses mPreview only, and an applied font with an empty preview never counts. For
        // example, an applied preview equal to this resource's preview gives APPLIED, and anything
        // else gives ADD.
        if (font != null && !TextUtils.isEmpty(font.mPreview) && font.mPreview.equals(
                zalleRioResouce.mPreview)) {
            status.setValue(ButtonState.APPLIED);
        } else {
            status.setValue(ButtonState.ADD);
        }
    }

}
