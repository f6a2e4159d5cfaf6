package androidx.camera.core.impl;

import com.bralerix.menu.model.OnlineThemeItem;
import com.kika.kikaguide.moduleBussiness.theme.model.Theme;
import com.kika.modulesystem.workman.WorkMan;

import java.util.List;

import app.theme.local.LocalThemeAdapter2;
import app.theme.panel.ThemeSectionsHolder;

/**
 * Decompiled lambdas with one captured value: for the keyboard theme panel, the callback of the recommended themes
 * loaded in the background (they join the "recommended" row); for the "my themes" page, its child listener.
 */
public final class m_2 implements WorkMan.WorkSubmitCallback<Object>, LocalThemeAdapter2.ChildListener {
    public final Object target;

    public m_2(Object target) {
        this.target = target;
    }

    @Override
    public void done(Object result) {
        if (!(result instanceof List)) {
            return;
        }
        ThemeSectionsHolder holder = (ThemeSectionsHolder) target;
        for (Object obj : (List) result) {
            if (obj instanceof Theme) {
                holder.onlineThemeItems.add(new OnlineThemeItem((Theme) obj));
            }
        }
        holder.onlineThemeAdapter.notifyDataSetChanged();
    }
}
