package com.app.tgtg.activities.storeview

import app.activity.BaseActivity

/** One store with the items it offers (extra "store"). */
class StoreViewActivity : BaseActivity()
