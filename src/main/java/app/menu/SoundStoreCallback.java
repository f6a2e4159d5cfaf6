package app.menu;

import app.menu2.SoundMenuItem;

public final class SoundStoreCallback implements SoundMenuItem.SoundItemMarker {
}
