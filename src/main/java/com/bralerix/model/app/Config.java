package com.bralerix.model.app;

/** The data of an app config the server hands out by key (the "sticker2" config...): what ConfigManager caches. */
public interface Config {
}
