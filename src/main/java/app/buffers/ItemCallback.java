package app.buffers;

import model.Item;

public interface ItemCallback {
    void accept(Item item);
}
