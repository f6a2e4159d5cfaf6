package app.theme.api;

import com.kika.kikaguide.moduleBussiness.theme.model.Theme;
import com.bralerix.data.model.ThemeList;
import com.bralerix.model.app.ResultData;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ThemeApi {
    @GET("categories/{key}/themesByPage?pageSize=100")
    Call<ResultData<ThemeList>> getThemesByCategory(@Path("key") String key);

    @GET("themes/{key}?gif=1")
    Call<ResultData<Theme>> getTheme(@Path("key") String key);
}
