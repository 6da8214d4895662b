package com.sap.vmc.krn.natives;

import java.io.File;

/**
 * Stand-in for the VM container's hook that registers natives linked into the VM. Here nothing
 * is linked in: the jmon stand-in library is loaded instead, for the class loader that this class
 * and the given class share, from the folder that holds this class's jar (or classes folder) if
 * it is there, else from java.library.path.
 */
public final class Natives {

  private Natives() {
  }

  public static void registerNatives(Class c) {
    File lib = null;
    try {
      lib = new File(new File(Natives.class.getProtectionDomain().getCodeSource().getLocation().toURI())
                     .getParentFile(), System.mapLibraryName("jmon"));
    } catch (Exception e) {
      // no folder of its own: java.library.path below
    }
    if (lib != null && lib.isFile()) {
      System.load(lib.getAbsolutePath());
    } else {
      System.loadLibrary("jmon");
    }
  }
}
