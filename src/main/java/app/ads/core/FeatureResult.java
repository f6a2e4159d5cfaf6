/*
 * Parses the feature-list JSON into two lookups: feature name to its value, and a (layout, item)
 * pair to the set of features that listed that pair under events. The manager copies both maps
 * into its concurrent caches after each load. EventKey and FeatureValue define value equality, so
 * identical pairs from different features merge into one key and repeated entries collapse within
 * a set.
 */
package app.ads.core;

import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FeatureResult {
    public HashMap<String, FeatureValue> abTests;

    public HashMap<EventKey, Set<FeatureValue>> events;

    public static FeatureResult fromJson(JSONObject result) {
        final long ts = System.currentTimeMillis();
        FeatureResult fResult = new FeatureResult();
        JSONArray abarr = result.optJSONArray("ab_test");
        // With no ab_test entries both maps stay null, since events is only created in the other
        // branch.
        if (abarr == null || abarr.length() == 0) {
            fResult.abTests = null;
        } else {
            fResult.abTests = new HashMap<>(abarr.length());
            fResult.events = new HashMap<>();
            for (int ii = 0; ii < abarr.length(); ii++) {
                JSONObject item = abarr.optJSONObject(ii);
                String featureName = item.optString("feature_name", null);
                // Items without a feature_name are skipped entirely, so every stored FeatureValue
                // has a non-null name, which its hashCode relies on.
                if (TextUtils.isEmpty(featureName)) {
                    continue;
                }
                FeatureValue featureValue = new FeatureValue();
                featureValue.value = item.optString("value", null);
                featureValue.featureName = featureName;
                // A repeated feature_name replaces the earlier entry in abTests, though the
                // earlier one stays in any event sets it joined.
                fResult.abTests.put(featureName, featureValue);
                JSONArray styJson = item.optJSONArray("events");
                if (styJson == null || styJson.length() <= 0) {
                    continue;
                }
                for (int si = 0; si < styJson.length(); si++) {
                    EventKey ek = new EventKey();
                    JSONObject ec = styJson.optJSONObject(si);
                    // optString returns an empty string for a missing field, so keys built here
                    // never hold null.
                    ek.layout = ec.optString("layout");
                    ek.item = ec.optString("item");
                    // Example: features A and B that both list layout "home" and item "top" end up
                    // as one key mapping to {A, B}.
                    if (fResult.events.containsKey(ek)) {
                        fResult.events.get(ek).add(featureValue);
                    } else {
                        Set<FeatureValue> values = new HashSet<>();
                        values.add(featureValue);
                        fResult.events.put(ek, values);
                    }
                }
            }
        }
        if (Log.isLoggable("FC", Log.VERBOSE)) {
            Log.v("FC", String.format("FeatureResult fromJson cost %1$sms%n\t%2$s",
                    String.valueOf(System.currentTimeMillis() - ts),
                    fResult.toString()));
        }
        return fResult;
    }


    @Override
    public String toString() {
        return "FeatureResult{" +
                "abTest=" + abTests +
                ", events=" + events +
                '}';
    }

    /**
     * Map key pairing a layout with an item; equals and hashCode compare both fields, treating
     * null as equal only to null.
     */
    public static final class EventKey {
        public String layout;
        public String item;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            EventKey eventKey = (EventKey) o;

            if (layout != null ? !layout.equals(eventKey.layout) : eventKey.layout != null)
                return false;
            return item != null ? item.equals(eventKey.item) : eventKey.item == null;

        }

        @Override
        public int hashCode() {
            int result = layout != null ? layout.hashCode() : 0;
            result = 31 * result + (item != null ? item.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            return layout + "," + item;
        }
    }

    /**
     * One feature and its raw string value; equality covers both fields, and featureName must be
     * non-null for equals and hashCode.
     */
    public static final class FeatureValue {
        public String featureName;
        public String value;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            FeatureValue that = (FeatureValue) o;

            if (!featureName.equals(that.featureName)) return false;
            return value != null ? value.equals(that.value) : that.value == null;

        }

        @Override
        public int hashCode() {
            int result = featureName.hashCode();
            result = 31 * result + (value != null ? value.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            return featureName + ":" + value;
        }
    }

}
