package com.sap.vmc.krn.natives;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Stand-in for the start of an application server's VM container, which links the jmon natives
 * into the VM and attaches the server's segment before any application code runs. This one
 * makes the natives available to com.sap.mona.api.JMonAPI through Natives.registerNatives,
 * attaches segment SAPSYSTEM through the jmon stand-in (created under the name SAPSYSTEMNAME if
 * nobody created it yet) and then runs the main of the class named by its first argument with
 * the remaining arguments. Start the application with -DSAPVM=true and without SAPDWJ:
 *
 *   java -DSAPVM=true -DSAPSYSTEMNAME=SID -DSAPSYSTEM=nr -cp ... com.sap.vmc.krn.natives.VMContainer MainClass args...
 */
public final class VMContainer {

  private static final int SERVER_MODE = 1;
  private static final int CREATE = 2;

  private VMContainer() {
  }

  public static void main(String[] args) throws Throwable {
    ClassLoader loader = VMContainer.class.getClassLoader();
    Natives.registerNatives(Class.forName("com.sap.mona.api.JMonAPI", false, loader));
    jmon.standin.Host.openMonitoringSegment(Integer.parseInt(System.getProperty("SAPSYSTEM")),
                                            System.getProperty("SAPSYSTEMNAME"), SERVER_MODE, CREATE);
    String[] rest = new String[args.length - 1];
    System.arraycopy(args, 1, rest, 0, rest.length);
    Method main = Class.forName(args[0], true, loader).getMethod("main", new Class[] {String[].class});
    try {
      main.invoke(null, new Object[] {rest});
    } catch (InvocationTargetException e) {
      throw e.getCause();
    }
  }
}
