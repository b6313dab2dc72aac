package com.app.tgtg.activities.access

import app.activity.BaseActivity

/** The sign-up step where the user picks a country and accepts its terms. */
class TermsAccessActivity : BaseActivity()
