package com.sap.mona.api;

import com.sap.tc.logging.Location;

/**
 * Objects of this class define nodes that represent text 
 * attributes. It is a concrete implementation of the abstract
 * class AttributeNode.
 * 
 *  @see com.sap.mona.api.AttributeNode AttributeNode
 */
public final class TextAttribute extends AttributeNode {

  /**
   * Both fields stay null until setTextMTEData is called.
   */
  private String text;
  private GlobalTID linkedGTID;


  TextAttribute(TID tid) {
    super(tid);
  }

  /**
   * Returns the text value of this text attribute node. The text returned 
   * can be contained in a callback or the return parameter of a polling 
   * request. 
   * 
   * @return the text value of this text attribute node
   * @throws com.sap.mona.api.JMonException
   */
  public final String getText() throws JMonException {
    // Returns the text last passed to setTextMTEData, or null if it was never called.
    return text;
  }


  /**
   * Returns the global TID of the text attribute node in the management database 
   * that is linked with this text attribute.  
   * 
   * @return the global TID of the node in the management database that is linked 
   *         with this text attribute
   * @throws com.sap.mona.api.JMonException
   */
  final GlobalTID getGlobalTID() throws JMonException {
    return linkedGTID;
  }

  void toDebug(Location loc) {
    super.toDebug(loc);
    loc.debugT("  Text:      {0}", new Object[]{text});
    loc.debugT("  GlobalTID: {0}", new Object[]{linkedGTID});
  }

  /**
   * Always replaces the linked GlobalTID with a new one built from the three parts given.
   */
  final void setTextMTEData(String text, String linkedGTIDsysID, String linkedGTIDmcName, TID linkedGTIDtid) {
    this.text = text;
    this.linkedGTID = new GlobalTID(linkedGTIDsysID, linkedGTIDmcName, linkedGTIDtid);
  }

  /**
   * Clears any previously linked GlobalTID, so getGlobalTID returns null afterwards.
   */
  final void setTextMTEData(String text) {
    this.text = text;
    this.linkedGTID = null;
  }

}
