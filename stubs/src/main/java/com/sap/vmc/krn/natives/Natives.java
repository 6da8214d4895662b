package com.sap.vmc.krn.natives;

/**
 * Stand-in for the VM container's hook that registers natives linked into the VM. Here nothing
 * is linked in: the jmon stand-in library is loaded from java.library.path instead, for the
 * class loader that this class and the given class share.
 */
public final class Natives {

  private Natives() {
  }

  public static void registerNatives(Class c) {
    System.loadLibrary("jmon");
  }
}
