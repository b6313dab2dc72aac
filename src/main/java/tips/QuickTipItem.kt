package tips

/** A tip shown as a row of the browse list: its text and its icon (a drawable resource). */
data class QuickTipItem(val text: String, val iconRes: Int)
