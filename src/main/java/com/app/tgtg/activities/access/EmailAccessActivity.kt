package com.app.tgtg.activities.access

import app.activity.BaseActivity

/** The sign-up step where the user enters an email address. */
class EmailAccessActivity : BaseActivity()
