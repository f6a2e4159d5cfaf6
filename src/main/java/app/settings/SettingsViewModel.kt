/*
 * Builds the settings list once, when the ViewModel is created, and publishes it through LiveData
 * for observers to read.
 */
package app.settings

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SettingsViewModel(application: Application) : AndroidViewModel(application) {

    val items = MutableLiveData<List<SettingsItem>>()
    /**
     * Points to the same LiveData object as items, not a copy, so both names see every update.
     */
    val publicItems: MutableLiveData<List<SettingsItem>> = items

    init {
        // The list is built on Dispatchers.Default, then assigned back on viewModelScope's main
        // dispatcher, where setting value is allowed; the work is cancelled with the ViewModel.
        viewModelScope.launch {
            @Suppress("UNCHECKED_CAST")
            items.value = withContext(Dispatchers.Default, SettingsItemsSuspendLambda(this@SettingsViewModel, null) as suspend CoroutineScope.() -> List<SettingsItem>)
        }
    }
}
