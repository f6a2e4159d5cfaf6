package com.bralerix.tortaren

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

// Supplies the given activity's ViewModelStore on demand.
class ViewModelStoreProvider(
    val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
