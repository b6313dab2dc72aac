package app.payment

/** A payment handed to a third party: when it started (ms; 0 when none) and its id. */
class ResumePaymentData(@JvmField val initTime: Long, @JvmField val paymentId: String?)
