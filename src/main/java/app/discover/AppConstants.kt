package app.discover

/** Addresses of the app's web pages that the More tab opens. */
object AppConstants {
    const val URL_FAQ = "https://www.example.com/faq"
    const val URL_TERMS_OF_SERVICE = "https://www.example.com/terms"
    const val URL_CONTACT_US = "https://www.example.com/contact"
}
