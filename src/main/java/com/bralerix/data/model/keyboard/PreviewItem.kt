/*
 * Holds one package name string as an Item entry.
 */
package com.bralerix.data.model.keyboard

import com.bralerix.data.model.Item

data class PreviewItem(val packageName: String) : Item
