/*
 * Handles the emoticon fetch for its EmoticonFragment. Both outcomes clear the current list and
 * then call populateEmoticons, which appends the five built-in categories and refreshes the
 * adapter. A usable success response first swaps in the server's list.
 */
package emoticon;

import com.bralerix.inputmethod.keyboard.ui.model.EmoticonEntity;
import com.bralerix.model.app.ResultData;
import com.bralerix.request.RequestManager;

import java.util.ArrayList;

import retrofit2.Response;

public final class EmoticonCallback extends RequestManager.RequestCallback {
    public final EmoticonFragment owner;

    public EmoticonCallback(EmoticonFragment emoticonFragment) {
        this.owner = emoticonFragment;
    }

    @Override // com.bralerix.request.RequestManager.RequestCallback
    public final void onSuccess(Response requestCall, Object obj) {
        ResultData resultData = (ResultData) obj;
        // Responses that arrive after the fragment has left its activity are ignored.
        if (this.owner.getActivity() == null || this.owner.getActivity().isFinishing() || this.owner.isDetached() || !this.owner.isAdded()) {
            return;
        }
        EmoticonFragment emoticonFragment = this.owner;
        ArrayList<EmoticonEntity> arrayList = emoticonFragment.emoticons;
        if (arrayList != null) {
            // The old list is cleared in place. If the response is unusable, the cleared list
            // stays and only the built-ins are shown.
            arrayList.clear();
        }
        // errorCode 0 with non-null data counts as success.
        if (resultData != null && resultData.errorCode == 0 && resultData.data != null) {
            emoticonFragment.emoticons = ((EmoticonEntity) resultData.data).list;
        }
        EmoticonFragment.populateEmoticons(this.owner);
    }

    @Override // com.bralerix.request.RequestManager.RequestCallback
    public final void onFailure() {
        if (this.owner.getActivity() == null || this.owner.getActivity().isFinishing() || this.owner.isDetached() || !this.owner.isAdded()) {
            return;
        }
        EmoticonFragment emoticonFragment = this.owner;
        ArrayList<EmoticonEntity> arrayList = emoticonFragment.emoticons;
        if (arrayList != null) {
            arrayList.clear();
        }
        EmoticonFragment.populateEmoticons(this.owner);
    }
}
