package com.sap.mona.api;

import com.sap.tc.logging.Location;

/**
 * Implementation of a CCMS analysis method.
 * 
 */
public final class AnalysisMethod extends MonitoringMethod {

   /**
    * Creates a new <code>AnalysisMethod</code> instance.
    * 
    * @param name
    *           Name of the analysis method
    */
   public AnalysisMethod(final String name) { 
      // Analysis methods created by name start with an empty dispatcher.
      super(name, ""); 
   }

   /**
    * Creates a new <code>AnalysisMethod</code> instance.
    * 
    * @param tid The TID of this analysis method
    * @param name Name of the analysis method
    * @param dispatcher The dispatcher
    * @param definitionStatus Status of the definition
    * @param definitionScope Scope of the definition
    */
   AnalysisMethod(final TID tid, final String name, final String dispatcher,
         final short definitionStatus, final short definitionScope) { 
       // Used for methods read back from CCMS, which already have a TID, dispatcher and definition
       // state.
       super(tid, name, dispatcher, definitionStatus, definitionScope); 
   }

    // tool id of analysis methods
    final short getWhichTool() {
        return WT_ANALYZE;
    }

    /**
     * Adds nothing to the superclass output.
     */
    void toDebug(final Location loc) {
        super.toDebug(loc);
    }
}
