// Stand-in for Firebase platform-info (com.google.firebase.platforminfo.LibraryVersionComponent); only what the tree uses.
package com.google.firebase.platforminfo;

public final class LibraryVersionComponent {

    private LibraryVersionComponent() {
    }

    /** Reads a library version out of a context-like object. */
    public interface VersionExtractor<T> {
        String extract(T context);
    }
}
