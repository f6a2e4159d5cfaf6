/*
 * Wraps a ViewAd so it can be handled as an Item.
 */
package com.bralerix.data.model

import ad.cache.ViewAd

data class NativeAdItem(val ad: ViewAd) : Item
