package com.sap.mona.api;

import com.sap.tc.logging.Location;

import java.security.MessageDigest;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * Represents the list of abbreviated long names.
 * 
 */
public class AbbreviationsList {
    /**
     * The locator for this class.
     */
    private static final Location loc = Location.getLocation(AbbreviationsList.class);

    /**
     * Hash algorithm used to build the short names.
     */
    private static final String HASH_FUNCTION = "MD5"; //$NON-NLS-1$

    /**
     * Hash mapping for Base64 hash generation.
     */
    private static final char[] BASE64MAP = new char[64];

    /*
     * Fills the Base64 mapping table.
     */
    static {
        // The table runs A-Z, a-z, 0-9, then '+' at 62 and '-' at 63. Any short names already
        // stored depend on this exact order.
        for (int i = 0; i < 26; i++) {
            BASE64MAP[i] = (char)('A' + i);
            BASE64MAP[i + 26] = (char)('a' + i);
        }
        for (int i = 0; i < 10; i++) {
            BASE64MAP[i + 52] = (char)('0' + i);
        }
        BASE64MAP[62] = '+';
        BASE64MAP[63] = '-';
    }

    /**
     * Name of the abbreviations list.
     */
    private static final String AB_LIST_NODE_NAME = "List of abbreviations"; //$NON-NLS-1$

    /**
     * The list containing the abbreviations.
     */
    private ObjectNode listNode;
    
    /**
     * The cached abbreviations.
     */
    private Hashtable abbreviations = new Hashtable();

    /**
     * Creates a new <code>AbbreviationsList</code> instance.
     */
    public AbbreviationsList() {
        // getListNode also assigns listNode itself. When it returns null, the clean-up and
        // reorganisation are skipped and new abbreviations are only cached in memory.
        listNode = getListNode();
        if (listNode != null) {
        	  cleanUp4SeparatorSwitch();
        	  reorganizeList();
        }
    }

    /**
     * Get the short name for an abbreviation.
     * 
     * @param longName the long name to get the short name for. 
     * @return the short name or null if still not existing.
     */
    public String getShortName(String longName) {
    	// Only names added through this instance are found here. The cache is never filled from
    	// the persisted list.
    	return (String)abbreviations.get(longName);
    }

    /**
     * Get the long name for a short name. If the given name is not
     * an already shortened name the given name is returned.
     * 
     * @param shortName the CCMS short name to get the real name for.
     * @return the CCMS counter long name or the input String if not an abbreviation
     */
    public String getLongName(String shortName) {
        // A name counts as abbreviated only if the character at MAX_ORIGINAL_VISIBLE is '$'. A
        // failed lookup falls through and returns the input unchanged.
        if (shortName.length() > Constants.MAX_ORIGINAL_VISIBLE
                && shortName.charAt(Constants.MAX_ORIGINAL_VISIBLE) == Constants.ABBREVIATION_SEPARATOR.charAt(0)) {  //$NON-NLS-1$
        	try {
        		return((TextAttribute)NodeFactory.getMonitoringNode(listNode,shortName)).getText();
        	} catch (Throwable tr) {
 				//nothing to do
        	}
        }
        return shortName;
	}

    /**
     * Add an abbreviation to the list. 
     * Returns the abbreviated name or null if it couldn't be built.
     * 
     * @param longName the long input name.
     * @return the shortened name or null.
     */
    public String addAbbreviation(String longName) {
        String shortName = null;
        try {
            MessageDigest md;
            md = MessageDigest.getInstance(HASH_FUNCTION);
            // getBytes uses the platform default charset, so the hash of a non-ASCII name depends
            // on that charset.
            md.update(longName.getBytes());
            // Throws for names shorter than MAX_ORIGINAL_VISIBLE, which yields null. The result is
            // that prefix, '$' and 22 hash characters, so it is MAX_ORIGINAL_VISIBLE + 23 long.
            shortName = new StringBuffer().append(longName.substring(0, Constants.MAX_ORIGINAL_VISIBLE))
        	   .append(Constants.ABBREVIATION_SEPARATOR).append(getBase64Format(md.digest())).toString();  //$NON-NLS-1$
            // The name is cached before it is persisted. If createListEntry throws, the error is
            // logged but the short name is still returned.
            abbreviations.put(longName, shortName);
            if (listNode != null) {
            	createListEntry(shortName, longName);
            }
        } catch (Throwable e) {
            loc.errorT(new StringBuffer().append("Couldn't add abbreviation (").append(e).append(").").toString()); //$NON-NLS-1$ //$NON-NLS-2$
        }
        return shortName;
    }

	/*
     * Remove all the nodes from the list where there is no longer an active context
     * node and thus also no more reference to it.
     */
	public void reorganizeList() {
		try {
			RootNode selfMoni = NodeFactory.getSelfMonitoringNode();
	        HashSet activeAbbreviations = new HashSet();
	        HashSet abbreviationsList = new HashSet();
	        abbreviationsList = JMonAPI._readAbbreviations(
	        		listNode.getTID(), abbreviationsList);
	        Vector contexts = NodeFactory.getRootNodes();
	        Iterator iter = contexts.iterator();
	        while (iter.hasNext()) {
	        	try {
		            RootNode context = (RootNode)iter.next();
		            // The list node lives under the self-monitoring context. Scanning that context
		            // would count every list entry as a reference, so it is skipped.
		            if (!context.equals(selfMoni)) {
		            	activeAbbreviations = JMonAPI._readAbbreviations(context.getTID(),activeAbbreviations);
		            }
	        	} catch (Throwable tr) {
	        		loc.warningT(new StringBuffer().append("Couldn't read abbreviations (").append(tr)  //$NON-NLS-1$
	       				        .append(").").toString()); //$NON-NLS-1$
	        		// the context's names are unknown, so no entry can be told to be an orphan
	        		return;
	        	}
	        }
	        // Whatever remains in abbreviationsList is not referenced by any context.
	        iter = activeAbbreviations.iterator();
	        while (iter.hasNext()) {
	        	String name = (String)iter.next();
	        	if (abbreviationsList.contains(name)) {
	        		abbreviationsList.remove(name);
	        	}
	        }
	        iter = abbreviationsList.iterator();
	        while (iter.hasNext()) {
	        	// Each deletion has its own try, so one failure does not stop the rest.
	        	try {
	            	String orphanName = (String)iter.next();
	            	MonitoringNode orphan = NodeFactory.getMonitoringNode(listNode,orphanName);
	            	NodeFactory.deleteNode(orphan);
	        	} catch (Throwable tr) {
	        		loc.warningT(new StringBuffer().append("Couldn't delete abbreviation (").append(tr)  //$NON-NLS-1$
	       				        .append(").").toString()); //$NON-NLS-1$
	        	}
	        }
		} catch (Throwable e) {
			loc.warningT(new StringBuffer().append("Couldn't reorganize abbreviation list (").append(e)  //$NON-NLS-1$
			        .append(").").toString()); //$NON-NLS-1$
		}
	}
	
	/*
	 * Clean up abbreviations that were built with the old separator character.
	 * All nodes with such a bad name under the context objects are deleted.
	 */
	private void cleanUp4SeparatorSwitch() {
		try {
			HashSet badAbbreviations = new HashSet();
			badAbbreviations = 
				JMonAPI._readBadAbbreviations(listNode.getTID(),badAbbreviations);
			Iterator iter = badAbbreviations.iterator();
			Vector contexts = NodeFactory.getRootNodes();
			while (iter.hasNext()) {
				String abbreviationName = (String)iter.next();
				if (abbreviationName.equals(AB_LIST_NODE_NAME)) {
					// the list node itself is skipped
					continue;
				}
				// left-pad with blanks to 40 characters
				while (abbreviationName.length()<Constants.NODE_NAME_LEN) {
					abbreviationName = " "+abbreviationName;   //$NON-NLS-1$
				}
				abbreviationName = abbreviationName.substring(Constants.NODE_NAME_LEN - Constants.BASE64_LEN,
						Constants.NODE_NAME_LEN);
				//delete all nodes which have a bad name
				Iterator contextsIter = contexts.iterator();
				while (contextsIter.hasNext()) {
					// Errors are caught per context, so the remaining contexts are still cleaned.
					try {
						RootNode context = (RootNode)contextsIter.next();
						Vector badNodes = 
							JMonAPI.cleanUpBadAbbreviations(context.getTID(),abbreviationName);
						Iterator tidIter = badNodes.iterator();
						while (tidIter.hasNext()) {
							try {
								TID tid = (TID)tidIter.next();
								JMonAPI.deleteMTE(tid);
							} catch (Throwable tr) {
			        			loc.warningT(new StringBuffer().append("Couldn't delete abbreviated node (").append(tr)  //$NON-NLS-1$
			       				        .append(").").toString()); //$NON-NLS-1$
							}
						}
					} catch (Throwable tr) {
			        	loc.warningT(new StringBuffer().append("Couldn't clean-up bad abbreviations (").append(tr)  //$NON-NLS-1$
			       				        .append(").").toString()); //$NON-NLS-1$
					}
				}
			}
		} catch (Throwable tr) {
			loc.warningT(new StringBuffer().append("Couldn't read bad abbreviations (").append(tr)  //$NON-NLS-1$
			        .append(").").toString()); //$NON-NLS-1$
		}
	}

	/*
     * Get the node that will be use to associate the abbreviations as child nodes.
     */
    private ObjectNode getListNode() {
        try {
            RootNode selfMoni = NodeFactory.getSelfMonitoringNode();
            listNode = NodeFactory.createObjectNode(selfMoni, AB_LIST_NODE_NAME, 
                    T100Message.getDefaultMessage(), new MonitoringNodeProperties("SelfM_CCMS_Abbreviations_List")); //$NON-NLS-1$
            return listNode;
        } catch (Throwable e) {
            loc.warningT(new StringBuffer().append("Couldn't get list of abbreviations (").append(e).append(").").toString()); //$NON-NLS-1$ //$NON-NLS-2$
            return null;
        }
    }
    
    /*
     * Create an entry for the association of the short name to the long name.
     */
    private void createListEntry(String shortName, String longName) {
        NodeFactory.createTextAttribute(listNode, shortName, T100Message.getDefaultMessage(), 
                longName, new MonitoringNodeProperties("SelfM_CCMS_Abbreviation")); //$NON-NLS-1$
    }

    /*
     * Convert the 16 byte hash value to a 22 character Base64 like string.
     */
    private String getBase64Format(byte[] hashValue) {
        // 16 bytes become 22 characters. The first five groups of three bytes (15 bytes) give 20
        // characters. The last byte gives 2 characters: its top 6 bits, then its low 2 bits padded
        // with zeros. Bytes 16 and 17 are never read, and no '=' padding is added.
        StringBuffer shortName = new StringBuffer(Constants.BASE64_LEN);

        for (int i=0; i<18; i+=3) {
            int combined = hashValue[i+0] & 0xff;

            combined <<= 8;
            if (i<15) {
                combined |= hashValue[i+1] & 0xff;
                combined <<= 8;
                combined |= hashValue[i+2] & 0xff;
            } else {
                // the last group holds a single byte
                combined <<= 8;
            }

            int c3 = combined & 0x3F;
            combined >>>= 6;
            int c2 = combined & 0x3F;
            combined >>>= 6;
            int c1 = combined & 0x3F;
            combined >>>= 6;
            int c0 = combined & 0x3F;

            shortName.append(BASE64MAP[c0]);
            shortName.append(BASE64MAP[c1]);
            if (i<15) {
                shortName.append(BASE64MAP[c2]);
                shortName.append(BASE64MAP[c3]);
            }
        }
        return shortName.toString();
    }
}
