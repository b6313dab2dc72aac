package app.landing

import androidx.fragment.app.Fragment

/** Base of the fragments of the landing screen. */
abstract class BaseFragment : Fragment()
