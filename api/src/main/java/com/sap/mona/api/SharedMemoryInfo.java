/*
 * Immutable package-private holder of shared-memory details. It keeps flags for attaching,
 * creating and pooling, plus the key, pool, segment size and system number. All are fixed at
 * construction and read back through getters, and toDebug logs them.
 */
package com.sap.mona.api;

import com.sap.tc.logging.Location;

final class SharedMemoryInfo {
	private final boolean attachedShm;
	private final boolean createdShm;
	private final int     shmKey;
	private final boolean shmInPool;
	private final int     shmPool;
	private final int     segmSize;
	private final int     sapSystemNr;
    /**
     * Values are stored as given with no checks, so for example a pool number is kept even when
     * shmInPool is false.
     */
    SharedMemoryInfo(boolean attachedShm,
		boolean createdShm,
		int     shmKey,
		boolean shmInPool,
		int     shmPool,
		int     segmSize,
		int     sapSystemNr) {
        this.attachedShm = attachedShm;
        this.createdShm  = createdShm;
        this.shmKey      = shmKey;
        this.shmInPool   = shmInPool;
        this.shmPool     = shmPool;
        this.segmSize    = segmSize;
        this.sapSystemNr = sapSystemNr;
    }
    public final boolean isAttachedShm() {
        return attachedShm;
    }
    public final boolean isCreatedShm() {
        return createdShm;
    }
    public final int getShmKey() {
        return shmKey;
    }
    public final boolean isShmInPool() {
        return shmInPool;
    }
    public final int getShmPool() {
        return shmPool;
    }
    public final int getSegmSize() {
        return segmSize;
    }
    public final int getSapSystemNr() {
        return sapSystemNr;
    }
	/**
	 * Booleans and ints are boxed because debugT takes an Object array of arguments. The
	 * SegmentSize label prints the segmSize field.
	 */
	void toDebug(Location loc) {
		loc.debugT(  "SharedMemoryInfo:");
		loc.debugT("   AttachedShm: {0}",new Object[]{new Boolean(attachedShm)}) ;
		loc.debugT("   CreatedShm:  {0}",new Object[]{new Boolean(createdShm)}) ;
		loc.debugT("   ShmKey:      {0}",new Object[]{new Integer(shmKey)}) ;
		loc.debugT("   ShmInPool:   {0}",new Object[]{new Boolean(shmInPool)}) ;
		loc.debugT("   ShmPool:     {0}",new Object[]{new Integer(shmPool)}) ;
		loc.debugT("   SegmentSize: {0}",new Object[]{new Integer(segmSize)}) ;
		loc.debugT("   SapSystemNr: {0}",new Object[]{new Integer(sapSystemNr)}) ;
	}
}
