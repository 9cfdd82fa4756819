/*
 * Shared view-model state: one-shot events for the loading overlay and for toast string ids, plus
 * a no-data flag that late observers still receive.
 */
package mobi.ixtevan.raylibrary.base_mvvm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel() {
    val showLoadingOverlay = SingleLiveEvent<Boolean>()
    val showToastInt = SingleLiveEvent<Int>()
    val showNoData = MutableLiveData<Boolean>()
}
