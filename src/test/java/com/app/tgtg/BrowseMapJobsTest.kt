/*
 * Drives the location picker and both map pages of the Browse tab under Robolectric, against the
 * stub server. deviceAtTheStores gives the location manager's context a GPS fix but denies the
 * location permissions, and returns that context so each test decides when to grant them. The
 * picker test starts the picker three times from the one intent the location header sends.
 * HuaweiApiAvailability.status is shared between tests: the Huawei map test sets it to 0 and
 * re-runs the app's onCreate so the Huawei page is used, and the @After method sets it back to 1,
 * so the Google map test and any later test get the Google page.
 */
package com.app.tgtg

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.banner.BrowseFragment
import app.browse.map.BoxListFragment
import app.browse.map.BrowseMapHuawei
import com.app.tgtg.activities.SplashActivity
import com.app.tgtg.activities.locationpicker.LocationPickerActivity
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.model.remote.UserData
import com.huawei.hms.api.HuaweiApiAvailability
import com.huawei.hms.maps.CameraUpdateFactory
import com.huawei.hms.maps.model.LatLng
import managers.LocationStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import session.UserSession
import settings.AppSettings2

@RunWith(RobolectricTestRunner::class)
class BrowseMapJobsTest : AppTest() {

    /** The device stands at the catalog's stores; the location permission is not given yet. */
    private fun deviceAtTheStores(): android.app.Application {
        // Only this context gets the setup here; the tests grant permissions on the context it
        // returns.
        val context = core.LocationManager.getInstance(app).context.applicationContext as android.app.Application
        // Both fine and coarse are denied, so the picker's GPS button has no permission to fall
        // back on.
        shadowOf(context).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val service = context.getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager
        val here = Location(android.location.LocationManager.GPS_PROVIDER).apply {
            latitude = 55.676; longitude = 12.568; time = System.currentTimeMillis()
        }
        shadowOf(service).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true)
        // The last known fix is the position the app reads once the permission is given.
        shadowOf(service).setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, here)
        // Returned so a test can grant the permission on this same context later.
        return context
    }

    @After
    fun deviceWithoutHuaweiServices() {
        // Reset after each test, because the Huawei test sets 0 and the value outlives the test.
        HuaweiApiAvailability.status = 1
    }

    private fun startMainScreen(): MainActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        return Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
    }

    private fun openPicker(intent: android.content.Intent): LocationPickerActivity {
        val picker = Robolectric.buildActivity(LocationPickerActivity::class.java, intent).setup().get()
        // The picker is used only once its map exists, as the search and the marked location rely
        // on it.
        waitFor { picker.screen.map != null }
        return picker
    }

    @Test
    fun theLocationPickerTakesTheDevicesLocationThenASearchedPlace() {
        signIn()
        // single() throws unless signIn left exactly one user on the server.
        val user = server.users.keys.single()
        // Settings are keyed by this user id, as the "_yourlocation" key read below shows.
        UserSession.instance.currentUser = UserData(userId = user, email = "ann@example.com")
        val device = deviceAtTheStores()
        val main = startMainScreen()
        main.bottomNav.findViewById<View>(R.id.item_browse).performClick()
        // The condition is always true, so this only runs the pending fragment transactions once
        // inside the wait.
        waitFor { main.supportFragmentManager.executePendingTransactions(); true }
        val header = (main.supportFragmentManager.findFragmentById(R.id.content_frame) as BrowseFragment).binding.locationView
        header.binding.discoverLocationPicker.performClick()
        // Kept and reused, so all three pickers open with the header's intent.
        val intent = shadowOf(main).nextStartedActivity
        val picker = openPicker(intent)

        // The 5 km row, then GPS without the permission: the picker says so and asks for it.
        (picker.findViewById<LinearLayout>(R.id.btnDistanceSelector).getChildAt(2)).performClick()
        // Without the permission, GPS shows the picker's error view instead of a location.
        picker.findViewById<View>(R.id.btnUseMyLocation).performClick()
        assertEquals(View.VISIBLE, picker.screen.errorView.visibility)
        (picker.screen.errorView.getChildAt(2)).performClick()
        // 201 is the request code the error view's button sends, and the same code is given back
        // below.
        assertEquals(201, shadowOf(picker).lastRequestedPermission.requestCode)
        shadowOf(device).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The permission result is delivered by the test itself, after the grant on the device
        // context, as the system would do it.
        picker.onRequestPermissionsResult(201, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        assertEquals("Your location", AppSettings2.selectedLocation())
        // Child 2 of the distance selector gave 5 km; below, child 1 gives 2 km.
        assertEquals(5.0, AppSettings2.getRadius(), 0.0)
        // The server names the device's location, for the location header.
        waitFor { AppSettings2.settings.getString(user + "_yourlocation", null) == "Harbour, Copenhagen" }

        // Search by name, tap the nearest place, choose 2 km, use it.
        val again = openPicker(intent)
        // Child 1 of the distance selector, which the radius check below reads as 2 km.
        again.findViewById<LinearLayout>(R.id.btnDistanceSelector).getChildAt(1).performClick()
        val search = again.findViewById<EditText>(R.id.etSearch)
        search.setText("aarhus")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val results = again.findViewById<LinearLayout>(R.id.searchList)
        // Three rows, of which the one at index 1 is the search result that gets picked.
        waitFor { results.childCount == 3 }
        assertEquals("Harbour, Aarhus", (results.getChildAt(1) as TextView).text.toString())
        results.getChildAt(1).performClick()
        // The button is only enabled once the tapped place is marked.
        waitFor { again.findViewById<View>(R.id.btnUseMarkedLocation).isEnabled }
        again.findViewById<View>(R.id.btnUseMarkedLocation).performClick()
        // A searched place is stored as "Selected location", while GPS gave "Your location".
        assertEquals("Selected location", AppSettings2.selectedLocation())
        assertEquals(56.153, AppSettings2.getLatLng().latitude, 1e-6)
        assertEquals(2.0, AppSettings2.getRadius(), 0.0)
        // The location store is filled without waiting on this screen, so it is waited for before
        // the per-user setting is read.
        waitFor { LocationStore.getInstance(app).yourLocation == "Harbour, Aarhus" }
        assertEquals("Harbour, Aarhus", AppSettings2.settings.getString(user + "_yourlocation", null))

        // Opened once more, the back button first keeps the picker with its sheet to apply changes, then leaves it.
        val third = openPicker(intent)
        // The first back press keeps the picker open and shows its sheet with "Apply changes".
        third.findViewById<View>(R.id.btnBack).performClick()
        assertFalse(third.isFinishing)
        assertEquals(View.VISIBLE, third.findViewById<View>(R.id.bottomSheetBehaviorLayout).visibility)
        assertEquals("Apply changes", third.findViewById<TextView>(R.id.btnUseMarkedLocation).text.toString())
        // The second back press finishes the picker.
        third.findViewById<View>(R.id.btnBack).performClick()
        assertTrue(third.isFinishing)
    }

    @Test
    fun theBrowseMapShowsTheStoresAroundTheUserAndSearchesTheAreaOnScreen() {
        signIn()
        UserSession.instance.currentUser = UserData(userId = server.users.keys.single(), email = "ann@example.com")
        // Unlike the picker test, the permission is given before the app starts.
        shadowOf(deviceAtTheStores()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // A device with Huawei's services: the start picks the Huawei map.
        HuaweiApiAvailability.status = 0
        // onCreate runs again, so the app's start reads the new status and picks the Huawei map.
        app.onCreate()
        val main = startMainScreen()
        main.bottomNav.findViewById<View>(R.id.item_browse).performClick()
        waitFor { main.supportFragmentManager.executePendingTransactions(); true }
        val browse = main.supportFragmentManager.findFragmentById(R.id.content_frame) as BrowseFragment
        // Page 1 of the Browse pager is the map.
        browse.binding.pager.currentItem = 1
        waitFor { browse.childFragmentManager.fragments.any { it is BrowseMapHuawei } }
        val page = browse.childFragmentManager.fragments.filterIsInstance<BrowseMapHuawei>().single()
        // Four items, one for each store near the device.
        waitFor { page.map != null && page.items.size == 4 }
        val map = page.map!!
        val cards = page.requireView().findViewById<RecyclerView>(R.id.itemList)
        // The stores around the user: a marker and a card each, the search circle around the user.
        assertEquals(4, map.markers.size)
        assertEquals(4, cards.adapter!!.itemCount)
        // The single search circle is centred on the device's latitude.
        assertEquals(55.676, map.circles.single().center.latitude, 1e-6)

        // Dragged away, "back to the marker" returns to the user.
        map.moveCamera(CameraUpdateFactory.newLatLng(LatLng(55.9, 12.3)))
        page.requireView().findViewById<View>(R.id.backToMarkerBtn).performClick()
        // A tolerance of 1e-3 because the camera ends near the device's point, not exactly on it.
        waitFor { Math.abs(map.cameraPosition.target.latitude - 55.676) < 1e-3 }

        // "Search this area" over a place without stores: the page says so, and the markers go.
        map.moveCamera(CameraUpdateFactory.newLatLng(LatLng(56.157, 10.21)))
        // Searches around the camera's target, where no store is, so the error view shows.
        page.requireView().findViewById<View>(R.id.useLocationBtn).performClick()
        waitFor { page.requireView().findViewById<View>(R.id.errorView).visibility == View.VISIBLE }
        // Searching this area stores the camera's target as "Selected location".
        assertEquals("Selected location", AppSettings2.selectedLocation())
        assertEquals(0, map.markers.size)

        // Back over the stores, searching this area finds them again.
        map.moveCamera(CameraUpdateFactory.newLatLng(LatLng(55.677, 12.569)))
        page.requireView().findViewById<View>(R.id.useLocationBtn).performClick()
        // Both conditions at once: four markers back and the error view hidden.
        waitFor { map.markers.size == 4 && page.requireView().findViewById<View>(R.id.errorView).visibility != View.VISIBLE }
    }

    @Test
    fun theGoogleMapPageShowsTheStoresAroundTheUserAndGoesBackToThem() {
        signIn()
        UserSession.instance.currentUser = UserData(userId = server.users.keys.single(), email = "ann@example.com")
        // The permission is granted before MainActivity starts, while HuaweiApiAvailability.status
        // still holds 1.
        shadowOf(deviceAtTheStores()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The default host has Play services: the start picks the Google page.
        val main = startMainScreen()
        // The Browse tab's map page, once it shows the 4 stores.
        fun mapPage(): BoxListFragment {
            // Taps the Browse tab every time it is called, so the second call also comes back from
            // another tab.
            main.bottomNav.findViewById<View>(R.id.item_browse).performClick()
            waitFor { main.supportFragmentManager.executePendingTransactions(); true }
            val browse = main.supportFragmentManager.findFragmentById(R.id.content_frame) as BrowseFragment
            browse.binding.pager.currentItem = 1
            waitFor { browse.childFragmentManager.fragments.any { it is BoxListFragment } }
            // Returns only once the Google map has the four markers.
            return browse.childFragmentManager.fragments.filterIsInstance<BoxListFragment>().single()
                .also { page -> waitFor { page.map?.markers?.size == 4 } }
        }
        val page = mapPage()
        val map = page.map!!

        // Dragged away, "back to the marker" fits the camera to the stores again.
        map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLng(com.google.android.gms.maps.model.LatLng(50.0, 0.0)))
        page.requireView().findViewById<View>(R.id.backToMarkerBtn).performClick()
        // A tolerance of 0.01, since the camera is fitted to the stores around the device rather
        // than set onto its point.
        assertEquals(55.676, map.cameraPosition.target.latitude, 0.01)
        assertEquals(12.568, map.cameraPosition.target.longitude, 0.01)

        // Another tab and back to the map: it loads the stores again, then its loading popup goes.
        main.bottomNav.findViewById<View>(R.id.item_discover).performClick()
        // Leaving for the Discover tab, so the next mapPage call comes back to the map.
        waitFor { main.supportFragmentManager.executePendingTransactions(); true }
        val pageAgain = mapPage()
        // The popup must close once the reload has ended.
        waitFor { !pageAgain.getLoadingPopup().isShowing }
    }
}
