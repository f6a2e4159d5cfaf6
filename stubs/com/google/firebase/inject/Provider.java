// Stand-in for Firebase components' Provider (com.google.firebase.inject.Provider; Firebase is not to be had here).
package com.google.firebase.inject;

public interface Provider<T> {
    T get();
}
