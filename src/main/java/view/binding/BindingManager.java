package view.binding;

import android.util.SparseArray;
import android.view.View;

import java.util.ArrayList;

import widget.support.ViewBinder;

public final class BindingManager {

    public View itemView;
    public ViewBinder holder;
    public SparseArray<BindingList> bindings;

    public BindingManager(View itemView) {
        this.itemView = itemView;
        this.holder = new ViewBinder(itemView);
        this.bindings = new SparseArray<>();
    }

    public final BindingManager addBinding(int id, ItemBinding binding) {
        if (binding == null) {
            return this;
        }
        // id 0 binds the root view itself
        if (id == 0) {
            binding.itemView = holder.rootView;
            binding.holder = new ViewBinder(binding.itemView);
        } else {
            binding.itemView = holder.findView(id);
            holder.currentView = binding.itemView;
            binding.holder = new ViewBinder(binding.itemView);
        }

        BindingList itemList = bindings.get(id);
        if (itemList == null) {
            itemList = new BindingList(binding);
            bindings.put(id, itemList);
        } else {
            itemList.items.add(binding);
        }

        return this;
    }

    public final void bindAll(Object model) {
        for (int i = 0, size = bindings.size(); i < size; i++) {
            BindingList itemList = bindings.valueAt(i);
            ArrayList<ItemBinding> items = itemList.items;
            for (int j = 0, n = items.size(); j < n; j++) {
                ItemBinding itemBinding = items.get(j);
                itemBinding.onBind(model);
            }
        }
    }

    public final void unbindAll() {
        for (int i = 0, size = bindings.size(); i < size; i++) {
            BindingList itemList = bindings.valueAt(i);
            ArrayList<ItemBinding> items = itemList.items;
            for (int j = 0, n = items.size(); j < n; j++) {
                ItemBinding itemBinding = items.get(j);
                itemBinding.onUnbind();
            }
        }
    }
}
