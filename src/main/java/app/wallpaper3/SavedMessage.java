package app.wallpaper3;

import com.bralerix.data.model.wallpaper.Wallpaper;

import uk.k_2;

public final class SavedMessage  extends k_2 implements tk.a_2  {
    public final Wallpaper wallpaper;

        public final Object invoke() {
        return wallpaper + " saved";
    }


    public SavedMessage(Wallpaper wallpaper) {
        super(0);
        this.wallpaper = wallpaper;
    }
}
