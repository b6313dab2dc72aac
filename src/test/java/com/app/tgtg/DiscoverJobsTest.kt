/*
 * Robolectric tests of the Discover tab, run against the in-process server that AppTest exposes as
 * `server`. Each test signs in, can seed server state, and goes through the splash screen into
 * MainActivity via `openDiscover`. It then reads the feed as display types from the fragment's
 * adapter and as laid-out row views, taps views, and checks the started intents, dialogs and
 * server records. `main`, `mainController` and the `userId` lookup only work after `openDiscover`
 * has run, and `@After` resets static flags that outlive one test.
 */
package com.app.tgtg

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.discover.DiscoverFragment
import app.discover2.BucketView
import app.discover2.DiscoverLocationView
import app.discover2.DiscoverNotLiveHereRowView
import com.app.tgtg.activities.SplashActivity
import com.app.tgtg.activities.itemview.ItemViewActivity
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.model.remote.discover.response.DiscoverBucket
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import app.discover2.HowDoesItWorkRowView
import app.discover2.DonationRowView
import app.ui.ImpactComingSoonBottomSheet
import com.app.tgtg.activities.howdoesitwork.HowDoesItWorkActivity
import com.app.tgtg.activities.locationpicker.LocationPickerActivity
import com.app.tgtg.activities.recommendation.RecommendationActivity
import experiments.ExperimentConfig
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import session.UserSession
import settings.AppSettings2
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

@RunWith(RobolectricTestRunner::class)
class DiscoverJobsTest : AppTest() {
    /**
     * Set only by `openDiscover`; touching it earlier throws because it is lateinit.
     */
    private lateinit var main: MainActivity
    /**
     * Kept so tests can drive lifecycle steps on the same activity, such as `pause().resume()` to
     * mimic coming back to Discover.
     */
    private lateinit var mainController: org.robolectric.android.controller.ActivityController<MainActivity>

    /** Starts the app for a signed-in user and shows the Discover tab on the main screen it opens. */
    private fun openDiscover(serverState: () -> Unit = {}): DiscoverFragment {
        // Order matters: sign in first, then seed the server, then launch, so the splash screen's
        // first requests already see the seeded state.
        signIn()
        serverState()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        // The intent the splash screen asked to start is handed to MainActivity, so it opens with
        // the same extras as in the app.
        mainController = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup()
        main = mainController.get()
        // The main screen opens on its Discover tab.
        waitFor { main.supportFragmentManager.fragments.any { it is DiscoverFragment && it.isResumed } }
        // The start has the user's data from the server: settings saved from now on are the user's.
        waitFor { UserSession.instance.currentUser.userId == userId }
        // `single()` fails the test if the main screen holds no DiscoverFragment or holds more
        // than one.
        return main.supportFragmentManager.fragments.filterIsInstance<DiscoverFragment>().single()
    }

    /**
     * Entries that are not DiscoverBucket map to null rather than being dropped, so indexes still
     * match adapter positions.
     */
    private fun DiscoverFragment.displayTypes() = adapter.items.map { (it as? DiscoverBucket)?.displayType }

    private fun DiscoverFragment.rows(): List<View> {
        val list = binding!!.bucketListRecyclerView
        // An exact 1080 x 20000 size is far taller than the feed, so the RecyclerView lays out and
        // attaches a child for every row, not just the first screenful.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        // Children come back in layout order, top row first.
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    @Test
    fun discoverLoadsTheBucketsForTheSavedLocationAndShowsThemAsRows() {
        val discover = openDiscover()
        // No location saved yet: the server finds no store near (0, 0).
        waitFor { discover.displayTypes().contains("NOT_LIVE_HERE") }
        assertTrue(discover.rows().any { it is DiscoverNotLiveHereRowView })

        // Moving the saved location onto the bakery with a 1 km radius is what turns the
        // not-live-here feed into a live one after the refresh.
        AppSettings2.saveLatitude(55.6761, 12.5683)
        AppSettings2.setCustomRadius(1.0)
        discover.refreshDiscover()
        waitFor { discover.displayTypes().contains("NEARBY") }

        // The whole list is compared, so the test also pins the order of the rows, not just which
        // rows appear.
        assertEquals(listOf("LOCATION", "NEARBY", "ALMOST_SOLD_OUT", "NO_RECOMMENDATION", "CAROUSEL"), discover.displayTypes())
        val rows = discover.rows()
        assertTrue(rows.first() is DiscoverLocationView)
        // The location row holds its header once, with no second unbound copy below it.
        assertEquals(1, (rows.first() as DiscoverLocationView).childCount)
        val nearby = rows.filterIsInstance<BucketView>().single()
        // Within 1 km of the bakery: the bakery, the grocer and the sushi place, nearest first.
        assertEquals(listOf("101", "102", "103"), nearby.itemAdapter.items.map { it.information.itemId })
        println("Discover rows: ${rows.map { it.javaClass.simpleName }}")
    }

    /** Opens Discover for a user at the bakery who looks 1 km around. */
    private fun openDiscoverAtTheBakery(discover: DiscoverFragment = openDiscover()): DiscoverFragment {
        AppSettings2.saveLatitude(55.6761, 12.5683)
        AppSettings2.setCustomRadius(1.0)
        discover.refreshDiscover()
        waitFor { discover.displayTypes().contains("NEARBY") }
        return discover
    }

    @Test
    fun tappingAnItemOpensTheItemViewWhenOnline() {
        val discover = openDiscoverAtTheBakery()
        val nearby = discover.rows().filterIsInstance<BucketView>().single()
        // Adapter position 1 is the second nearby item, "102" in the 101, 102, 103 order checked
        // in the first test.
        val card = nearby.cards.findViewHolderForAdapterPosition(1)!!.itemView

        // Offline: the app says so and opens nothing.
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        // A null active network makes the app treat the device as offline.
        connectivity.setActiveNetworkInfo(null)
        card.performClick()
        assertEquals(app.getString(R.string.generic_error_unable_to_connect_to_internet_please_try_again_later), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(main).nextStartedActivity)

        // A connected Wi-Fi network brings the app back online before the same card is tapped
        // again.
        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        card.performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(ItemViewActivity::class.java.name, intent.component!!.className)
        // The extras carry both the item id and the bucket the tap came from.
        assertEquals("102", intent.getStringExtra("item_id"))
        assertEquals("NEARBY", intent.getStringExtra("bucketId"))
    }

    /** The first view of [type] in this view's tree. */
    private fun <T : View> View.find(type: Class<T>): T? = when {
        type.isInstance(this) -> type.cast(this)
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(type) }
        else -> null
    }

    /**
     * Reads the server's only user; `single()` throws when it holds none or several, so it is
     * valid only after sign-in.
     */
    private val userId get() = server.users.values.single().id

    @Test
    fun theHeartMakesAFavouriteAndTheRowsButtonsOpenTheirScreens() {
        val instagram = "https://instagram.example/surplusfood"
        val bakery = server.catalog.items.getValue("101")
        // A copy of the bakery item whose nested item_id is "201": `+` on the JSON maps replaces
        // the existing "information" and "item_id" keys rather than adding new ones.
        val donation = JsonObject(bakery + ("information" to JsonObject(bakery.getValue("information").jsonObject + ("item_id" to JsonPrimitive("201")))))
        var discover = openDiscover {
            // The link is set both as the app-wide setting and as this user's setting, before the
            // app starts.
            server.appSettings = buildJsonObject { put("instagram_url", instagram) }
            server.main.settings[userId] = buildJsonObject { put("instagram_url", instagram) }
            // Adding the donation copy to the server makes a donation row appear in the live feed
            // later in the test.
            server.discover.donations += donation
        }
        // Far from any store: the row offers to change the location and to follow on Instagram.
        waitFor { discover.displayTypes().contains("NOT_LIVE_HERE") }
        val notLiveHere = discover.rows().filterIsInstance<DiscoverNotLiveHereRowView>().single()
        notLiveHere.binding.btnFollowOnInsta.performClick()
        assertEquals(instagram, shadowOf(main).nextStartedActivity.dataString)
        notLiveHere.binding.btnChangeLocation.performClick()
        assertEquals(LocationPickerActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        // Reassigned because the same fragment is moved to the bakery, and its rows are read again
        // after that.
        discover = openDiscoverAtTheBakery(discover)
        val card = discover.rows().filterIsInstance<BucketView>().single().cards.findViewHolderForAdapterPosition(1)!!.itemView

        // Store info: the store's dialog.
        card.findViewById<View>(R.id.ivStoreLogo).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Green Grocer - Market Street", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle).text.toString())
        dialog.dismiss()

        // The heart: the server keeps the favourite, and the reloaded feed has a Favourites row.
        card.findViewById<View>(R.id.favIcon).performClick()
        waitFor { "102" in server.users.values.single().favorites }
        discover.refreshDiscover()
        // Skipping the LOCATION header, the first content row must now be Favourites.
        waitFor { discover.displayTypes().firstOrNull { it != "LOCATION" } == "FAVORITES" }
        assertEquals(listOf("102"), discover.rows().filterIsInstance<BucketView>().first().itemAdapter.items.map { it.information.itemId })

        // The rows' buttons: change location, edit recommendations, how it works.
        val rows = discover.rows()
        // The location row is always the first row, so its header is searched only there.
        rows.first().find(com.app.tgtg.customview.LocationHeaderView::class.java)!!.binding.discoverLocationPicker.performClick()
        assertEquals(LocationPickerActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        rows.firstNotNullOf { it.find(com.app.tgtg.customview.RecommendationEmptyCard::class.java) }.binding.btnEdit.performClick()
        val edit = shadowOf(main).nextStartedActivity
        assertEquals(RecommendationActivity::class.java.name, edit.component!!.className)
        assertTrue(edit.getBooleanExtra("IS_FROM_DISCOVER", false))
        rows.firstNotNullOf { it.find(HowDoesItWorkRowView::class.java) }.performClick()
        val howItWorks = shadowOf(main).nextStartedActivity
        assertEquals(HowDoesItWorkActivity::class.java.name, howItWorks.component!!.className)
        // How it works: the first step shows at once, the others one after another (frames as time passes), the fourth last.
        ShadowChoreographer.setPaused(true)
        val steps = Robolectric.buildActivity(HowDoesItWorkActivity::class.java, howItWorks).setup().get()
        val stepViews = listOf(R.id.firstStepView, R.id.secondStepView, R.id.thirdStepView, R.id.fourthStepView).map { steps.findViewById<View>(it) }
        assertEquals(listOf(true, false, false, false), stepViews.map { it.isShown })
        // Each check moves time on by 500 ms until the fourth step shows, rather than relying on
        // one fixed delay.
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); stepViews.last().isShown }
        assertTrue(stepViews.all { it.isShown })
        steps.findViewById<View>(R.id.btnBack).performClick()
        assertTrue(steps.isFinishing)
        // Uses the rows read before the how-it-works screen, which were bound with the donation
        // item seeded on the server.
        rows.firstNotNullOf { it.find(DonationRowView::class.java) }.performClick()
        val donate = shadowOf(main).nextStartedActivity
        assertEquals(com.app.tgtg.activities.donations.DonationActivity::class.java.name, donate.component!!.className)
        assertEquals("201", donate.getParcelableExtra<com.app.tgtg.model.remote.item.response.Item>("donation")!!.information.itemId)
    }

    /**
     * Both values live beyond one test's activities: an experiment variant or a pending refresh
     * left set would change how the next test's Discover loads.
     */
    @After
    fun noExperimentNorPendingRefresh() {
        ExperimentConfig.variants.clear()
        MainActivity.needsRefresh = false
    }

    @Test
    fun recommendationPreferencesAreSavedAndDiscoverRecommendsFromThem() {
        val discover = openDiscoverAtTheBakery()
        discover.rows().firstNotNullOf { it.find(com.app.tgtg.customview.RecommendationEmptyCard::class.java) }.binding.btnEdit.performClick()
        val screen = Robolectric.buildActivity(RecommendationActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        waitFor { screen.viewModel.preferencesEvent.value != null }
        // The test expects recommendations to start off for a new user.
        assertFalse(screen.binding.enabledSwitch.isChecked)

        // Turning recommendations on chooses every category and time.
        screen.binding.enabledSwitch.performClick()
        waitFor { server.discover.preferences[userId]?.get("enabled")?.toString() == "true" }
        // Baked goods only, vegetarian, not in the evening; groceries tapped once too often and back off.
        val categories = screen.findViewById<ViewGroup>(R.id.itemCategories)
        // Each tap is expected to toggle one category. Turning the switch on selected them all, so
        // the single taps on children 0 and 3 clear them. Child 2's three taps (off, on, off) also
        // clear it, which leaves only baked goods in the saved list.
        for (i in listOf(0, 2, 3, 2, 2)) categories.getChildAt(i).performClick()
        screen.findViewById<ViewGroup>(R.id.dietCategories).getChildAt(0).performClick()
        // Clearing one time range leaves the other two; the saved list below is MORNING and
        // AFTERNOON.
        screen.findViewById<ViewGroup>(R.id.collectionTimes).getChildAt(2).performClick()
        screen.binding.btnPositive.performClick()
        // The screen closes only after the save, so the server's stored preferences can be read
        // right after this.
        waitFor { screen.isFinishing }
        val saved = server.discover.preferences.getValue(userId)
        assertEquals("[\"BAKED_GOODS\"]", saved["item_categories"].toString())
        assertEquals("[\"VEGETARIAN\"]", saved["diet_categories"].toString())
        assertEquals("[\"MORNING\",\"AFTERNOON\"]", saved["collection_time_ranges"].toString())

        // Back on Discover, the feed reloads with a row of the recommended items.
        mainController.pause().resume()
        waitFor { discover.displayTypes().contains("PREFERENCES") }
        val recommended = discover.rows().filterIsInstance<BucketView>().single { (it.bucket as DiscoverBucket).displayType == "PREFERENCES" }
        assertEquals(listOf("101"), recommended.itemAdapter.items.map { it.information.itemId })

        // Back once more with nothing changed: the rows stay, and the feed is not asked again.
        val asked = server.calls.count { it.path == "api/discover/v1/" }
        mainController.pause().resume()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The sleep gives work on other threads time to run, and the `idle()` after it runs
        // anything they posted back to the main looper.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(asked, server.calls.count { it.path == "api/discover/v1/" })
        assertTrue(discover.displayTypes().contains("PREFERENCES"))
    }

    @Test
    fun theImpactTeasersThumbReachesTheServerAndTheIconGoes() {
        // The experiment that puts the user icon in the location row.
        ExperimentConfig.variants[""] = "Discover_icon"
        val discover = openDiscover()
        // Waits until the first row is LOCATION, so `rows().first()` below is the location row.
        waitFor { discover.displayTypes().firstOrNull() == "LOCATION" }
        val icon = (discover.rows().first() as DiscoverLocationView).binding.viewRefreshLocation.binding.ivDiscoverUserProfile
        // With the experiment variant set, the profile icon shows in the location row.
        assertEquals(View.VISIBLE, icon.visibility)
        icon.performClick()
        val sheet = ShadowDialog.getLatestDialog() as ImpactComingSoonBottomSheet

        // The access token expired meanwhile: the sheet gets a new one and sends the answer again.
        server.expireAccessTokens(userId)
        sheet.binding.llThumbsDown.performClick()
        waitFor { server.discover.impactPromptClicked[userId] == true }
        waitFor { AppSettings2.loadImpact().hasClickedOnImpactPrompt }
        // Moves main-looper time on by 2 s so work posted after the answer can run before the
        // sheet and the icon are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertFalse(sheet.isShowing)
        assertEquals(View.GONE, icon.visibility)
    }
}
