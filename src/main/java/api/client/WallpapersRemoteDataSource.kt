package api.client

import com.bralerix.data.model.ApiResponse
import com.bralerix.data.model.wallpaper.WallpaperData
import com.bralerix.data.model.wallpaper.api.ApiWallpaperData
import com.bralerix.data.model.wallpaper.api.TransformationsKt
import com.bralerix.request.RequestManager
import retrofit2.http.GET
import retrofit2.http.Query

/** The wallpaper pages of the content server: one page per query, from the given offset. */
object WallpapersRemoteDataSource {

    interface WallpaperApi {
        @GET("wallpapers")
        suspend fun getWallpapers(@Query("query") query: String?, @Query("offset") offset: Int): ApiResponse<ApiWallpaperData>
    }

    private val api: WallpaperApi by lazy {
        RequestManager.getInstance().createRetrofit(RequestManager.SERVICE_BASE_URL).create(WallpaperApi::class.java)
    }

    /** The page at [page] (an offset the previous page gave), or null when it could not be had. */
    suspend fun getWallpapers(query: String?, page: Int): WallpaperData? {
        return try {
            val response = api.getWallpapers(query, page)
            val data = response.data
            if (response.hasSuccessful() && data != null) TransformationsKt.toWallpaperData(data) else null
        } catch (e: Exception) {
            null
        }
    }
}
