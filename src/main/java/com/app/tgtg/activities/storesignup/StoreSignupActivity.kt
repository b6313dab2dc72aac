package com.app.tgtg.activities.storesignup

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/** Signs a store up; its first step asks for the store's country. */
class StoreSignupActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(android.R.id.content, StoreSignupCountryFragment()).commit()
        }
    }
}
