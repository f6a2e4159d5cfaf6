/*
 * Submits the fixed task b0_2.i to the WorkMan executor in Camputation mode, declaring a Void
 * result.
 */
package app.common;

import androidx.camera.core.b0_2;

import com.kika.modulesystem.workman.WorkMan;
import com.kika.modulesystem.workman.WorkMode;

public final class CameraTaskUtils {
    public static void runCameraTask() {
        WorkMan.getInstance().obtain(Void.class).submit(WorkMode.Camputation(), b0_2.i);
    }
}
