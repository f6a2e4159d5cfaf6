package com.bralerix.data.model

/** The place in a list where a native ad goes once one is loaded. */
object AdPlaceholderItem : Item
