/*
 * Single-method callback that receives an Item and returns nothing.
 */
package app.buffers;

import com.bralerix.model.app.Item;

public interface ItemCallback {
    void accept(Item item);
}
