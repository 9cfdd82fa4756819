/*
 * Fills one balance row from a UnitBalance: its name, amount with currency, last-update time and
 * whether the settle button is enabled. setUnitBalance sets bit 0x1 and invalidateAll sets 0x2,
 * each requesting a rebind. executeBindings then takes and clears the bits, reads the balance
 * fields, leaving nulls where a link is missing, and passes them to four helper functions. No
 * field is observed, so the row changes only when a UnitBalance is set again or the binding is
 * invalidated.
 */
package mobi.ixtevan.raylibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import mobi.ixtevan.raylibrary.BR;

public class ItemBalanceBindingImpl extends ItemBalanceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id table: all five views are found by their binding tags, giving slot 0 to the root
        // and 1 to 4 to the child views.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemBalanceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemBalanceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means nothing is observed; the arguments run last-update [2], name
        // [1], settle button [4], value [3], matching the superclass parameters rather than slot
        // order.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // Each lookup tag is cleared once its view has been captured.
        this.balanceLastUpdate.setTag(null);
        this.balanceName.setTag(null);
        this.balanceSettleBtn.setTag(null);
        this.balanceValue.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any bit inside the 0x3 mask tested by executeBindings triggers a full rebind.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.unitBalance == variableId) {
            setUnitBalance((mobi.ixtevan.raylibrary.features.leasemanagement.model.UnitBalance) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUnitBalance(@Nullable mobi.ixtevan.raylibrary.features.leasemanagement.model.UnitBalance UnitBalance) {
        // The UnitBalance is stored but not observed, so later changes inside it show only after
        // this is called again or invalidateAll runs.
        this.mUnitBalance = UnitBalance;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.unitBalance);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These start as null and stay null when unitBalance or its balance is null; example: a
        // UnitBalance whose getBalance() returns null sends null to all four helpers.
        java.lang.String unitBalanceBalanceName = null;
        mobi.ixtevan.raylibrary.features.leasemanagement.model.Balance balance = null;
        mobi.ixtevan.raylibrary.features.leasemanagement.model.UnitBalance unitBalance = mUnitBalance;
        java.lang.String unitBalanceBalanceAmountUpdatedAt = null;
        java.lang.String balanceAmount = null;
        java.lang.String balanceCurrency = null;

        if ((dirtyFlags & 0x3L) != 0) {



                if (unitBalance != null) {
                    // read unitBalance.balance
                    balance = unitBalance.getBalance();
                }


                if (balance != null) {
                    // read unitBalance.balance.amountUpdatedAt
                    unitBalanceBalanceAmountUpdatedAt = balance.getAmountUpdatedAt();
                    // read unitBalance.balance.name
                    unitBalanceBalanceName = balance.getName();
                    // read unitBalance.balance.amount
                    balanceAmount = balance.getAmount();
                    // read unitBalance.balance.currency
                    balanceCurrency = balance.getCurrency();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            mobi.ixtevan.raylibrary.features.myunits.utils.BindingUtilsKt.bindBalanceLastUpdated(this.balanceLastUpdate, unitBalanceBalanceAmountUpdatedAt);
            mobi.ixtevan.raylibrary.features.myunits.utils.BindingUtilsKt.bindBalanceName(this.balanceName, unitBalanceBalanceName);
            // The same amount string drives both the settle button state and the value text, so
            // the two always agree on each pass.
            mobi.ixtevan.raylibrary.features.myunits.utils.BindingUtilsKt.bindSettleBtnEnable(this.balanceSettleBtn, balanceAmount);
            mobi.ixtevan.raylibrary.features.myunits.utils.BindingUtilsKt.bindBalanceValue(this.balanceValue, balanceAmount, balanceCurrency);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): unitBalance
        flag 1 (0x2L): null
    flag mapping end*/
}
