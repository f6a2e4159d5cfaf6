package com.bralerix.request;

import com.bralerix.model.app.ResultData;

import com.bralerix.inputmethod.keyboard.ui.model.EmoticonEntity;
import com.bralerix.model.Sticker2;
import com.bralerix.pushmsg.PullMsgData;
import com.bralerix.zallerio.model.ZalleRioEntity;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

// The endpoints of https://api.service.example/v1/ the app calls (RequestManager.getApi()).
// Still to come, once their models exist: uploadStickers, getCategoryLayouts, getThemeList, requestDictInfo.
public interface ApiService {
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

    // the push messages of the day (date "yyyyMMdd") for the locale
    @GET("push/pull")
    Call<PullMsgData> pull(@Query("date") String date, @Query("locale") String locale, @Query("app_key") String appKey, @Query("debug") boolean debug);
}
