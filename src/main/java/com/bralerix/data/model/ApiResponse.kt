/*
 * Generic response envelope where errorCode 0 means success; ERROR (-1) and EMPTY (0) are shared
 * Unit-typed instances.
 */
package com.bralerix.data.model

import androidx.annotation.Keep

@Keep
data class ApiResponse<R>(
    val errorCode: Int = ERR_CODE_SUCCESSFUL,
    val errorMsg: String? = null,
    val data: R? = null
) {
    companion object {
        const val ERR_CODE_SUCCESSFUL = 0

        val ERROR = ApiResponse<Unit>(-1, "")

        val EMPTY = ApiResponse<Unit>(0, "")
    }

    fun hasSuccessful(): Boolean {
        return errorCode == ERR_CODE_SUCCESSFUL
    }
}
