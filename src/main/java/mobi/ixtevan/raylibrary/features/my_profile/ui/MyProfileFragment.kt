/*
 * Profile screen showing the user, the ID card, the active location and the role. From here the
 * user can switch location or role, see companies and log out. It binds MyProfileViewModel to the
 * layout and observes its live data. user fills the name block, idCard fills the card section, and
 * authInfo sets the role list and the current location and role. error shows a toast, and
 * loggedOut restarts the launcher in a fresh task. Switching location goes through
 * relaunchWithLocationSwitch, while switching role restarts LauncherActivity with the chosen role.
 */
package mobi.ixtevan.raylibrary.features.my_profile.ui

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import mobi.ixtevan.raylibrary.R
import mobi.ixtevan.raylibrary.authentication.model.UserRoleWrapper
import mobi.ixtevan.raylibrary.authentication.model.getActiveDomainLocation
import mobi.ixtevan.raylibrary.authentication.model.getDomainLocationList
import mobi.ixtevan.raylibrary.authentication.model.relaunchWithLocationSwitch
import mobi.ixtevan.raylibrary.base.ToolbarFragment
import mobi.ixtevan.raylibrary.databinding.FragmentMyProfileBinding
import mobi.ixtevan.raylibrary.features.idCard.api.IDCardResponse
import mobi.ixtevan.raylibrary.features.launcher.ARG_ROLE_SWITCH
import mobi.ixtevan.raylibrary.features.launcher.LauncherActivity
import mobi.ixtevan.raylibrary.features.launcher.SHARED_PREFS_KEY_ACTIVE_ROLE
import mobi.ixtevan.raylibrary.features.my_profile.ui.settings.MyProfileCompaniesBottomSheet
import mobi.ixtevan.raylibrary.utils.S
import mobi.ixtevan.raylibrary.utils.SharedPreferencesHelper
import mobi.ixtevan.raylibrary.utils.ToolbarConfig
import mobi.ixtevan.raylibrary.view.RayToolbar

class MyProfileFragment : ToolbarFragment<MyProfileViewModel>() {

    /**
     * This is set in onCreateView; reading it before then throws.
     */
    private lateinit var binding: FragmentMyProfileBinding

    override val viewModel by viewModels<MyProfileViewModel>()

    /**
     * This is filled from authInfo and stays empty until it arrives, so the role dialog lists
     * nothing before then.
     */
    private var roles: List<UserRoleWrapper> = emptyList()

    override fun toolbarConfig() = ToolbarConfig(getString(R.string.profile), RayToolbar.Type.MAIN, false)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMyProfileBinding.inflate(inflater, container, false)
        // The binding follows the view's lifecycle, so layout expressions on the view model's live
        // data update only while the view exists.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        // The version text uses the installed package's versionName.
        binding.versionTextView.text = getString(R.string.version_v1, context.packageManager.getPackageInfo(context.packageName, 0).versionName)
        binding.switchLocationBtn.setOnClickListener { chooseLocation() }
        binding.switchRoleBtn.setOnClickListener { chooseRole() }
        binding.companyNameText.setOnClickListener { showCompanies() }
        binding.myCompanyText.setOnClickListener { showCompanies() }
        binding.textViewLogout.setOnClickListener { viewModel.logout() }
        viewModel.user.observe(viewLifecycleOwner) { user ->
            binding.userNameText.text = user.profile?.fullName
            binding.initialsText.text = user.profile?.initials
            binding.emailText.text = user.email
        }
        viewModel.idCard.observe(viewLifecycleOwner) { showIdCard(it) }
        viewModel.authInfo.observe(viewLifecycleOwner) { info ->
            roles = info.getAllAvailableRoles()
            binding.userLocationText.text = getActiveDomainLocation()?.name
            // The active role id is kept in shared preferences under the launcher's key.
            val activeRole = SharedPreferencesHelper.getString(SHARED_PREFS_KEY_ACTIVE_ROLE, null)
            // The stored active role is shown. If none is stored or it is not among the available
            // roles, the first role is shown instead, and with no roles the text is cleared.
            binding.userRoleText.text = (roles.firstOrNull { it.id == activeRole } ?: roles.firstOrNull())?.let { getString(it.name()) }
        }
        viewModel.error.observe(viewLifecycleOwner) { Toast.makeText(context, it, Toast.LENGTH_LONG).show() }
        viewModel.loggedOut.observe(viewLifecycleOwner) {
            // Clearing the task drops this screen and every other one, so back does not return to
            // them.
            startActivity(Intent(context, LauncherActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        }
    }

    private fun showIdCard(idCard: IDCardResponse) = with(binding) {
        val lease = idCard.lease
        idNumText.text = idCard.card?.number
        unitNameText.text = lease?.unit?.name
        // The company shown is the one whose id matches the lease's company. With no lease or no
        // match, the field is cleared.
        companyNameText.text = idCard.companies?.firstOrNull { it.id == lease?.companyId }?.name
        leaseExpiryText.text = lease?.endTime?.let { getString(R.string.lease_expiry_v1, it) }
        // The expiry row is hidden when the lease has no end time.
        leaseExpiryLayout.isVisible = lease?.endTime != null
        // The QR image arrives as Base64 text and is decoded to bytes and then to a bitmap. With
        // no image, the view is left as it is.
        idCard.card?.qrImage?.let { Base64.decode(it, Base64.DEFAULT) }
            ?.let { idQrImage.setImageBitmap(BitmapFactory.decodeByteArray(it, 0, it.size)) }
    }

    private fun chooseLocation() {
        // Names are listed in this list's order, so the tapped index maps straight back to the
        // same location.
        val locations = getDomainLocationList()
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.switch_location)
            .setItems(locations.map { it.name }.toTypedArray()) { _, which -> relaunchWithLocationSwitch(requireActivity(), locations[which]) }
            .show()
    }

    private fun chooseRole() {
        // Each row shows the role's name resource with its icon at the start, spaced 16dp from the
        // text. This replaces the text the base adapter would set.
        val adapter = object : ArrayAdapter<UserRoleWrapper>(requireContext(), android.R.layout.simple_list_item_1, roles) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup) =
                (super.getView(position, convertView, parent) as TextView).apply {
                    val role = roles[position]
                    text = getString(role.name())
                    setCompoundDrawablesRelativeWithIntrinsicBounds(role.icon(), 0, 0, 0)
                    compoundDrawablePadding = S.utils.dipToPixels(16f)
                }
        }
        // Choosing a role restarts the launcher in a new task, with the chosen role passed as an
        // extra.
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.switch_role)
            .setAdapter(adapter) { _, which ->
                startActivity(
                    Intent(requireContext(), LauncherActivity::class.java).putExtra(ARG_ROLE_SWITCH, roles[which])
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                )
            }
            .show()
    }

    /**
     * Companies come from the last ID card loaded; before that arrives, the sheet gets an empty
     * list.
     */
    private fun showCompanies() =
        MyProfileCompaniesBottomSheet.newInstance(viewModel.idCard.value?.companies.orEmpty()).show(childFragmentManager, null)
}
