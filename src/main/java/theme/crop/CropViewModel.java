/*
 * Holds three observable values: a bitmap, a Unit save signal and a Uri. Each underscore field is
 * also published through a raw-typed field that holds the same object, so a value set on one is
 * seen through the other.
 */
package theme.crop;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.Unit;

public final class CropViewModel extends ViewModel {
    public final MutableLiveData<Bitmap> _zipBitmap = new MutableLiveData();
    // Each untyped field below exposes the live data declared just before it.
    public final MutableLiveData bitmap = _zipBitmap;
    public final MutableLiveData<Unit> _zipResult = new MutableLiveData();
    public final MutableLiveData saveResult = _zipResult;
    public final MutableLiveData<Uri> _zipUri = new MutableLiveData();
    public final MutableLiveData uri = _zipUri;
}
