package app.agent;

import android.content.Context;

import app.util.InputStatsUtils;

import app.feature.MetaInfoConfig;

import core.AgentUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Set;

import support.FileStore;

public final class MetaDataStore {
    public static volatile HashSet meta_data = new HashSet();
    public static volatile int isFirst = 0;
    public static String META_FILE = "/meta_data.dat";

    public static synchronized void loadMetaData(Context context) {
        isFirst = AgentUtil.getIntPref(context, "ISfIRST");
        int i = 604800000 / MetaInfoConfig.instance.interval;
        if (isFirst != 0) {
            meta_data = (HashSet) readSetFromFile(FileStore.getDataDir(context).toString() + META_FILE);
            if (meta_data.isEmpty()) {
                isFirst = 0;
            }
        }
    }

    // Reads the comma separated entries from the first line of the file.
    public static Set<String> readSetFromFile(String path) {
        HashSet<String> set = new HashSet<>();
        if (!new File(path).exists()) {
            return set;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(path)));
            String[] parts = reader.readLine().trim().split(",");
            for (String part : parts) {
                String item = part.trim();
                if (!item.equals("")) {
                    set.add(item);
                }
            }
        } catch (Exception e) {
            return set;
        } finally {
            InputStatsUtils.closeQuietly(reader);
        }
        return set;
    }
}
