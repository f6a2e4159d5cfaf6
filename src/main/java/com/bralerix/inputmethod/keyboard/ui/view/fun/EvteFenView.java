package com.bralerix.inputmethod.keyboard.ui.view.fun;

import android.content.Context;
import android.widget.LinearLayout;

import com.bralerix.inputmethod.keyboard.ui.model.fun.FunModel;

import java.util.ArrayList;
import java.util.List;

import view.binding.BindingManager;

// The fun board's bottom bar: one button per fun model (ABC, emoji, sticker, emoticon, delete) side by side, each
// with the binding manager that binds its button.
public class EvteFenView extends LinearLayout {
    public ArrayList<BindingManager> itemBindings;
    public List<FunModel> funModels;

    public EvteFenView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }
}
