// Stand-in for Firebase components' Deferred (com.google.firebase.inject.Deferred; Firebase is not to be had here): only what the tree uses.
package com.google.firebase.inject;

public interface Deferred<T> {

    interface DeferredHandler<T> {
        void handle(Provider<T> provider);
    }

    void whenAvailable(DeferredHandler<T> handler);
}
