package com.sap.mona.api;

import java.lang.reflect.Method;

/**
 * JMonException is a generic Exception for all errors,
 * which may occur while monitoring
 */
public class JMonException extends RuntimeException {
  /**
   * Error No. 100: node name not found
   */
  public final static int NAME_NOT_FOUND                     = 100;
  /**
   * Error No. 102: invalid TID
   */
  public final static int TID_INVALID                        = 102;
  /**
   * Error No. 254: no more space available
   */
  public final static int NO_MORE_SPACE_AVAILABLE            = 254;
  /**
   * Error No. 256: the attribute node has the wrong type
   */
  public final static int TYPE_INCOMPATIBILITY_EXCEPTION     = 256;
  /**
   * Error No. 257: the attribute node has the wrong class
   */
  public final static int CLASS_INCOMPATIBILITY_EXCEPTION     = 257;
  /**
   * Error No. 300: invalid unique name
   */
  public final static int INVALID_UNIQUE_NAME_EXCEPTION      = 300;
  
  /**
   * Set through setOriginal. It holds the innermost cause reachable through getOriginal(), not
   * necessarily the direct cause.
   */
  private Throwable original;
  private int errorCode;
  
  public JMonException() {
    super();
  }
  
  /**
   * @param description Description of the problem
   */
  public JMonException(String description) {
    super(description);
  }
  
  /**
   * @param description Description of the problem
   * @param errorCode Error code specified within JMon native code
   */
  public JMonException(String description, int errorCode) {
    super(description);
    this.errorCode = errorCode;
  }

  /**
   * @param cause Cause for this exception
   */
  public JMonException(Throwable cause) {
    // No message, and errorCode stays 0 even when cause is a JMonException. Only the (String,
    // Throwable) constructor copies the code.
    setOriginal(cause);
  }

  /**
   * @param description Description of the problem
   * @param cause Cause for this exception
   */
  public JMonException(String description, Throwable cause) {
    super(description);
    setOriginal(cause);
    // Inherits the code of a JMonException cause, so create() can still classify wrapped errors.
    if (cause instanceof JMonException) {
      errorCode = ((JMonException)cause).getErrorCode();
    }
  }
  
  /**
   * @return Error code of this exception
   */
  public int getErrorCode() {
    return errorCode;
  }
  
  /**
   * @param newErrorCode Change the value of the error code
   */
  protected void setErrorCode(int newErrorCode) {
    this.errorCode = newErrorCode;
  }
  
  /**
   * @return original exception as it is passed to the constructor
   */
  public Throwable getOriginal() {
    return original;
  }

  /**
   * Looks up a public no-argument getOriginal() by reflection. If it returns a non-null value,
   * that value is stored, so nested JMonExceptions keep the first root cause. Any failure falls
   * back to the throwable itself: no such method, a result that is not a Throwable, or a null
   * throwable. A null throwable therefore leaves original as null.
   */
  private void setOriginal(Throwable throwable) {
    Method method;
    try {
      method = throwable.getClass().getMethod("getOriginal", null);
      original = (Throwable)method.invoke(throwable, null);
      if (original == null) {
        original = throwable;
      }
    } catch (Throwable t) {
      original = throwable;
    }
  }
  
  /**
   * Maps a JMonException cause to a subclass. Codes 100 and 102 give NodeNotExistingException, and
   * 254 gives NoMoreSpaceException. The error code is checked before the message text. Otherwise
   * fixed message fragments select IncompatibilityException with code 256 for type mismatches or
   * 257 for class mismatches. The fragments are plain substrings and must match the native wording
   * exactly; a cause without a message matches none. Other causes become a plain JMonException.
   */
  public static JMonException create(String newDescription, Throwable original) {
    if (original instanceof JMonException) {
      int errorCode = ((JMonException)original).getErrorCode();
      String message = String.valueOf(original.getMessage());
      if (errorCode == NAME_NOT_FOUND || errorCode == TID_INVALID) {
        return new NodeNotExistingException(newDescription, errorCode, original);
      } else if (errorCode == NO_MORE_SPACE_AVAILABLE) {
    	  return new NoMoreSpaceException(newDescription,NO_MORE_SPACE_AVAILABLE,original);
      } else if ((message.indexOf("Can not change MTE subtype") >= 0 ||
          message.indexOf("Same name but different types") >= 0)) {
        return new IncompatibilityException(newDescription, TYPE_INCOMPATIBILITY_EXCEPTION, original);
      } else if ( message.indexOf("with other MTE class") >= 0 ||
    		      message.indexOf("with different MTE class") >= 0 ||
    		      message.indexOf("Wrong MTE class") >= 0 ) {
          return new IncompatibilityException(newDescription, CLASS_INCOMPATIBILITY_EXCEPTION, original);
      }
    }
    return new JMonException(newDescription, original);
  }

}
