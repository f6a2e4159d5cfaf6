package relink;

import android.content.Context;

import java.io.File;

/**
 * Second try at loading a native library when System.loadLibrary fails: loads lib&lt;name&gt;.so from the app's own
 * native library folder.
 */
public final class NativeLibraryLoader {
    public void loadLibrary(Context context, String name) {
        String fileName = System.mapLibraryName(name);
        File file = new File(context.getApplicationInfo().nativeLibraryDir, fileName);
        if (!file.isFile()) {
            throw new UnsatisfiedLinkError("no " + fileName + " in " + context.getApplicationInfo().nativeLibraryDir);
        }
        System.load(file.getAbsolutePath());
    }
}
