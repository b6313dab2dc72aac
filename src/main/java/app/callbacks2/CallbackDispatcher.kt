/*
 * Routes many unrelated library callbacks through one object: each interface method casts target
 * to the type it expects, and the methods that switch on kind use that number to pick a body.
 * Several bodies apply a Point to view spacing, with x used for top offsets and y for bottom
 * offsets. Others react to task results, map camera moves, voucher and payment responses, and
 * app-update checks. The method c(File) turns a weights file into named float tensors, renames
 * their keys, builds a model and then handles each item of the target list. A kind paired with the
 * wrong target makes the cast throw ClassCastException.
 */
package app.callbacks2

import android.app.Activity
import android.content.IntentSender
import android.content.SharedPreferences
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import bo.app.f1_2
import bo.app.l1_2
import bo.app.t1_2
import com.app.tgtg.R
import com.app.tgtg.activities.SplashActivity
import com.app.tgtg.activities.main.fragments.browse.maputils.huawei.BrowseMapOverlayHuawei
import com.app.tgtg.activities.optin.OptInActivity
import com.app.tgtg.activities.postpurchase.phoneexplanation.PhoneExplanationActivity
import com.app.tgtg.activities.storeview.StoreViewActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.addvoucher.AddVoucherActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.hiddenstores.HiddenStoresActivity
import com.app.tgtg.customview.LocationpickerOverlayHuawei
import com.app.tgtg.model.remote.mapService.response.ReverseLookupResponse
import com.app.tgtg.model.remote.order.AuthorizationPayload
import com.app.tgtg.model.remote.payment.PaymentMethods
import com.app.tgtg.model.remote.payment.PaymentType
import com.app.tgtg.model.remote.voucher.AddVoucherState
import com.app.tgtg.model.remote.voucher.response.AddVoucherResponse
import com.app.tgtg.model.remote.voucher.response.VoucherDetails
import com.braintreepayments.api.PayPalAccountNonce
import com.google.firebase.abt.AbtException
import com.google.firebase.messaging.FirebaseMessaging
import com.huawei.hms.maps.HuaweiMap
import db.i_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateOptions
import io.reactivex.functions.Consumer
import extensions.hideKeyboard
import extensions.setBottomMargin
import extensions.setTopMargin
import extensions.updateOffsets
import app.activity.BaseActivity
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Arrays
import java.util.HashMap
import java.util.concurrent.ScheduledFuture
import jc.p_2
import app.map.BasicMapView
import app.main.MainOverlayView
import managers.LocationStore
import session.UserSession
import navigation.VoucherNavigator
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.checkout.callbacks.CheckoutFragment
import prefs.PrefsHelper
import settings.AppSettings2
import snackbar.AppSnackbar
import th.g0_2
import app.browse.map.BrowseMapHuawei

/**
 * Shared callback object: [kind] selects which callback body runs against [target].
 */
class CallbackDispatcher(
    val target: Any,
    val kind: Int,
) : OnCompleteListener<Any?>,
    OnSuccessListener<Any?>,
    HuaweiMap.OnCameraMoveListener,
    Consumer<Any?>,
    t5.e_2.a_2,
    ActivityResultCallback<ActivityResult>,
    i_2.a_2,
    kc.a_2.a_3,
    p_2.d_2,
    Continuation<Any?, Any> {

    /**
     * Ignores kind and always treats target as HiddenStoresActivity. The view model is refreshed
     * for every result, but the success snackbar appears only when the result code is RESULT_OK.
     */
    override fun onActivityResult(result: ActivityResult) {
        val activity = target as HiddenStoresActivity
        activity.viewModel.refresh()
        if (result.resultCode == Activity.RESULT_OK) {
            val snackbar = AppSnackbar(activity)
            snackbar.setMessage(R.string.hidden_stores_unlock_succes_message)
            snackbar.setDuration(600L)
            snackbar.show()
        }
    }

    /**
     * Any kind other than 7, 8, 9, 11 or 13 falls to the else branch, which expects a
     * LocationStore target and a ReverseLookupResponse value.
     */
    override fun accept(value: Any?) {
        when (kind) {
            7 -> {
                val activity = target as OptInActivity
                // Here x moves the close button and the graphics down, and y lifts the negative
                // button.
                val margins = value as BaseActivity.Point
                val btnClose = activity.findViewById<View>(R.id.btnClose) as ImageView
                btnClose.setTopMargin(margins.x)
                val graphics = activity.findViewById<View>(R.id.graphics) as ConstraintLayout
                graphics.setTopMargin(margins.x)
                val btnNegative = activity.findViewById<View>(R.id.btnNegative) as Button
                btnNegative.setBottomMargin(margins.y)
            }
            8 -> {
                val activity = target as PhoneExplanationActivity
                // Only the bottom value is applied on this screen; margins.x is not read.
                val margins = value as BaseActivity.Point
                val binding = activity.binding
                val btnNegative: Button = binding.btnNegative
                btnNegative.setBottomMargin(margins.y)
            }
            9 -> {
                val activity = target as StoreViewActivity
                val margins = value as BaseActivity.Point
                val backContainer = activity.findViewById<View>(R.id.ibBackContainer) as LinearLayout
                // The top value shifts both header views, while the bottom value goes only to the
                // item list.
                backContainer.updateOffsets(top = margins.x)
                val toolbar = activity.findViewById<View>(R.id.storeViewToolbar) as ConstraintLayout
                toolbar.updateOffsets(top = margins.x)
                val itemList = activity.findViewById<View>(R.id.rvItemList) as RecyclerView
                itemList.updateOffsets(bottom = margins.y)
            }
            11 -> {
                val activity = target as AddVoucherActivity
                // The response may be null; a null response or a null state leaves the screen
                // unchanged.
                val response = value as AddVoucherResponse?
                if (response?.state != null) {
                    when (response.state) {
                        AddVoucherState.OK -> {
                            // OK alone is not enough. Without voucherDetails there is nothing to
                            // open, so a generic busy-server error is shown instead.
                            if (response.voucherDetails != null) {
                                activity.hideKeyboard()
                                val userId = UserSession.instance.currentUser.userId
                                val preferences: SharedPreferences = AppSettings2.settings
                                // Resets a per-user flag whose key is the userId followed by the
                                // suffix; for example, user 42 writes
                                // "42_voucherToolTipHasBeenSeen" = false. apply() commits the
                                // change asynchronously.
                                preferences.edit().putBoolean(userId + "_voucherToolTipHasBeenSeen", false).apply()
                                val voucherDetails: VoucherDetails = response.voucherDetails!!
                                // Navigation to the details is started before finish() closes this
                                // screen.
                                VoucherNavigator.openVoucherDetails(activity, voucherDetails, false, true)
                                activity.finish()
                            } else {
                                activity.showError(R.string.generic_error_servers_are_busy)
                            }
                        }
                        AddVoucherState.EXPIRED -> activity.showError(R.string.voucher_add_error_expired_voucher)
                        AddVoucherState.NOT_VALID -> activity.showError(R.string.voucher_add_error_invalid_voucher)
                        // These two states share the same no-seats message.
                        AddVoucherState.NO_ITEMS_LEFT_IN_CAMPAIGN,
                        AddVoucherState.NO_SEATS_LEFT -> activity.showError(R.string.voucher_add_error_no_seats_voucher)
                        AddVoucherState.USER_NOT_ELIGIBLE -> activity.showError(R.string.voucher_add_error_user_not_eligible)
                        else -> {}
                    }
                }
            }
            13 -> {
                // In this branch target is the snackbar itself, not an activity.
                val snackbar = target as AppSnackbar
                val margins = value as BaseActivity.Point
                // The status-bar inset is used here.
                snackbar.topOffset = margins.x
                snackbar.updatePosition()
            }
            else -> {
                val locationStore = target as LocationStore
                val response = value as ReverseLookupResponse
                // component1() gives the location, which is set on the store in memory and also
                // persisted per user under the "_yourlocation" key through PrefsHelper.
                val location = response.component1()
                locationStore.yourLocation = location
                val userId = UserSession.instance.currentUser.userId
                val preferences: SharedPreferences = AppSettings2.settings
                PrefsHelper.putUserString(userId, "_yourlocation", preferences.edit(), location)
            }
        }
    }

    /**
     * Expects target to be a list of eb.c_2.b_2 items. The work runs in three stages (parse,
     * rename, build), and any stage can yield null and stop everything after it, so no item is
     * handled unless a model was built.
     */
    override fun c(file: File) {
        val slaves = target as List<*>

        // Weights file layout: 4-byte little-endian JSON length, JSON of tensor shapes, then float data.
        val weights: HashMap<String, eb.a_2>? = run parse@{
            // When ob.a_2.b reports true for eb.e_2, parsing is skipped and weights stay null.
            if (ob.a_2.b(eb.e_2::class.java)) {
                return@parse null
            }
            try {
                val stream: InputStream = FileInputStream(file)
                // available() is taken as the whole byte count, and readFully fills that many
                // bytes in one call.
                val available = stream.available()
                val dataStream = DataInputStream(stream)
                val bytes = ByteArray(available)
                dataStream.readFully(bytes)
                dataStream.close()
                // A file shorter than the 4-byte header falls through to null.
                if (available >= 4) {
                    val header = ByteBuffer.wrap(bytes, 0, 4)
                    header.order(ByteOrder.LITTLE_ENDIAN)
                    // Example: a header value of 20 means the JSON fills bytes 4–23 and tensor
                    // data starts at offset 24.
                    val jsonLength = header.int
                    var offset = jsonLength + 4
                    // A declared JSON length that runs past the end of the data yields null.
                    if (available >= offset) {
                        val info = JSONObject(String(bytes, 4, jsonLength, Charsets.UTF_8))
                        val names: JSONArray = info.names()
                        val count = names.length()
                        val keys = arrayOfNulls<String>(count)
                        for (i in 0 until count) {
                            keys[i] = names.getString(i)
                        }
                        // The float blocks are read back to back in key order, so sorting fixes
                        // that order no matter what order names() returns.
                        if (count > 1) {
                            Arrays.sort(keys)
                        }
                        val result = HashMap<String, eb.a_2>()
                        for (key in keys) {
                            if (key == null) {
                                continue
                            }
                            val shapeArray = info.getJSONArray(key)
                            val shapeLength = shapeArray.length()
                            val shape = IntArray(shapeLength)
                            // The element count is the product of the dimensions; for example,
                            // shape [2, 3] gives size 6.
                            var size = 1
                            for (i in 0 until shapeLength) {
                                shape[i] = shapeArray.getInt(i)
                                size *= shape[i]
                            }
                            // Each element is a 4-byte float, so shape [2, 3] needs 24 bytes.
                            // Starting at offset 24, that block ends at 48, where the next key's
                            // block begins.
                            val byteCount = size * 4
                            val end = offset + byteCount
                            // A truncated block throws away the whole map, not only the current
                            // tensor.
                            if (end > available) {
                                return@parse null
                            }
                            val buffer = ByteBuffer.wrap(bytes, offset, byteCount)
                            buffer.order(ByteOrder.LITTLE_ENDIAN)
                            val tensor = eb.a_2(shape)
                            // Copies exactly size little-endian floats into tensor.c, starting at
                            // index 0.
                            buffer.asFloatBuffer().get(tensor.c, 0, size)
                            result[key] = tensor
                            offset = end
                        }
                        return@parse result
                    }
                }
            } catch (e: Exception) {
            } catch (e: Throwable) {
                // Plain Exceptions are dropped without reporting; only other Throwables go to
                // ob.a_2.a. Both paths end with null.
                ob.a_2.a(e, eb.e_2::class.java)
            }
            null
        }

        // Renames weight keys through the model's key mapping; an unmapped target drops the whole set.
        val renamedWeights: HashMap<String, eb.a_2>? = run rename@{
            if (weights == null) {
                return@rename null
            }
            val result = HashMap<String, eb.a_2>()
            // The mapping is read only when ob.a_2.b reports false for eb.b_2. If that check is
            // true, or reading eb.b_2.n throws, every key passes through unchanged.
            val mapping: Map<String, String>? = if (!ob.a_2.b(eb.b_2::class.java)) {
                try {
                    eb.b_2.n
                } catch (e: Throwable) {
                    ob.a_2.a(e, eb.b_2::class.java)
                    null
                }
            } else {
                null
            }
            for ((key, tensor) in weights) {
                var finalKey = key
                if (mapping != null && mapping.containsKey(key)) {
                    // A mapped key whose value is null aborts the rename for all weights. Example:
                    // mapping "w1" to "dense/weight" renames w1, and unlisted keys keep their
                    // names. If two keys end up with the same name, whichever is iterated last is
                    // kept.
                    finalKey = mapping[key] ?: return@rename null
                }
                result[finalKey] = tensor
            }
            result
        }

        var model: eb.b_2? = null
        if (renamedWeights != null) {
            try {
                // Any Exception from the constructor leaves model null, and then no items are
                // handled.
                model = eb.b_2(renamedWeights)
            } catch (e: Exception) {
            }
        }
        if (model != null) {
            for (item in slaves) {
                val slave = item as eb.c_2.b_2
                // The file name joins a and d with underscores; for example, a = "abc" and d = 2
                // give "abc_2_rule". The file is placed in the directory from eb.e_2.b().
                val ruleFileName = StringBuilder().append(slave.a).append('_')
                    .append(slave.d).append("_rule").toString()
                val ruleUri = slave.c
                val callback = ya.b_2(slave, model)
                val ruleFile = File(eb.e_2.b(), ruleFileName)
                // When a uri exists and the file is not yet on disk, i_2 is run with the uri, the
                // file and the callback, and the direct call is skipped. In every other case
                // callback.c runs at once, including when the uri is null and the file is missing.
                if (ruleUri != null && !ruleFile.exists()) {
                    i_2(ruleUri, ruleFile, callback).execute()
                    continue
                }
                callback.c(ruleFile)
            }
        }
    }

    /**
     * Both branches can run. An error shows the payment error, and a non-null nonce is still
     * authorized afterwards.
     */
    override fun d(paypalAccountNonce: PayPalAccountNonce?, error: Exception?) {
        val paymentFragment = target as CheckoutFragment
        if (error != null) {
            paymentFragment.showPaymentError()
        }
        if (paypalAccountNonce != null) {
            val methods: PaymentMethods? = paymentFragment.paymentViewModel.paymentMethods()
            // The payment method name stays null when either the methods or their payment type are
            // absent.
            var paymentTypeName: String? = null
            if (methods != null) {
                val paymentType: PaymentType? = methods.paymentType
                if (paymentType != null) {
                    paymentTypeName = paymentType.name
                }
            }
            val nonce = paypalAccountNonce.string
            // storeCard is fixed to false, and the nonce's string becomes the payload.
            paymentFragment.authorize(
                AuthorizationPayload(
                    storeCard = false,
                    paymentMethod = paymentTypeName,
                    authority = "braintreeAuthorizationPayload",
                    payload = nonce,
                )
            )
        }
    }

    /**
     * Kind 0 forwards to f1_2.a. Every other kind treats target as a ScheduledFuture and cancels
     * it with mayInterruptIfRunning set to false, so a run already in progress is not interrupted.
     */
    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            0 -> f1_2.a(target as f1_2?, task)
            else -> (target as ScheduledFuture<*>).cancel(false)
        }
    }

    /**
     * Returns true exactly when the task succeeded. The cleanup and the experiment update happen
     * only on that path.
     */
    override fun then(task: Task<Any?>): Any {
        val remoteConfig = target as wh.a_2
        val activated: Boolean
        if (task.isSuccessful) {
            val fetchedCache = remoteConfig.d
            // Each of the two objects is changed only while holding a lock on that same object.
            synchronized(fetchedCache) {
                // Field c is replaced with an already-completed task that holds null.
                fetchedCache.c = Tasks.forResult(null)
            }
            val storageClient = fetchedCache.b
            synchronized(storageClient) {
                // The file named by storageClient.b is deleted through storageClient.a.
                storageClient.a.deleteFile(storageClient.b)
            }
            if (task.result != null) {
                val experiments: JSONArray = (task.result as xh.d_2).d
                // Experiments are passed on only when remoteConfig.b is set. Parse and update
                // failures are logged and do not change the true result.
                if (remoteConfig.b != null) {
                    try {
                        val list = wh.a_2.c(experiments)
                        remoteConfig.b.c(list)
                    } catch (e: JSONException) {
                        Log.e("FirebaseRemoteConfig", "Could not parse ABT experiments from the JSON response.", e)
                    } catch (e: AbtException) {
                        Log.w("FirebaseRemoteConfig", "Could not update ABT experiments.", e)
                    }
                }
            } else {
                Log.e("FirebaseRemoteConfig", "Activated configs written to disk are null.")
            }
            // A null result is logged but still counts as activated.
            activated = true
        } else {
            activated = false
        }
        return activated
    }

    /**
     * Begins a transaction on the target database and returns null; this method never ends the
     * transaction.
     */
    override fun g(): Any? {
        val database = target as SQLiteDatabase
        database.beginTransaction()
        return null
    }

    /**
     * Kind 4 notifies the location picker overlay found by its id. Any other kind expects a
     * BrowseMapHuawei target.
     */
    override fun onCameraMove() {
        when (kind) {
            4 -> {
                val basicMapView = target as BasicMapView
                (basicMapView.findViewById<View>(R.id.locationOverLayHuawei) as LocationpickerOverlayHuawei).onMapMoved()
            }
            else -> {
                val browseMapHuawei = target as BrowseMapHuawei
                // map!! throws if the map is not set. The current zoom is stored first, and then
                // the overlay, if present, is told about the move.
                val map: HuaweiMap = browseMapHuawei.map!!
                browseMapHuawei.zoomLevel = map.cameraPosition.zoom
                val overlay: BrowseMapOverlayHuawei? = browseMapHuawei.overlay
                overlay?.onMapMoved()
            }
        }
    }

    /**
     * Kind 1 and the else branch forward to static helpers. Kinds 2 and 5 both start an update
     * flow from an AppUpdateInfo, but with different availability checks, update types and request
     * codes.
     */
    override fun onSuccess(result: Any?) {
        when (kind) {
            1 -> l1_2.a(target as t1_2?, result as Void?)
            2 -> {
                val splashActivity = target as SplashActivity
                val appUpdateInfo = result as AppUpdateInfo
                // The flow starts only when updateAvailability() returns 3, and it passes update
                // type 1 and request code 1268.
                if (appUpdateInfo.updateAvailability() == 3) {
                    try {
                        splashActivity.updateManager.startUpdateFlowForResult(appUpdateInfo, 1, splashActivity, 1268)
                    } catch (e: IntentSender.SendIntentException) {
                        // A failed intent is only printed, and the callback returns normally.
                        e.printStackTrace()
                    }
                }
            }
            5 -> {
                val mainOverlayView = target as MainOverlayView
                val appUpdateInfo = result as AppUpdateInfo
                // Requires availability 2 and requires update type 0 to be allowed under the
                // default options.
                if (appUpdateInfo.updateAvailability() == 2 && appUpdateInfo.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(0))) {
                    try {
                        // The view registers itself as a listener before the flow is started.
                        mainOverlayView.appUpdateManager.registerListener(mainOverlayView)
                        val appUpdateManager = mainOverlayView.appUpdateManager
                        // The view's context is cast to Activity, so this kind only works when the
                        // view lives in an Activity context.
                        appUpdateManager.startUpdateFlowForResult(appUpdateInfo, 0, mainOverlayView.context as Activity, 1269)
                    } catch (e: IntentSender.SendIntentException) {
                        e.printStackTrace()
                    }
                }
            }
            else -> FirebaseMessaging.g(target as FirebaseMessaging?, result as g0_2?)
        }
    }

    /**
     * Delegates to i() on the target and returns its result.
     */
    override fun b(): Any? = (target as jc.d_2).i()
}
