/*
 * Binds the register screen's layout by mapping its views into an array by ID and handing the
 * toolbar, dynamic layout, checkbox, button and loader to the base binding. It tracks pending work
 * in a dirty-flag bitmask guarded by the object's lock. Setting the view model sets its bit and
 * asks for a rebind, and executeBindings clears the flags without touching any view.
 */
package mobi.ixtevan.raylibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import mobi.ixtevan.raylibrary.BR;
import mobi.ixtevan.raylibrary.R;

/**
 * The view model is held for the screen; no view expression reads it.
 */
public class RegisterFragmentBindingImpl extends RegisterFragmentBinding {

    /**
     * Maps each view ID to its slot in the bindings array. Slot 0 is the root LinearLayout, which
     * the constructor reads separately.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.dynamic_layout, 2);
        sViewsWithIds.put(R.id.terms_and_conditions_checkbox, 3);
        sViewsWithIds.put(R.id.register_btn, 4);
        sViewsWithIds.put(R.id.loader, 5);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Starts with every bit set, so hasPendingBindings is true until the constructor's
     * invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public RegisterFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the slot count: the root plus the five IDs in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private RegisterFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ProgressBar) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (com.google.android.material.checkbox.MaterialCheckBox) bindings[3]
            , (mobi.ixtevan.raylibrary.view.RayToolbar) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's layout tag is cleared once it has been mapped, and setRootTag then ties the
        // root view to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit. It replaces the flags rather than OR-ing into
                // them, because a full rebind covers any bit already pending.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only the viewmodel variable is known here. Any other ID returns false, so the caller can
        // tell that it was not consumed.
        if (BR.viewmodel == variableId) {
            setViewmodel((mobi.ixtevan.raylibrary.authentication.ui.AuthenticationViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewmodel(@Nullable mobi.ixtevan.raylibrary.authentication.ui.AuthenticationViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Sets the view model bit under the same lock that hasPendingBindings and
            // executeBindings use.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes 0 observed fields to super, so no field change is ever tracked
        // and this always reports nothing changed.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the flags. Since no expression reads the model, a rebind changes no
            // view.
            mDirtyFlags = 0;
        }
    }
}
