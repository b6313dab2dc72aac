/*
 * Empty ViewModel with no state or methods of its own.
 */
package app.voucherdetail

import androidx.lifecycle.ViewModel

class VoucherDetailViewModel : ViewModel()
