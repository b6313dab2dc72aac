package session

import com.app.tgtg.model.local.StoreFilter

/** The store filter the user set on the browse screens; item requests and screen events carry it. */
object AuthState {
    var filter: StoreFilter = StoreFilter()
}
