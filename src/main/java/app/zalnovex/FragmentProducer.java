package app.zalnovex;

import androidx.fragment.app.Fragment;

import functions.AdCallbackHolder;

import internal.Lambda;

public final class FragmentProducer extends Lambda implements AdCallbackHolder {

    public final Fragment fragment;

    public FragmentProducer(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        return fragment;
    }
}
