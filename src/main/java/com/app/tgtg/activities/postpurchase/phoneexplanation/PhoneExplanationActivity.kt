package com.app.tgtg.activities.postpurchase.phoneexplanation

import android.app.Activity
import android.os.Bundle
import app.activity.BaseActivity
import com.app.tgtg.databinding.PhoneExplanationBinding

/** After a purchase, explains why the store may need the user's phone number. */
class PhoneExplanationActivity : BaseActivity() {

    lateinit var binding: PhoneExplanationBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PhoneExplanationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.btnPositive.setOnClickListener { finishWithResult(true) }
        binding.btnNegative.setOnClickListener { finishWithResult(false) }
    }

    /** Closes the screen; [addPhone] tells the caller whether the user wants to add a number. */
    fun finishWithResult(addPhone: Boolean) {
        setResult(if (addPhone) Activity.RESULT_OK else Activity.RESULT_CANCELED)
        finish()
    }
}
