// Stand-in for Tencent MMKV (com.tencent:mmkv, a native mmap key-value store that can't load under Robolectric): in-memory stores by id; only defaultMMKV() is called by the tree.
package com.tencent.mmkv;

import java.util.HashMap;
import java.util.Map;

public class MMKV {
    private static final String DEFAULT_ID = "DefaultMMKV";
    private static final Map<String, MMKV> stores = new HashMap<>();

    public final String mmapID;

    private MMKV(String mmapID) {
        this.mmapID = mmapID;
    }

    /** The process-wide default store, created on first use like MMKV's own. */
    public static synchronized MMKV defaultMMKV() {
        MMKV store = stores.get(DEFAULT_ID);
        if (store == null) {
            store = new MMKV(DEFAULT_ID);
            stores.put(DEFAULT_ID, store);
        }
        return store;
    }
}
