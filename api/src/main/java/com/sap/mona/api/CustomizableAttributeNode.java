package com.sap.mona.api;

import com.sap.tc.logging.Location;

/**
 * Represents an Attribute Node assotiated to properties with given customized
 * names, so that they are provided correctly on representation elsevere in the
 * CCMS, e.g. on the Alert Monitor screen or on an agent's web site
 * representation.
 *
 * @see      com.sap.mona.api.AttributeNode
 */
public abstract class CustomizableAttributeNode extends AttributeNode {

	//---instance variables---------------------------------------------------

	// the name of this group of attributes to be shown in the Alert Monitor
	// when it is different frm the one that is visible in CCMS monitor setup
	String customGroupName;

	//---construction---------------------------------------------------------

	CustomizableAttributeNode(TID tid) {
		super(tid);
	}

	//---the given name-------------------------------------------------------

	/**
	 * Gets the specific name or/and alert text for this node for the purpose
	 * of its displaying in the alert monitor or on the appropriate representation
	 * page.
	 *
	 * @return java.lang.String
	 */
	public final String getSpecificName() throws JMonException {
		// Returns the field as it is; it stays null until package code assigns customGroupName. No
		// JMonException is thrown by this body.
		return this.customGroupName;
	}

	//---debug----------------------------------------------------------------

/**
 * Dumps the instance data to the logging channel.
 */
	void toDebug(Location loc) {
		super.toDebug(loc);
		// The group name is logged under the label SpecificPropName to match getSpecificName.
		loc.debugT("  SpecificPropName:       {0}", new Object[] {customGroupName});
	}

}
