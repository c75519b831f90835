/*
 * Stand-in for Google Tag Manager's ContainerHolder, which no registry here serves.
 * The app only keeps a reference to one (ContainerHolderSingleton) and calls none of its members.
 */
package com.google.android.gms.tagmanager;

/**
 * This declares no members, unlike Tag Manager's ContainerHolder.
 */
public interface ContainerHolder {
}
