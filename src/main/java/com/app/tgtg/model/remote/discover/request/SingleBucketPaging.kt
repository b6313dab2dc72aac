package com.app.tgtg.model.remote.discover.request

import com.app.tgtg.model.remote.item.requests.Paging

/**
 * A single bucket is paged like any other list: (page, size).
 */
typealias SingleBucketPaging = Paging
