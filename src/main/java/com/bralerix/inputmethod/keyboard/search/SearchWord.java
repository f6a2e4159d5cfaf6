package com.bralerix.inputmethod.keyboard.search;

/**
 * A word the keyboard's search box lists under it: {@code a} is its text, {@code b} where it comes from
 * (0 a hot word, which can't be removed; 1 one the user searched, which can).
 */
public final class SearchWord {
    public String a;
    public int b;

    public SearchWord(String a, int b) {
        this.a = a;
        this.b = b;
    }
}
