package com.app.tgtg.activities.access

/** A view of the access flow that is told each change of the terms tick box. */
interface TermsConsentView {
    fun setConsentChecked(checked: Boolean)
}
