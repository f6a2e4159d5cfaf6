package com.bralerix.model.app;

import java.util.List;

/** The engines the server offers: the engine type used by default and the version of each engine type. */
public class EngineConfig {
    public int defaultEngineType;
    public List<EngineInfo> engineInfos;

    public static class EngineInfo {
        public int engineType;
        public int engineVersion;
    }
}
