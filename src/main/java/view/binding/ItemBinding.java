package view.binding;

import android.view.View;

import widget.support.ViewBinder;

public abstract class ItemBinding {

    public ViewBinder holder;

    public View itemView;

    public abstract void onBind(Object model);

    public abstract void onUnbind();
}
