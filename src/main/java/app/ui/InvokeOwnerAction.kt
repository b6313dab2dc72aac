/*
 * Function object that, when invoked, calls advance() on the owning RatingBottomSheet.
 */
package app.ui

class InvokeOwnerAction(val owner: RatingBottomSheet) : () -> Unit {
	override fun invoke() {
		owner.advance()
	}
}
