/*
 * Adds nothing of its own; subclasses get AutoMoreRecyclerView's AutoMoreAdapter behaviour through
 * it.
 */
package app.theme.local;

import com.bralerix.widget.AutoMoreRecyclerView;

public abstract class ExpandableGroupBase extends AutoMoreRecyclerView.AutoMoreAdapter {
}
