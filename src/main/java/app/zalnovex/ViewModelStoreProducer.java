package app.zalnovex;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import functions.AdCallbackHolder;

import internal.Lambda;

public final class ViewModelStoreProducer extends Lambda implements AdCallbackHolder {

    public final AdCallbackHolder ownerProducer;

    public ViewModelStoreProducer(AdCallbackHolder ownerProducer) {
        super(0);
        this.ownerProducer = ownerProducer;
    }

    @Override
    public final Object invoke() {
        ViewModelStore viewModelStore = ((ViewModelStoreOwner) this.ownerProducer.invoke()).getViewModelStore();
        return viewModelStore;
    }
}
