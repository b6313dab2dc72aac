package base

/** The donation screen's base: the Hilt base of the item screens, so its checkout sheet's view models come from the app's component. */
typealias BaseActivity = itemscreen.ItemViewBaseActivity
