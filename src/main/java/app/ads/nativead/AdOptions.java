/*
 * Defines a native ad layout template that inflates a binding into a parent and supplies a media
 * scale type. Templates are found by oid in a static registry map.
 */
package app.ads.nativead;

import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.Map;

public interface AdOptions {

    NativeAdBinding inflate(ViewGroup viewGroup);

    void release();

    ImageView.ScaleType getScaleType();

    public final class TemplateRegistry {
        public static final TemplateRegistry instance = new TemplateRegistry();
        // templates keyed by oid
        public static Map<String, ? extends AdOptions> templates;
    }

    void onAttached();

    void onClicked();

    void onShown();

    void prepare();
}
