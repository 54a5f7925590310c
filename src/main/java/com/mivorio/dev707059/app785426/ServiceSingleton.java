package com.mivorio.dev707059.app785426;

/**
 * ServiceSingleton.
 * Lazy instantiation, thread-safe without synchronization or other paperwork.
 */
public final class ServiceSingleton
{
    private ServiceSingleton()
    {

    }

    /**
     * Loaded on first access to instance, so construction happens once and only when needed.
     */
    static final class Holder
    {
        public static final ServiceSingleton instance = new ServiceSingleton();
    }

}
