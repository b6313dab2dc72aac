package app.profile

import app.functions.Callback

/** A pending profile edit: a click hands the edited value to the callback. */
class ProfileEditor(@JvmField val callback: Callback, @JvmField val value: Any?)
