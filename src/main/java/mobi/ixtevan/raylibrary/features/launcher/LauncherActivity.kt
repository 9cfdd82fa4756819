package mobi.ixtevan.raylibrary.features.launcher

/**
 * Key strings: writers and readers must use these exact values.
 */
const val ARG_LOCATION_SWITCH = "arg_location_switch"
const val ARG_ROLE_SWITCH = "arg_role_switch"
