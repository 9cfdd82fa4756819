/*
 * Shows a bottom sheet that lists company names, one text row for each name. newInstance turns the
 * companies into a list of names stored in the fragment arguments. onCreateView reads that list
 * back and builds an inline RecyclerView adapter over it. Nothing else is kept, so the list
 * survives recreation only through the arguments.
 */
package mobi.ixtevan.raylibrary.features.my_profile.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import mobi.ixtevan.raylibrary.databinding.BottomSheetProfileCompaniesBinding
import mobi.ixtevan.raylibrary.databinding.ItemProfileCompanySheetBinding
import mobi.ixtevan.raylibrary.features.companies.model.Company

@AndroidEntryPoint
class MyProfileCompaniesBottomSheet : BottomSheetDialogFragment() {

    class CompanyHolder(val binding: ItemProfileCompanySheetBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        /**
         * requireArguments throws if the sheet was built without arguments, so create the sheet
         * through newInstance. A missing key gives an empty list and an empty sheet.
         */
        val names = requireArguments().getStringArrayList(ARG_COMPANIES).orEmpty()
        val binding = BottomSheetProfileCompaniesBinding.inflate(inflater, container, false)
        binding.actionsRecycler.adapter = object : RecyclerView.Adapter<CompanyHolder>() {
            override fun getItemCount() = names.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                CompanyHolder(ItemProfileCompanySheetBinding.inflate(LayoutInflater.from(parent.context), parent, false))

            override fun onBindViewHolder(holder: CompanyHolder, position: Int) {
                holder.binding.contentText.text = names[position]
            }
        }
        return binding.root
    }

    companion object {
        private const val ARG_COMPANIES = "arg_companies"

        fun newInstance(companies: List<Company>) = MyProfileCompaniesBottomSheet().apply {
            // Companies whose name is null are dropped, so three companies with one unnamed give
            // two rows. An ArrayList is used because the bundle stores a string array list.
            arguments = bundleOf(ARG_COMPANIES to ArrayList(companies.mapNotNull { it.name }))
        }
    }
}
