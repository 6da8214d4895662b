package jmon.standin;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.util.Vector;

/**
 * Part of the jmon stand-in: reaches the API's package-private constructors and methods by
 * reflection, as native code would, so that this module does not depend on the API.
 */
final class Api {

  private static final String PACKAGE = "com.sap.mona.api.";

  private Api() {
  }

  static Class type(String name) {
    try {
      return Class.forName(PACKAGE + name, true, Api.class.getClassLoader());
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /** Builds an object of the API through the constructor that takes these arguments. */
  static Object make(String name, Object[] args) {
    Constructor[] all = type(name).getDeclaredConstructors();
    Vector candidates = new Vector();
    for (int i = 0; i < all.length; i++) {
      candidates.add(all[i]);
    }
    Constructor c = (Constructor) pick(candidates, args);
    try {
      return c.newInstance(args);
    } catch (InvocationTargetException e) {
      throw unwrap(e);
    } catch (Exception e) {
      throw new IllegalStateException(e.toString());
    }
  }

  /** Calls the method of that name on the target, looking through its class and superclasses. */
  static Object call(Object target, String method, Object[] args) {
    Vector candidates = new Vector();
    for (Class c = target.getClass(); c != null; c = c.getSuperclass()) {
      Method[] all = c.getDeclaredMethods();
      for (int i = 0; i < all.length; i++) {
        if (all[i].getName().equals(method)) {
          candidates.add(all[i]);
        }
      }
    }
    Method m = (Method) pick(candidates, args);
    try {
      return m.invoke(target, args);
    } catch (InvocationTargetException e) {
      throw unwrap(e);
    } catch (Exception e) {
      throw new IllegalStateException(e.toString());
    }
  }

  static boolean is(String name, Object o) {
    return type(name).isInstance(o);
  }

  /** The JMonAPIException that the API expects from the library. */
  static RuntimeException fail(String message, int code) {
    return (RuntimeException) make("JMonAPIException", new Object[] {message, new Integer(code)});
  }

  private static Member pick(Vector candidates, Object[] args) {
    for (int i = 0; i < candidates.size(); i++) {
      Member m = (Member) candidates.get(i);
      Class[] p = (m instanceof Method) ? ((Method) m).getParameterTypes()
                                        : ((Constructor) m).getParameterTypes();
      if (fits(p, args)) {
        ((AccessibleObject) m).setAccessible(true);
        return m;
      }
    }
    throw new IllegalStateException("No member takes these arguments.");
  }

  private static boolean fits(Class[] p, Object[] args) {
    if (p.length != args.length) {
      return false;
    }
    for (int i = 0; i < p.length; i++) {
      if (args[i] == null) {
        if (p[i].isPrimitive()) {
          return false;
        }
      } else if (p[i].isPrimitive()) {
        if (!p[i].getName().equals(primitive(args[i].getClass()))) {
          return false;
        }
      } else if (!p[i].isInstance(args[i])) {
        return false;
      }
    }
    return true;
  }

  private static String primitive(Class boxed) {
    String n = boxed.getName();
    if (n.equals("java.lang.Integer")) {
      return "int";
    }
    if (n.equals("java.lang.Character")) {
      return "char";
    }
    return n.substring("java.lang.".length()).toLowerCase();
  }

  private static RuntimeException unwrap(InvocationTargetException e) {
    Throwable t = e.getTargetException();
    if (t instanceof RuntimeException) {
      return (RuntimeException) t;
    }
    if (t instanceof Error) {
      throw (Error) t;
    }
    return new IllegalStateException(t.toString());
  }
}
