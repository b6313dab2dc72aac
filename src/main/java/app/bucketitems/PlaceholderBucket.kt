package app.bucketitems

/** The row the Discover list shows while its buckets load. */
class PlaceholderBucket
