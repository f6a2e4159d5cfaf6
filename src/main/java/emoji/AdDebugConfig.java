package emoji;

import com.ikeyboard.theme.crystal.diamonds.R;

import util.Prefs;

/**
 * State of the emoji key's easter egg: whether the remote config enables it, whether the user has entered the
 * emoji board (pref_emoji_has_entered), how often it was shown (pref_emoji_egg_show_count, at most 5) and whether
 * the keyboard window is showing. Read from prefs when the toolbar shows; reset when we stop being the default IME.
 */
public final class AdDebugConfig {
    public static boolean keyboardShowing;
    public static boolean emojiEntered;
    public static boolean easterEggEnabled;
    public static boolean gifApiModeChanged;
    public static int eggShowCount;
    public static boolean showEasterEgg;

    /** The frames of the egg animation on the emoji key. */
    public static final int[] EGG_RES_IDS = {R.drawable.emoji_egg_001, R.drawable.emoji_egg_002, R.drawable.emoji_egg_003, R.drawable.emoji_egg_004, R.drawable.emoji_egg_005, R.drawable.emoji_egg_006, R.drawable.emoji_egg_007, R.drawable.emoji_egg_008, R.drawable.emoji_egg_009, R.drawable.emoji_egg_010, R.drawable.emoji_egg_011, R.drawable.emoji_egg_012, R.drawable.emoji_egg_013, R.drawable.emoji_egg_014, R.drawable.emoji_egg_015, R.drawable.emoji_egg_016, R.drawable.emoji_egg_017, R.drawable.emoji_egg_018, R.drawable.emoji_egg_019, R.drawable.emoji_egg_020, R.drawable.emoji_egg_021, R.drawable.emoji_egg_022, R.drawable.emoji_egg_023, R.drawable.emoji_egg_024};

    /** The egg was shown its times: it stays off from now on. */
    public static void resetEggCounter() {
        gifApiModeChanged = true;
        Prefs.putBoolean("pref_emoji_gif_api_mode_changed", true);
    }

    /** An egg animation ended: whether it shows again follows how often it was shown. */
    public static void notifyAnimationFinished() {
        showEasterEgg = eggShowCount <= 5;
    }

    /** The entered state changed (the user opened the emoji board): whether the egg still shows follows it. */
    public static void apply() {
        showEasterEgg = easterEggEnabled && !emojiEntered && eggShowCount <= 5;
    }

    private AdDebugConfig() {
    }

    /** Back to the state before anything was read: the next toolbar show reads the config and prefs again. */
    public static void reset() {
        keyboardShowing = false;
        emojiEntered = false;
        easterEggEnabled = false;
        gifApiModeChanged = false;
        eggShowCount = 0;
        showEasterEgg = false;
    }
}
