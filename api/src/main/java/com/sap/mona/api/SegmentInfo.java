/*
 * Immutable package-private record of one segment's descriptive data. The constructor takes both
 * times as seconds since the epoch and stores them as Date objects. Getters expose most fields,
 * and toDebug writes every field to a log location.
 */
package com.sap.mona.api;

import com.sap.tc.logging.Location;

import java.util.Date;

final class SegmentInfo {
	private final String name;
	private final int    startupStatus;
	private final int    version;
	private final String owner;
	private final String longText;
	private final Date   startTime;
	private final int    segmentType;
	private final String ccmsALSYSID;
	private final int    creatorMiPID;
	private final int    newSapDefaultFlag;
	private final Date   sapDefaultTimeStamp;
    SegmentInfo(String name,
				int    startupStatus,
				int    version,
				String owner,
				String longText,
				long   startTime,
				int    segmentType,
				String ccmsALSYSID,
				int    creatorMiPID,
				int    newSapDefaultFlag,
				long   sapDefaultTimeStamp) {
        this.name                = name;
        this.startupStatus       = startupStatus;
        this.version             = version;
        this.owner               = owner;
        this.longText            = longText;
        // Seconds are multiplied by 1000 in long arithmetic, so 1,700,000,000 s becomes
        // 1,700,000,000,000 ms. A value of 0 gives a Date at the epoch, not null.
        this.startTime           = new Date(startTime * 1000);
        this.segmentType         = segmentType;
        this.ccmsALSYSID         = ccmsALSYSID;
        this.creatorMiPID        = creatorMiPID;
        this.newSapDefaultFlag   = newSapDefaultFlag;
        this.sapDefaultTimeStamp = new Date(sapDefaultTimeStamp * 1000);
    }
    public final String getName() {
        return name;
    }
    public final int getStartupStatus() {
        return startupStatus;
    }
    public final int getVersion() {
        return version;
    }
    public final String getOwner() {
        return owner;
    }
    public final String getLongText() {
        return longText;
    }
    /**
     * Returns the stored Date object itself, and java.util.Date is mutable, so a caller that
     * changes it also changes this record.
     */
    public final Date getStartTime() {
        return startTime;
    }
    public final Date getSAPDefaultTime() {
        return sapDefaultTimeStamp;
    }
    /**
     * The system name is the ccmsALSYSID value passed to the constructor.
     */
    public final String getSystemName() {
        return ccmsALSYSID;
    }
	/**
	 * Logs every field, including segmentType, creatorMiPID and newSapDefaultFlag, which have no
	 * getter and are visible only here.
	 */
	void toDebug(Location loc) {
		loc.debugT(  "SegmentInfo:");
		loc.debugT("   Name:                {0}",new Object[]{name}) ;
		loc.debugT("   StartupStatus:       {0}",new Object[]{new Integer(startupStatus)}) ;
		loc.debugT("   Version:             {0}",new Object[]{new Integer(version)}) ;
		loc.debugT("   Owner:               {0}",new Object[]{owner}) ;
		loc.debugT("   LongText:            {0}",new Object[]{longText}) ;
		loc.debugT("   StartTime:           {0}",new Object[]{startTime}) ;
		loc.debugT("   SegmentType:         {0}",new Object[]{new Integer(segmentType)}) ;
		loc.debugT("   CcmsALSYSID:         {0}",new Object[]{ccmsALSYSID}) ;
		loc.debugT("   CreatorMiPID:        {0}",new Object[]{new Integer(creatorMiPID)}) ;
		loc.debugT("   NewSapDefaultFlag:   {0}",new Object[]{new Integer(newSapDefaultFlag)}) ;
		loc.debugT("   SapDefaultTimeStamp: {0}",new Object[]{sapDefaultTimeStamp}) ;
	}
}
