/*
 * Retrofit endpoint declarations for theme data. Each returns a Call wrapping a ResultData, and
 * the relative paths resolve against the Retrofit base URL.
 */
package app.theme.api;

import com.kika.kikaguide.moduleBussiness.theme.model.Theme;
import com.bralerix.data.model.ThemeList;
import com.bralerix.model.app.ResultData;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ThemeApi {
    /**
     * Requests a fixed page size of 100 and sends no pageNum.
     */
    @GET("categories/{key}/themesByPage?pageSize=100")
    Call<ResultData<ThemeList>> getThemesByCategory(@Path("key") String key);

    // one page (counted from 1) of a category's themes
    @GET("categories/{key}/themesByPage")
    Call<ResultData<ThemeList>> getThemesByCategoryPage(@Path("key") String key, @Query("pageNum") int pageNum,
                                                        @Query("pageSize") int pageSize);

    @GET("themes/{key}?gif=1")
    Call<ResultData<Theme>> getTheme(@Path("key") String key);
}
