/*
 * Builds its presenter in onCreate with the card reader, a resource provider over itself and a
 * navigator keyed by SCREEN_KEY, then starts the payment at once. The presenter drives the view
 * through the progress, title, message and error methods. The presenter is released in onDestroy.
 */
package com.belnevio.navi.main.payment.credit

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.TextView
import com.belnevio.navi.App
import com.belnevio.navi.R
import com.belnevio.navi.base.navigator.ActivityNavigator
import com.belnevio.navi.base.navigator.ContextResourceProvider
import com.belnevio.navi.base.pos.ingenico.CercaPayIngenico
import com.belnevio.navi.base.screens.ScreenManager

/**
 * The card payment screen: it runs CreditPaymentPresenter while it is shown, and then goes on in
 * the flow under its own key.
 */
class CreditPaymentActivity : AppCompatActivity(), PaymentContract.View {
    private lateinit var presenter: PaymentContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_credit_payment)
        presenter = CreditPaymentPresenter(this, CreditPaymentInteractor(), ContextResourceProvider(this),
                CercaPayIngenico(), ActivityNavigator(this, ScreenManager.router, SCREEN_KEY))
        presenter.startPayment()
    }

    override fun onResume() {
        super.onResume()
        App.setAppDelegate(this)
    }

    override fun onDestroy() {
        // Released before the activity finishes being destroyed.
        presenter.release()
        super.onDestroy()
    }

    override fun hideProgress() {
        // !! throws if the layout has no such view.
        findViewById<View>(R.id.payment_progress)!!.visibility = View.GONE
    }

    override fun setTitle(title: String?) {
        findViewById<TextView>(R.id.payment_title)!!.text = title
    }

    override fun setMessage(message: String?) {
        findViewById<TextView>(R.id.payment_message)!!.text = message
    }

    override fun reset() {
        // The cast sends the null argument to this class's String? overload.
        setTitle(null as String?)
        setMessage(null)
        showError(null)
    }

    override fun showError(error: String?) {
        findViewById<TextView>(R.id.payment_error)!!.text = error
    }

    companion object {
        /**
         * Passed to the navigator as this screen's key in the flow.
         */
        const val SCREEN_KEY = "CREDIT_PAYMENT"
    }
}
