/*
 * Shows the user's favorite items as a paged list, with separate empty, error and loading states.
 * When the view is created it wires the adapter and a paging scroll listener into the recycler,
 * observes the activity-scoped view model, clears the list and requests the first page. loadData
 * looks up a location on an IO thread and then hands the fetch to the view model on the main
 * thread; the view model fills the shared adapter. onItemSelected takes matching rows out of the
 * adapter at once and then sends a favorite request in the background. Coroutines run on a job
 * that is cancelled and replaced whenever the view is destroyed.
 */
package app.itemlist

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Toast
import app.callbacks.ViewModelResultObserver
import app.observers.ObserverDispatcher
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.Analytics
import analytics.EventAction
import app.analytics.ItemCache
import app.analytics.ListType
import app.network.api.ApiClient
import app.activity.BaseActivity
import app.databinding.FavoriteListBinding
import app.ui.LoadingPopup
import app.location.LocationException
import core.LocationManager
import app.tracking.Tracker
import io.reactivex.disposables.Disposable
import settings.AppSettings2 as AppSettings
import viewstate.BrowseViewState
import common.Action2
import app.util.NetworkUtils
import common.TabType
import auth.TokenRefresher
import app.network.matchCode
import utils.onClick
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.app.tgtg.R
import com.app.tgtg.activities.itemview.ItemViewActivity
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.activities.main.fragments.favorites.FavoritesLayoutManager
import com.app.tgtg.activities.main.fragments.favorites.FragmentFavoritesViewModel
import com.app.tgtg.model.remote.item.LatLngInfo
import com.app.tgtg.model.remote.item.requests.SetFavoriteRequest
import com.app.tgtg.model.remote.item.response.Item
import java.net.HttpURLConnection
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FavoritesFragment : HiltBaseFragment(), CoroutineScope, ItemCallback {
    companion object {
        const val INITIAL_POSITION = 0
    }

    /**
     * Non-null only between onCreateView and onDestroyView. The `!!` accesses assume that window,
     * while the `?.` uses in observers and showState simply do nothing once the view is gone.
     */
    var binding: FavoriteListBinding? = null

    private val viewCache = mutableMapOf<Int, View>()

    /**
     * activityViewModels ties the view model to the host activity, so its paging fields outlive
     * this fragment's view; resetList clears them explicitly.
     */
    val viewModel: FragmentFavoritesViewModel by activityViewModels()

    private var coroutineJob: Job = Job()

    /**
     * Kept so onDestroyView can dispose it. Otherwise the emitter would keep calling
     * trackVisibleItems, whose `binding!!` throws once the view is destroyed.
     */
    private var marginSubscription: Disposable? = null

    /**
     * Combines the current job with Main, so a plain launch runs on the main thread and is
     * cancelled along with the job.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineJob + Dispatchers.Main

    /**
     * Cached after the first successful lookup; loadData only asks LocationManager while this is
     * null, so a refresh reuses the earlier location.
     */
    var userLocation: LatLngInfo? = null

    private lateinit var paginationListener: PagingScrollListener

    /**
     * Lazy, so requireContext is only called the first time the dialog is used, when the fragment
     * is attached.
     */
    val loadingDialog by lazy { LoadingPopup(requireContext()) }

    /**
     * Created with the fragment rather than the view, so it survives view recreation; resetList
     * empties its list in place.
     */
    val adapter: ItemAdapter = ItemAdapter(this, arrayListOf())

    var isFirstLoad = true

    private var emptyAnimation: LottieAnimationView? = null

    /**
     * Limits the Is_Empty analytics event to one per resumed period; onPause clears it.
     */
    private var emptyEventSent = false

    private var listType: ListType? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FavoriteListBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        marginSubscription?.dispose()
        marginSubscription = null
        // A cancelled Job cannot start new children, so a fresh one is needed or every launch
        // after the view is recreated would be cancelled immediately.
        coroutineJob.cancel()
        coroutineJob = Job()
        binding = null
        viewCache.clear()
    }

    override fun onPause() {
        super.onPause()
        emptyEventSent = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val itemAnimator = binding!!.recyclerView.itemAnimator as DefaultItemAnimator
        // Without change animations a rebound row is updated in place instead of running
        // DefaultItemAnimator's cross-fade.
        itemAnimator.supportsChangeAnimations = false
        listType = ListType.FAVORITE_LIST

        binding!!.recyclerView.layoutManager = FavoritesLayoutManager(this, requireContext())
        // Built from the layout manager set just above, and it must exist before the isLoading
        // observer registered below calls stopLoading or startLoading, or the lateinit field
        // throws.
        paginationListener = ListPagingScrollListener(
            this,
            viewModel.pageSize,
            binding!!.recyclerView.layoutManager!!,
            RetryCallback(this))
        binding!!.recyclerView.addOnScrollListener(paginationListener)
        binding!!.recyclerView.setHasFixedSize(true)
        binding!!.recyclerView.adapter = adapter
        viewModel.itemsLiveData.observe(viewLifecycleOwner, ViewModelResultObserver(ItemsLoadedHandler(this), 6))
        // While a later page loads (nextPage() > 0), a loading footer is shown and paging is
        // paused so scrolling cannot request the same page again. When loading ends, paging
        // resumes and impressions are recorded for the rows now on screen.
        viewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) {
                if (viewModel.nextPage() > 0) {
                    adapter.showLoading()
                    paginationListener.stopLoading()
                }

                // skip the refresh indicator for the first page
                binding?.swipeRefresh?.isRefreshing = !viewModel.isFetching && viewModel.nextPage() != 0
            } else {
                adapter.hideLoading()
                paginationListener.startLoading()
                trackVisibleItems()
                binding?.swipeRefresh?.isRefreshing = false
            }
        }

        viewModel.resultEvent.observe(viewLifecycleOwner, ViewModelResultObserver(ErrorHandler(this), 6))
        viewModel.titleLive.observe(viewLifecycleOwner, ObserverDispatcher(this, 6))
        // Only a true value acts here; false leaves the current views as they are.
        viewModel.isEmptyLive.observe(viewLifecycleOwner) { isEmpty ->
            if (isEmpty) {
                showEmptyState()
                // The badge is cleared only when the host activity implements Tracker.
                if (requireActivity() is Tracker) {
                    (requireActivity() as Tracker).updateBadge(false)
                }
            }
        }
        viewModel.loadingDialogVisible.observe(viewLifecycleOwner) { visible ->
            if (visible) loadingDialog.showAnchored(binding?.root) else loadingDialog.dismiss()
        }
        // Pull-to-refresh calls loadData after resetList, so nextPage() reads the paging state
        // that was just reset.
        binding!!.swipeRefresh.setOnRefreshListener {
            resetList()
            loadData(viewModel.nextPage())
        }

        resetList()
        loadData(viewModel.nextPage())
        val emptyRef = binding!!.emptyState.animation
        emptyAnimation = emptyRef
        // The composition loads asynchronously and is set on the view only when it is ready;
        // playback starts later, at the end of the fade-in in showEmptyState.
        emptyRef?.let { animationView ->
            LottieCompositionFactory.fromAsset(context, "emptycard.json")
                .addListener { composition -> animationView.setComposition(composition) }
        }


        // The host must be a MainActivity, or this cast throws. The subscription is added to the
        // activity's disposables and is also disposed when this view is destroyed.
        val baseActivity: BaseActivity = activity as MainActivity
        baseActivity.addDisposable(
            baseActivity.marginEmitter.subscribe { trackVisibleItems() }.also { marginSubscription = it })
    }

    /**
     * Scrolls to the top, then empties the adapter's backing list in place (it must be non-null)
     * and redraws it. It then resets the view model's paging flags so the next fetch starts over.
     */
    fun resetList() {
        binding!!.recyclerView.scrollToPosition(0)
        val items = adapter.items!!
        items.clear()
        adapter.notifyDataSetChanged()
        viewModel.currentPage = 0
        viewModel.hasMoreItems = false
        viewModel.isFetching = false
        viewModel.isLastPageReached = false
    }

    fun loadData(page: Int) {
        // Set on the calling thread before the coroutine starts, so the isLoading observer already
        // sees a fetch in progress.
        viewModel.isFetching = true
        // Runs in this fragment's scope, so destroying the view cancels the location lookup and
        // the fetch.
        launch(Dispatchers.IO) {
            try {
                userLocation = userLocation ?: LocationManager.getInstance(
                    requireActivity()
                ).currentLocation()
                // The adapter is touched on the main thread only: a row inserted from IO while the
                // list scrolls throws, and the page would never be asked.
                withContext(Dispatchers.Main) { viewModel.fetchListItems(userLocation, page, adapter) }
            } catch (ex: Throwable) {
                // A permanent location failure shows NoPermission. Otherwise the stored location
                // label chooses between NoLocationSelected and a generic error.
                if (ex is LocationException) {
                    if (ex.permanent) {
                        withContext(Dispatchers.Main) { showState(BrowseViewState.NoPermission) }
                    } else {
                        // The stored location label is matched case-insensitively.
                        if (AppSettings.selectedLocation().contains("No selected location", ignoreCase = true))
                            withContext(Dispatchers.Main) { showState(BrowseViewState.NoLocationSelected) }
                        else
                            withContext(Dispatchers.Main) { showState(BrowseViewState.Error { resetList() }) }
                    }
                } else {
                    // Only this branch clears isFetching before showing the error state.
                    withContext(Dispatchers.Main) {
                        viewModel.isFetching = false
                        showState(BrowseViewState.Error { resetList() })
                    }
                }
            }
        }
    }

    /**
     * Hides the list, spinner and empty container and hands the state to the state view to render.
     */
    fun showState(state: BrowseViewState) {
        binding?.let {
            it.recyclerView.visibility = View.GONE
            it.loadingIndicator.visibility = View.GONE
            it.emptyState.emptyContainer.visibility = View.GONE
            it.stateView.visibility = View.VISIBLE
            it.stateView.setError(state)
        }
    }

    fun showEmptyState() {
        binding!!.recyclerView.visibility = View.GONE
        binding!!.loadingIndicator.visibility = View.GONE
        binding!!.stateView.visibility = View.GONE
        val t = binding!!.emptyState.emptyContainer
        // A one-shot layout listener that removes itself on its first call. After layout it checks
        // whether the discover button is fully on screen. For example, with a 120px button of
        // which only 80px are visible, the hint is hidden; a button that is not shown also hides
        // it.
        t.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                t.viewTreeObserver.removeOnGlobalLayoutListener(this)
                var tooSmallToBeVisible = true
                val btn: View? = binding!!.emptyState.gotoDiscoverBtn
                if (btn != null && btn.isShown) {
                    val bounds = Rect()
                    val isVisible = btn.getGlobalVisibleRect(bounds) && bounds.height() >= btn.height
                    tooSmallToBeVisible = !isVisible
                }
                if (tooSmallToBeVisible) {
                    binding!!.emptyState.emptyHint.visibility = View.GONE
                }
            }
        })
        // Fades the container in from alpha 0 over 500 ms and starts the Lottie animation only
        // when the fade ends.
        t.alpha = 0F
        t.visibility = View.VISIBLE
        t.animate()
            .alpha(1F)
            .setDuration(500L)
            .withEndAction { emptyAnimation?.playAnimation() }
            .start()
        // Opens MainActivity on the DISCOVER tab with no action, filter or token, then finishes
        // the current activity.
        binding!!.emptyState.gotoDiscoverBtn.onClick {
            val activity = requireActivity()
            val intent = Intent(activity, MainActivity::class.java)
                    .putExtra("DESTINATION", TabType.DISCOVER)
                    .putExtra("ACTION", Action2.NONE).putExtra("FILTER", null as Parcelable?)
                    .putExtra("TOKEN", null as String?)
            activity.startActivity(intent)
            activity.finish()
        }
        trackEmptyState(true)
    }

    /**
     * Logs at most once until the next onPause; later calls are dropped whatever isEmpty holds.
     */
    fun trackEmptyState(isEmpty: Boolean) {
        if (!emptyEventSent) {
            Analytics.logEvent(EventAction.SCREEN_FAVORITES, "Is_Empty", isEmpty)
            emptyEventSent = true
        }
    }

    override val currentScreen: TabType
        get() = TabType.FAVORITES

    /**
     * Does nothing without an item id. Offline it only shows a toast; otherwise it opens the item
     * view. The request is started on the activity, so the result goes to the activity's
     * onActivityResult and not to this fragment.
     */
    override fun onItemUpdated(item: Item) {
        if (item.information.itemId != null) {
            val activity = requireActivity()
            val itemId = item.information.itemId!!
            if (!NetworkUtils.isConnected(activity)) {
                Toast.makeText(
                    activity,
                    R.string.generic_error_unable_to_connect_to_internet_please_try_again_later,
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                val intent = Intent(activity, ItemViewActivity::class.java)
                intent.putExtra("item_id", itemId)
                intent.putExtra("enter_from", "favorites")
                intent.putExtra("resumePaymentFlow", false)
                intent.putExtra("isFromDeeplink", false)
                intent.putExtra("bucketId", null as String?)
                activity.startActivityForResult(intent, 701)
                activity.overridePendingTransition(
                    R.anim.slide_in_from_right_to_left,
                    R.anim.slide_out_from_right_to_left
                )
            }
        }
    }


    /**
     * Removes every row that SameItemPredicate matches and redraws the whole list. When nothing is
     * left it shows the empty state and clears the badge.
     */
    override fun onItemSelected(item: Item) {
        adapter.items?.removeAll(SameItemPredicate(item))
        adapter.notifyDataSetChanged()

        if (adapter.itemCount == 0) {
            showEmptyState()
            if (requireActivity() is Tracker) {
                (requireActivity() as Tracker).updateBadge(false)
            }
        }
        // GlobalScope is not tied to this fragment, so the request keeps running after the view or
        // fragment is destroyed.
        GlobalScope.launch {
            try {
                TokenRefresher.ensureValidToken()

                // on an unauthorized response the request is retried once after a token refresh
                try {
                    // The shared client is created on demand if none exists yet.
                    if (ApiClient.instance == null) {
                        ApiClient.instance = ApiClient(true, true)
                    }
                    ApiClient.instance!!.apiService.setFavorite(
                        item.information.itemId,
                        SetFavoriteRequest(item.favorite)
                    )
                } catch (e: Exception) {
                    // Only an unauthorized response leads to a token refresh; any other failure is
                    // rethrown to the outer catch, which drops it, so the synced flag is left
                    // unset.
                    if (e.matchCode(HttpURLConnection.HTTP_UNAUTHORIZED)) {
                        if (TokenRefresher.refreshToken()) {
                            if (ApiClient.instance == null) {
                                ApiClient.instance = ApiClient(true, true)
                            }
                            ApiClient.instance!!.apiService.setFavorite(
                                item.information.itemId,
                                SetFavoriteRequest(item.favorite)
                            )
                        } else {
                            throw e
                        }
                    } else {
                        throw e
                    }
                }

                // Only mark as synced if successful
                AppSettings.setFavoritesSynced(true)
            } catch (ignored: Throwable) {
            }

        }

    }


    /**
     * Returns early until onViewCreated has set listType. It records one impression per visible
     * row that has both a laid-out view and an item, together with its adapter position.
     */
    fun trackVisibleItems() {
        val types = listType ?: return
        val manager = binding!!.recyclerView.layoutManager as LinearLayoutManager
        val first = manager.findFirstVisibleItemPosition()
        val last = manager.findLastVisibleItemPosition()
        // Either position is NO_POSITION when no rows are laid out.
        if (first == RecyclerView.NO_POSITION || last == RecyclerView.NO_POSITION || first > last) return
        // Clamps to the item list, so with first=3, last=9 and 8 items the loop stops at 7.
        for (pos in first..minOf(last, adapter.items!!.size - 1)) {
            val listItem = adapter.items!![pos]
            val view = manager.findViewByPosition(pos)
            if (view != null && listItem.item != null) {
                ItemCache.getInstance(requireContext())
                    .recordImpression(listItem.item, view, types, 0, pos, null)
            }
        }
    }
}
