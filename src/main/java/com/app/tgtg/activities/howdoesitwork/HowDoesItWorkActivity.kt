package com.app.tgtg.activities.howdoesitwork

import app.activity.BaseActivity

/** Explains, step by step, how saving food with the app works. */
class HowDoesItWorkActivity : BaseActivity()
