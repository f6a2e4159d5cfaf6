/*
 * Keeps a shared, mutable static list of names and reports whether a given package name is in it.
 */
package app.filter;

import java.util.ArrayList;
import java.util.List;

public final class ListFilter {

    public static List<String> listNames = new ArrayList<>();

    public static boolean isListed(String packageName) {
        if (listNames.contains(packageName)) {
            return true;
        } else {
            return false;
        }
    }
}
