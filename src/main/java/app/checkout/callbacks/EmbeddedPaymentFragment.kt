package app.checkout.callbacks

/** The payment sheet, under the name part of its callbacks use. */
typealias EmbeddedPaymentFragment = CheckoutFragment
