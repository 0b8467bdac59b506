/*
 * Shows the main layout. Each time the activity comes back to the front, onResume registers it
 * with App, as CreditPaymentActivity also does.
 */
package com.belnevio.navi.main

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.belnevio.navi.App
import com.belnevio.navi.R

/**
 * The launcher: the passenger's trip screen, from which the taximeter's commands open theirs.
 */
class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }

    override fun onResume() {
        super.onResume()
        App.setAppDelegate(this)
    }
}
