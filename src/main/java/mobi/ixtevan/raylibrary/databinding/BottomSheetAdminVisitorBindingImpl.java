/*
 * Concrete binding for a visitor bottom-sheet layout that has no bound variables and observes no
 * fields. Its work is therefore limited to locating views and tracking a single dirty bit. The
 * public constructor has mapBindings walk the root and fill an 11-slot array. The private
 * constructor casts those slots into superclass arguments, and wraps slots 1 through 4 in
 * ProfileIconLayoutBinding or DynamicListTileViewBinding. invalidateAll, hasPendingBindings and
 * executeBindings share mDirtyFlags under the instance lock.
 */
package mobi.ixtevan.raylibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import mobi.ixtevan.raylibrary.R;

public class BottomSheetAdminVisitorBindingImpl extends BottomSheetAdminVisitorBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Maps each view ID to the array slot mapBindings fills; these indices decide which cast
        // in the private constructor receives which view, so the two lists must change together.
        sViewsWithIds.put(R.id.profile_icon, 1);
        sViewsWithIds.put(R.id.phone_number_text_tile, 2);
        sViewsWithIds.put(R.id.nationality_text_tile, 3);
        sViewsWithIds.put(R.id.id_number_text_tile, 4);
        sViewsWithIds.put(R.id.user_name_text, 5);
        sViewsWithIds.put(R.id.email_text, 6);
        sViewsWithIds.put(R.id.status_chip, 7);
        sViewsWithIds.put(R.id.visitor_profile_divider, 8);
        sViewsWithIds.put(R.id.id_image_label_text, 9);
        sViewsWithIds.put(R.id.id_image, 10);
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public BottomSheetAdminVisitorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    @SuppressWarnings("unchecked")
    private BottomSheetAdminVisitorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count is 0, matching onFieldChange, which handles no field. A null slot
        // leaves the corresponding included binding null instead of failing.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , bindings[4] != null ? mobi.ixtevan.raylibrary.databinding.DynamicListTileViewBinding.bind((android.view.View) bindings[4]) : null
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , bindings[3] != null ? mobi.ixtevan.raylibrary.databinding.DynamicListTileViewBinding.bind((android.view.View) bindings[3]) : null
            , bindings[2] != null ? mobi.ixtevan.raylibrary.databinding.DynamicListTileViewBinding.bind((android.view.View) bindings[2]) : null
            , bindings[1] != null ? mobi.ixtevan.raylibrary.databinding.ProfileIconLayoutBinding.bind((android.view.View) bindings[1]) : null
            , (com.google.android.material.chip.Chip) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (com.google.android.material.divider.MaterialDivider) bindings[8]
            );
        // Clears the tag left on modalBottomSheet (slot 0) from inflation.
        this.modalBottomSheet.setTag(null);
        // Stores this binding on the root view so a later bind on the same view can find it.
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this class uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value means a pass is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any variableId and ignores the value, since the class has no variable
        // to store it in.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the pending state; no view is updated.
            mDirtyFlags = 0;
        }
    }
}
