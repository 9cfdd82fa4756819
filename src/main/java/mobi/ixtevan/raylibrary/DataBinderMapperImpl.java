/*
 * Looks up the generated binding class for each of this app's data-bound layouts and turns BR ids
 * back into names, for the merged mapper that androidx.databinding.DataBinderMapperImpl builds.
 * getDataBinder builds a binding only when the layout id and the view's tag agree, tag
 * layout/name_0 with R.layout.name, and getLayoutId maps the same tags back to ids. Each of the
 * thirteen layouts therefore sits in both the if chain and the switch, and a new one must be added
 * to both or one direction of the lookup misses it.
 */
package mobi.ixtevan.raylibrary;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import mobi.ixtevan.raylibrary.databinding.FragmentAnalyticsBindingImpl;
import mobi.ixtevan.raylibrary.databinding.FragmentComposeBindingImpl;
import mobi.ixtevan.raylibrary.databinding.FragmentMyUnitsBindingImpl;
import mobi.ixtevan.raylibrary.databinding.ItemBalanceBindingImpl;
import mobi.ixtevan.raylibrary.databinding.BottomSheetAdminVisitorBindingImpl;
import mobi.ixtevan.raylibrary.databinding.FragmentMyProfileBindingImpl;
import mobi.ixtevan.raylibrary.databinding.ItemProfileCompanySheetBindingImpl;
import mobi.ixtevan.raylibrary.databinding.RegisterFragmentBindingImpl;
import mobi.ixtevan.raylibrary.databinding.FragmentCoworkingBookBindingImpl;
import mobi.ixtevan.raylibrary.databinding.BookingRulesViewBindingImpl;
import mobi.ixtevan.raylibrary.databinding.PaymentViewBindingImpl;
import mobi.ixtevan.raylibrary.databinding.DateRangePickerFragmentBindingImpl;
import mobi.ixtevan.raylibrary.databinding.FragmentCoworkingTimePickBindingImpl;

/**
 * androidx.databinding.DataBinderMapperImpl creates one instance and registers it with addMapper.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A view without a tag throws RuntimeException rather than yielding null.
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // E.g. layoutId R.layout.fragment_compose with tag "layout/fragment_compose_0" gives
        // FragmentComposeBindingImpl, while the same id with any other tag falls through to the
        // next check.
        if (layoutId == R.layout.fragment_compose && "layout/fragment_compose_0".equals(tag)) {
            return new FragmentComposeBindingImpl(component, view);
        }
        if (layoutId == R.layout.fragment_analytics && "layout/fragment_analytics_0".equals(tag)) {
            return new FragmentAnalyticsBindingImpl(component, view);
        }
        if (layoutId == R.layout.fragment_my_units && "layout/fragment_my_units_0".equals(tag)) {
            return new FragmentMyUnitsBindingImpl(component, view);
        }
        if (layoutId == R.layout.item_balance && "layout/item_balance_0".equals(tag)) {
            // Every later check keeps the same rule: both the id and the exact tag string must
            // match, and the component passed in goes to the binding unchanged.
            return new ItemBalanceBindingImpl(component, view);
        }
        if (layoutId == R.layout.fragment_my_profile && "layout/fragment_my_profile_0".equals(tag)) {
            return new FragmentMyProfileBindingImpl(component, view);
        }
        if (layoutId == R.layout.item_profile_company_sheet && "layout/item_profile_company_sheet_0".equals(tag)) {
            return new ItemProfileCompanySheetBindingImpl(component, view);
        }
        if (layoutId == R.layout.register_fragment && "layout/register_fragment_0".equals(tag)) {
            return new RegisterFragmentBindingImpl(component, view);
        }
        if (layoutId == R.layout.bottom_sheet_admin_visitor && "layout/bottom_sheet_admin_visitor_0".equals(tag)) {
            return new BottomSheetAdminVisitorBindingImpl(component, view);
        }
        if (layoutId == R.layout.fragment_coworking_book && "layout/fragment_coworking_book_0".equals(tag)) {
            return new FragmentCoworkingBookBindingImpl(component, view);
        }
        if (layoutId == R.layout.booking_rules_view && "layout/booking_rules_view_0".equals(tag)) {
            return new BookingRulesViewBindingImpl(component, view);
        }
        if (layoutId == R.layout.payment_view && "layout/payment_view_0".equals(tag)) {
            return new PaymentViewBindingImpl(component, view);
        }
        if (layoutId == R.layout.date_range_picker_fragment && "layout/date_range_picker_fragment_0".equals(tag)) {
            return new DateRangePickerFragmentBindingImpl(component, view);
        }
        if (layoutId == R.layout.fragment_coworking_time_pick && "layout/fragment_coworking_time_pick_0".equals(tag)) {
            return new FragmentCoworkingTimePickBindingImpl(component, view);
        }
        // Any pair left unmatched, including a layout not listed here, ends in
        // IllegalArgumentException naming both the id and the tag.
        throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Returns null for every view array, whatever the layout.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag is switched on as "", since a switch on a null String throws
        // NullPointerException; "" then reaches default.
        switch (tag == null ? "" : tag) {
            case "layout/fragment_compose_0": return R.layout.fragment_compose;
            case "layout/fragment_analytics_0": return R.layout.fragment_analytics;
            case "layout/fragment_my_units_0": return R.layout.fragment_my_units;
            case "layout/item_balance_0": return R.layout.item_balance;
            case "layout/fragment_my_profile_0": return R.layout.fragment_my_profile;
            case "layout/item_profile_company_sheet_0": return R.layout.item_profile_company_sheet;
            case "layout/register_fragment_0": return R.layout.register_fragment;
            case "layout/bottom_sheet_admin_visitor_0": return R.layout.bottom_sheet_admin_visitor;
            case "layout/fragment_coworking_book_0": return R.layout.fragment_coworking_book;
            case "layout/booking_rules_view_0": return R.layout.booking_rules_view;
            case "layout/payment_view_0": return R.layout.payment_view;
            case "layout/date_range_picker_fragment_0": return R.layout.date_range_picker_fragment;
            case "layout/fragment_coworking_time_pick_0": return R.layout.fragment_coworking_time_pick;
            // 0 stands for an unknown tag, since generated resource ids are nonzero.
            default: return 0;
        }
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Index equals id in BR.NAMES, so 3 gives viewmodel while -1 or 5 give null instead of an
        // exception.
        return localId >= 0 && localId < BR.NAMES.length ? BR.NAMES[localId] : null;
    }
}
