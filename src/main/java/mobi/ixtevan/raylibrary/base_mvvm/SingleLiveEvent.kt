/*
 * Wraps each observer so that it runs only while a value set since the last delivery is still
 * pending.
 */
package mobi.ixtevan.raylibrary.base_mvvm

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/** A LiveData whose value reaches its observer once. */
class SingleLiveEvent<T> : MutableLiveData<T>() {
    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // The flag is shared by all observers, so when several are registered only the first to
        // run gets the value.
        super.observe(owner) { if (pending.compareAndSet(true, false)) observer.onChanged(it) }
    }

    override fun setValue(value: T?) {
        // The flag is set before super.setValue because that call dispatches to active observers
        // at once.
        pending.set(true)
        super.setValue(value)
    }
}
