package api.client

import app.theme.api.ThemeApi
import com.bralerix.data.model.ThemeList

/**
 * One page (counted from 1) of the themes of a category, read from the content server on the calling thread;
 * an empty list when the page could not be had.
 */
fun GetCategoryThemesCoroutine(apiServices: ApiServices, key: String, page: Int, pageSize: Int): ThemeList {
    return try {
        val api = apiServices.serviceLazy.value as ThemeApi
        val response = api.getThemesByCategoryPage(key, page, pageSize).execute()
        response.body()?.data ?: ThemeList.EMPTY
    } catch (e: Exception) {
        ThemeList.EMPTY
    }
}
