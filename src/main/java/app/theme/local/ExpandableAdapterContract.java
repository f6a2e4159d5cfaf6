/*
 * Declares the expansion, emptiness, child-move, group-change and selection-clearing calls that an
 * expandable adapter provides.
 */
package app.theme.local;

public interface ExpandableAdapterContract {

    boolean isGroupExpanded();

    boolean isEmpty();

    boolean canMoveChild(int fromPosition, int toPosition);

    void onGroupChanged(int groupPosition);

    void clearSelection();

}
