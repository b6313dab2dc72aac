package com.app.tgtg.activities.tabdiscover.browsebuckets

import app.activity.BaseActivity

/** Lists all items of one Discover bucket. */
class BucketBrowserActivity : BaseActivity()
