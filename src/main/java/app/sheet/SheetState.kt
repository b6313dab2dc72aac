package app.sheet

/** Where a screen's bottom sheet is: 0 closed, 1 open. */
class SheetState {
    @JvmField
    var state: Int = 0
}
