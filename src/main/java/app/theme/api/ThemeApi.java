package app.theme.api;

import com.kika.kikaguide.moduleBussiness.theme.model.Theme;
import com.bralerix.data.model.ThemeList;
import com.bralerix.plugin.request.model.ResultData;

import mm.Call;

import pm.GET;
import pm.Path;

public interface ThemeApi {
    @GET("categories/{key}/themesByPage?pageSize=100")
    Call<ResultData<ThemeList>> getThemesByCategory(@Path("key") String key);

    @GET("themes/{key}?gif=1")
    Call<ResultData<Theme>> getTheme(@Path("key") String key);
}
