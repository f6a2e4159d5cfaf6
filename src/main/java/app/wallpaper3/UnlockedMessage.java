package app.wallpaper3;

import com.bralerix.data.model.wallpaper.Wallpaper;

import uk.k_2;

public final class UnlockedMessage extends k_2 implements tk.a_2  {
    public final Wallpaper wallpaper;

        public Object invoke() {
        return wallpaper.getKey() + " unlocked";
    }

    public UnlockedMessage(Wallpaper wallpaper) {
        super(0);
        this.wallpaper = wallpaper;
    }

}
