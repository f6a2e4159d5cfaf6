package store;

import com.tencent.mmkv.MMKV;

/** Holds the app's MMKV store once it has been opened (InputStatsUtils.getMmkvInstance opens it under this class's lock). */
public final class MmkvHolder {
    public static MMKV instance;

    private MmkvHolder() {
    }
}
