package com.bralerix.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** A theme as the content server lists it. */
@Keep
data class Theme(
    @SerializedName("key")
    val key: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("pkg_name")
    val packageName: String?,
    @SerializedName("thumb_url")
    val thumbUrl: String?,
    @SerializedName("download_url")
    val downloadUrl: String?
) {
    /** The theme as the pages hand it to each other (key_item). */
    val item: com.bralerix.model.app.Item
        get() = com.bralerix.model.app.Item().also {
            it.key = key
            it.name = name
            it.pkgName = packageName
            it.image = thumbUrl
            it.url = downloadUrl
        }

    companion object {
        @JvmField
        val EMPTY = Theme(null, null, null, null, null)
    }
}
