package com.app.tgtg.services.sharing

/** The share button a click came from, kept in the button's tag. */
enum class SharingButtonTag {
    FACEBOOK,
    SNAPCHAT,
    INSTAGRAM,
    TWITTER,
    OTHER,
}
