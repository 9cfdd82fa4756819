/*
 * Implements the my-units binding. It locates the toolbar and recycler once, keeps a
 * MyUnitsViewModel, and tracks pending work in a dirty mask. Setting the model or invalidating
 * marks bits and requests a rebind, and executeBindings only clears them.
 */
package mobi.ixtevan.raylibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import mobi.ixtevan.raylibrary.BR;
import mobi.ixtevan.raylibrary.R;

/**
 * The view model is held for the fragment; no view expression reads it.
 */
public class FragmentMyUnitsBindingImpl extends FragmentMyUnitsBinding {

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 holds the root LinearLayout, so toolbar maps to slot 1 and my_units_recycler to
        // slot 2.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.my_units_recycler, 2);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * 0x1 records a new view model and 0x2 a full invalidation; hasPendingBindings stays true
     * while either bit is set.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentMyUnitsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private FragmentMyUnitsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base takes the recycler before the toolbar, so slot 2 is passed ahead of slot 1;
        // each index must match the id it was mapped to above.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (mobi.ixtevan.raylibrary.view.RayToolbar) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 becomes 0x2; executeBindings clears
                // both the same way.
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
        if (BR.viewModel == variableId) {
            // A value of another type fails the cast with ClassCastException; null is accepted and
            // clears the model.
            setViewModel((mobi.ixtevan.raylibrary.features.myunits.ui.MyUnitsViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable mobi.ixtevan.raylibrary.features.myunits.ui.MyUnitsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
