package detailmodel;

import com.bralerix.model.app.ResultData;
import com.bralerix.plugin.manager.App;
import com.kika.kikaguide.moduleBussiness.theme.model.Theme;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import net.ellazo.ApiProvider;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import theme.detail3.ThemeDetailViewModel;

// The detail page's load, launched in the view model's scope: asks the server for the theme of the key, then fills
// the view model (theme, download address, package) and its button state; the loading flag shows meanwhile, and a
// failed or empty answer raises the data-error flag (keyMissing).
public final class ThemeDetailLoadRoutine implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final ThemeDetailViewModel viewModel;
    public final String key;

    public ThemeDetailLoadRoutine(ThemeDetailViewModel viewModel, String key, Continuation<? super Unit> completion) {
        this.viewModel = viewModel;
        this.key = key;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        viewModel.themeKey = key;
        viewModel.loadingData.setValue(Boolean.TRUE);
        Call<ResultData<Theme>> call = ApiProvider.ApiProviderHolder.instance.getApi(App.getContext()).getTheme(key);
        call.enqueue(new Callback<ResultData<Theme>>() {
            @Override
            public void onResponse(Call<ResultData<Theme>> call, Response<ResultData<Theme>> response) {
                viewModel.loadingData.setValue(Boolean.FALSE);
                ResultData<Theme> body = response.body();
                Theme theme = body != null ? body.data : null;
                if (!response.isSuccessful() || theme == null) {
                    viewModel.keyMissing.setValue(Boolean.TRUE);
                    return;
                }
                if (viewModel.forVip) {
                    theme.vip = true;
                }
                // the pack: the 7z one from Android 9 on (as ThemeInfoCallback); download_url is the theme's store page
                viewModel.downloadUrl = android.os.Build.VERSION.SDK_INT >= 28 ? theme.apk7z_url : theme.zip_url;
                if (viewModel.pkgName == null || viewModel.pkgName.isEmpty()) {
                    viewModel.pkgName = theme.pkg_name;
                }
                viewModel.themeData.setValue(theme);
                viewModel.refreshState();
            }

            @Override
            public void onFailure(Call<ResultData<Theme>> call, Throwable t) {
                viewModel.loadingData.setValue(Boolean.FALSE);
                viewModel.keyMissing.setValue(Boolean.TRUE);
            }
        });
        return Unit.INSTANCE;
    }
}
