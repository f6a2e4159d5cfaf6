package page;

import androidx.fragment.app.Fragment;

import app.theme.local.LocalThemeAdapter;

/** Ties the DIY theme list to the page (fragment) that shows it: a theme applied from the list is opened in the try-out page from there. */
public final class DownloadPageCallback implements LocalThemeAdapter.LocalThemeCallback {
    public final Fragment fragment;

    public DownloadPageCallback(Fragment fragment) {
        this.fragment = fragment;
    }
}
