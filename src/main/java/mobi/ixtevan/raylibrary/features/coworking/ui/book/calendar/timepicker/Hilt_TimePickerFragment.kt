package mobi.ixtevan.raylibrary.features.coworking.ui.book.calendar.timepicker

import androidx.lifecycle.ViewModel
import mobi.ixtevan.raylibrary.base.ToolbarFragment

/** Written by hand in place of Hilt's generated base: a ToolbarFragment, whose view models come from Koin. */
abstract class Hilt_TimePickerFragment<VM : ViewModel> : ToolbarFragment<VM>()
