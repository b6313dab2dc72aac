package util

import android.view.View
import utils.StringUtils2

/** This many density-independent pixels, in pixels. */
fun Int.dpToPx(): Int = StringUtils2.dpToPx(this)

/** Runs [action] on a click of this view. */
fun View.setOnClick(action: (View) -> Unit) = setOnClickListener { action(it) }

fun List<View>.hide() = forEach { it.visibility = View.GONE }

fun List<View>.show() = forEach { it.visibility = View.VISIBLE }

/** Hidden, but still taking their space in the layout. */
fun List<View>.makeInvisible() = forEach { it.visibility = View.INVISIBLE }

/** The measured heights of these views, added up. */
fun List<View>.totalHeight(): Int = sumOf { it.measuredHeight }

/** Stops each view's animation; the views stay shown (the sheet has grown to hold them). */
fun List<View>.clearAndGone() = forEach { it.clearAnimation() }
