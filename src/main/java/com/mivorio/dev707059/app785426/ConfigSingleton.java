package com.mivorio.dev707059.app785426;

/**
 * ConfigSingleton.
 * Lazy instantiation, thread-safe without synchronization or other paperwork.
 */
public final class ConfigSingleton
{
    /**
     * Private, so the instance held by Holder is the only one created.
     */
    private ConfigSingleton()
    {

    }

    /**
     * The JVM builds instance once, on the first touch of Holder.
     */
    static final class Holder
    {
        public static final ConfigSingleton instance = new ConfigSingleton();
    }

}
