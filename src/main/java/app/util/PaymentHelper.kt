package app.util

/** Helper the payment view model is given for its payment steps. */
class PaymentHelper
