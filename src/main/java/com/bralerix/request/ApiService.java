package com.bralerix.request;

import com.bralerix.model.app.ResultData;

import com.bralerix.inputmethod.keyboard.ui.model.EmoticonEntity;
import com.bralerix.model.app.LayoutList;
import com.bralerix.model.app.ObvoBexData;
import com.kika.kikaguide.moduleBussiness.theme.model.ThemeList;
import com.bralerix.model.Sticker2;
import com.bralerix.pushmsg.PullMsgData;
import com.bralerix.zallerio.model.ZalleRioEntity;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

// The endpoints of https://api.service.example/v1/ the app calls (RequestManager.getApi()).
public interface ApiService {
    // the pictures (form parts "pics") of a sticker upload; the answer gives each picture's url, size and md5
    @Multipart
    @POST("stickers/upload")
    Call<ResultData<Sticker2.UploadStickers>> uploadStickers(@Part List<MultipartBody.Part> pics);

    @POST("stickers/commit")
    Call<ResultData<Object>> commitStickerInfo(@Body RequestBody body);

    // one page of sticker groups for the store
    @GET("stickers")
    Call<ResultData<Sticker2.Stickers>> getStickers(@Query("page") int page, @Query("size") int size, @Query("lang") String lang);

    @GET("stickers/trending")
    Call<ResultData<Sticker2.Stickers>> getTrendingStickers(@Query("page") int page, @Query("size") int size);

    // one sticker group with its stickers (the first group of the answer)
    @GET("stickers/group")
    Call<ResultData<Sticker2.Stickers>> fetchStickerGroup(@Query("key") String key, @Query("lang") String lang);

    @GET("emoticons")
    Call<ResultData<EmoticonEntity>> fetchEmoticons(@Query("version") String version);

    @GET("coolfonts")
    Call<ResultData<ZalleRioEntity>> getCoolFonts(@Query("version") String version);

    // the rows of the theme category page (colour groups and category thumbs)
    @GET("categories/layouts")
    Call<ResultData<LayoutList>> getCategoryLayouts();

    // the themes of a category, e.g. the hot list (as ThemeApi.getThemesByCategory)
    @GET("categories/{key}/themesByPage?pageSize=100")
    Call<ResultData<ThemeList>> getThemeList(@Path("key") String key);

    // one page (from 1) of a category's themes: the "for you" tab loads the next page as the list is scrolled down
    @GET("categories/{key}/themesByPage?pageSize=20")
    Call<ResultData<ThemeList>> getThemesByPage(@Path("key") String key, @Query("pageNum") int page);

    // whether a (newer) dictionary of the engine and type is to be downloaded for the locale, and which
    @GET("dicts/info")
    Call<ResultData<ObvoBexData>> requestDictInfo(@Query("locale") String locale, @Query("using_locale") String usingLocale,
            @Query("version") int localVersion, @Query("engine_type") int engineType, @Query("engine_version") int engineVersion,
            @Query("dict_type") int dictType, @Query("ab") int isRequestAB, @Query("is_ab_test_dict") int isABTestDict,
            @Query("compress") int compress);

    // the push messages of the day (date "yyyyMMdd") for the locale
    @GET("push/pull")
    Call<PullMsgData> pull(@Query("date") String date, @Query("locale") String locale, @Query("app_key") String appKey, @Query("debug") boolean debug);
}
