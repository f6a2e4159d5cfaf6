package com.bralerix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import java.lang.reflect.Constructor;

/**
 * Creates the widgets of this package (com.bralerix.widget) when a layout names them by their simple name;
 * other names are left to the inflater.
 */
public final class WidgetFactory implements LayoutInflater.Factory2 {
    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return onCreateView(name, context, attrs);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        if (name.indexOf('.') >= 0) {
            return null;
        }
        try {
            Class<? extends View> widgetClass = Class.forName(WidgetFactory.class.getPackage().getName() + "." + name)
                    .asSubclass(View.class);
            Constructor<? extends View> constructor = widgetClass.getConstructor(Context.class, AttributeSet.class);
            return constructor.newInstance(context, attrs);
        } catch (ReflectiveOperationException | ClassCastException e) {
            return null;
        }
    }
}
