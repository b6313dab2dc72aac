package v5

import com.app.tgtg.model.remote.discover.response.DiscoverBucket

/** One row of the Discover list, made from a bucket the server sent; each kind has its row view. */
sealed class BucketItem

class LocationBucketItem(val bucket: DiscoverBucket) : BucketItem()

/** Cards side by side (donation, how it works) that scroll sideways. */
class CarouselBucketItem(val items: List<BucketItem>) : BucketItem()

class AlmostSoldOutRow(val bucket: DiscoverBucket, val full: Boolean) : BucketItem()

class NotLiveHereRow(val bucket: DiscoverBucket) : BucketItem()

class NothingWithinDistanceRow(val bucket: DiscoverBucket) : BucketItem()

class NoRecommendationBucketItem(val bucket: DiscoverBucket) : BucketItem()

/** hasMargins: a row of its own keeps its margins; in a carousel it gets narrow sides. */
class DonationBucketItem(val bucket: DiscoverBucket, val hasMargins: Boolean) : BucketItem()

class HowDoesItWorkBucketItem(val bucket: DiscoverBucket, val inset: Boolean, val showCloseButton: Boolean) : BucketItem()
