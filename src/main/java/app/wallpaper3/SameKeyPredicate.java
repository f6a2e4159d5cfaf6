package app.wallpaper3;

import com.bralerix.data.model.wallpaper.Wallpaper;

import tk.l_2;

import uk.j_2;
import uk.k_2;

public final class SameKeyPredicate  extends k_2 implements l_2   {
    public final Wallpaper wallpaper;

        public final Object invoke(Object value) {
        Wallpaper it = (Wallpaper) value;
        j_2.h(it, "it");
        return j_2.a(it.getKey(), wallpaper.getKey());
    }


    public SameKeyPredicate(Wallpaper wallpaper) {
        super(1);
        this.wallpaper = wallpaper;
    }
}
