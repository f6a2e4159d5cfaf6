/*
 * Holds three untyped fields whose meaning depends on the constructor used. One kind pairs a
 * request id or a default SuggestionResult with a per-key map; the other holds two rectangles and
 * a Path for drawing. getConfigFor serves the first kind and buildArcPath the second. Each method
 * casts the fields, so calling it on the other kind fails with a ClassCastException.
 */
package app.engine;

import android.graphics.Path;
import android.graphics.RectF;


import java.util.HashMap;
import java.util.Map;

import words.SuggestionResult;


public final class RemoteConfigContinuation {
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Built this way, second is null, so getConfigFor returns null for any key that is not in the
     * map.
     */
    public RemoteConfigContinuation(String defaultRequestId) {
        this.third = new HashMap<String, SuggestionResult>();
        this.first = defaultRequestId;
        this.second = null;
    }

    public RemoteConfigContinuation(SuggestionResult result) {
        this.third = new HashMap<String, SuggestionResult>();
        this.first = null;
        this.second = result;
    }

    // Returns the entry for the key, or the default one when there is none
    public final SuggestionResult getConfigFor(String key) {
        if (((Map) third).containsKey(key)) {
            return (SuggestionResult) ((Map) third).get(key);
        } else {
            return (SuggestionResult) second;
        }
    }

    // Outlines two circles joined by their outer tangent lines
    public final Path buildArcPath(float f, float f_2, float f_3, float f_4, float f_5, float f_6) {
        // Circle one is centred at (f, f_2) with radius f_3, and circle two at (f_4, f_5) with
        // radius f_6. The same Path object is rewound and returned on each call.
        Path path = (Path) this.third;
        path.rewind();
        double dHypot = Math.hypot(f_4 - f, f_5 - f_2);
        // When the two centres coincide, the Path is returned empty.
        if (Double.compare(0.0d, dHypot) != 0) {
            double dAtan2 = Math.atan2(f_5 - f_2, f_4 - f);
            // The radius difference divided by the centre distance gives the tilt of the tangents;
            // it must lie within -1 to 1, or the angles become NaN.
            double dAsin = Math.asin((f_6 - f_3) / dHypot);
            // Example: circles at (0,0) and (10,0), both of radius 1, give d of -90 and d4 of 90
            // degrees, so the tangent points are (0,-1), (0,1), (10,1) and (10,-1).
            double d = dAtan2 - (1.5707963267948966d + dAsin);
            double d4 = dAtan2 + (1.5707963267948966d + dAsin);
            float fCos = (float) Math.cos(d);
            float fSin = (float) Math.sin(d);
            float fCos2 = (float) Math.cos(d4);
            float fSin2 = (float) Math.sin(d4);
            float fcX1 = (f_3 * fCos) + f;
            float fcY1 = (f_3 * fSin) + f_2;
            float fcX2 = (f_3 * fCos2) + f;
            float fcY2 = (f_3 * fSin2) + f_2;
            float fcY = f_5 + (f_6 * fSin2);
            float fcY_2 = f_5 + (f_6 * fSin);
            float fcX_2 = f_4 + (f_6 * fCos2);
            float fCY_2 = (float) (d * 57.29577951308232d);
            float fCX_3 = f_4 + (f_6 * fCos);
            float fCY_3 = f_5 + (f_6 * fSin);
            // The arc sweeps are this value minus 180 for circle one and plus 180 for circle two,
            // which gives -180 and 180 in the example.
            float fCY_4 = (float) (2.0d * dAsin * 57.29577951308232d);
            ((RectF) this.first).set(f, f_2, f, f_2);
            ((RectF) this.first).inset(-f_3, -f_3);
            ((RectF) this.second).set(f_4, f_5, f_4, f_5);
            ((RectF) this.second).inset(-f_6, -f_6);
            ((Path) this.third).moveTo(f, f_2);
            ((Path) this.third).arcTo((RectF) this.first, fCY_2, fCY_4 - 180.0f);
            ((Path) this.third).moveTo(f_4, f_5);
            ((Path) this.third).arcTo((RectF) this.second, fCY_2, fCY_4 + 180.0f);
            ((Path) this.third).moveTo(fcX1, fcY1);
            ((Path) this.third).lineTo(f, f_2);
            ((Path) this.third).lineTo(fcX2, fcY2);
            ((Path) this.third).lineTo(fcX_2, fcY);
            ((Path) this.third).lineTo(f_4, f_5);
            ((Path) this.third).lineTo(fCX_3, fCY_3);
            ((Path) this.third).close();
        }
        // The polygon through both centres and the four tangent points fills the band between the
        // two arcs.
        return (Path) this.third;
    }

    /**
     * Drawing constructor, and the only one that makes buildArcPath usable.
     */
    public RemoteConfigContinuation() {
        this.first = new RectF();
        this.second = new RectF();
        this.third = new Path();
    }
}
