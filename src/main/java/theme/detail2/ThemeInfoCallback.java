/*
 * Takes the theme fetched by ThemeContentViewModel's constructor and copies it into that view
 * model: the theme, download URL and package name, plus the preview, author and ad-free size
 * LiveData values. It then calls refreshState to set the button state. A view model flagged forVip
 * marks the theme as VIP before publishing. When the response carries no theme, the error flag is
 * set instead.
 */
package theme.detail2;

import android.os.Build;

import androidx.lifecycle.MutableLiveData;

import com.kika.kikaguide.moduleBussiness.theme.model.Designer;
import com.kika.kikaguide.moduleBussiness.theme.model.Theme;
import com.bralerix.model.app.ResultData;

import net.ellazo.ApiProvider;
import retrofit2.Response;

public final class ThemeInfoCallback extends ApiProvider.ApiResponseCallback {
    public final ThemeContentViewModel viewModel;

    public ThemeInfoCallback(ThemeContentViewModel viewModel) {
        super();
        this.viewModel = viewModel;
    }

    @Override
    public final void onSuccess(Response call, Object result) {
        ResultData data = (ResultData) result;
        if (data != null) {
            Theme theme = (Theme) data.getData();
            if (theme != null) {
                ThemeContentViewModel viewModel = this.viewModel;
                viewModel.theme = theme;
                // the 7z package is used from Android 9 on
                viewModel.downloadUrl = Build.VERSION.SDK_INT >= 28 ? theme.apk7z_url : theme.zip_url;
                viewModel.packageName = theme.pkg_name;
                if (viewModel.forVip) {
                    theme.vip = true;
                }
                viewModel.previewLiveData.setValue(theme.preview);
                MutableLiveData<String> authorIcon = viewModel.authorIconLiveData;
                Designer author = theme.author;
                // A theme without an author publishes null for both icon and name.
                authorIcon.setValue(author != null ? author.icon : null);
                MutableLiveData<String> authorName = viewModel.authorNameLiveData;
                Designer author1 = theme.author;
                authorName.setValue(author1 != null ? author1.name : null);
                viewModel.noAdZipSizeLiveData.setValue(theme.noadZipSize);
                // Runs last because refreshState returns early without a theme and reads
                // packageName, and both are set above.
                viewModel.refreshState();
            }
        }
        // A null result and a result with a null theme both end in the error flag; a loaded theme
        // leaves the flag unchanged.
        if ((data != null ? (Theme) data.getData() : null) == null) {
            this.viewModel.errorLiveData.setValue(Boolean.TRUE);
        }
    }
}
