package com.app.tgtg.activities.orderview

import app.activity.BaseActivity

/**
 * The upsell list of other stores' items, opened from an order. Its row clicks
 * (`UpsellItemResultHandler`) and favourite tracking (`FavoriteAddedReference`) call only what an
 * activity has; the list itself is not written (README).
 */
class UpsellStoresActivity : BaseActivity()
