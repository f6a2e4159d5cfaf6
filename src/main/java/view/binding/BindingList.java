package view.binding;

import java.util.ArrayList;

public final class BindingList {

    public ArrayList<ItemBinding> items;

    public BindingList(ItemBinding itemBinding) {
        items = new ArrayList<>();
        items.add(itemBinding);
    }
}
