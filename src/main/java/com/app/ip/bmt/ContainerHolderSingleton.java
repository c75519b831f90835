package com.app.ip.bmt;

import com.google.android.gms.tagmanager.ContainerHolder;

/**
 * retains single copy of container holder for entire application
 */
public class ContainerHolderSingleton {
    /**
     * Null until setContainerHolder is called. The getter returns whatever was set last.
     */
    private static ContainerHolder containerHolder;

    /**
     * Utility classes should not have a public or default constructor.
     */
    
    private ContainerHolderSingleton() {
    }

    public static ContainerHolder getContainerHolder() {
        return containerHolder;
    }

    public static void setContainerHolder(ContainerHolder c) {
        containerHolder = c;
    }
}
