/*
 * Snapshot of three ring buffers of sums and counts, for minutes, quarter hours and hours. Each
 * ring has a slot array pair and a current index. The constructor turns unit counts since the
 * epoch into Date objects and keeps the slot arrays as given. The getters then read backwards from
 * each index to turn sum/count pairs into averages, newest first. toDebug uses arrayToString to
 * log all state.
 */
package com.sap.mona.api;

import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.Date;

public class PerformanceHistory implements Serializable {

	// constants
	private static final long          MINUTE_IN_MS         =   1000*60;
	private static final long          QUARTER_IN_MS        =   1000*60*15;
	private static final long	       HOUR_IN_MS           =   1000*60*60;
	/**
	 * Ring sizes give the time each history covers: 30 minute slots make half an hour, 16 quarter
	 * slots make 16 × 15 = 240 minutes (four hours), and 24 hour slots make a day.
	 */
	private static final int           MIN_SLOTS            = 30;
	private static final int           QUA_SLOTS            = 16;
	private static final int           HOU_SLOTS            = 24;

	/**
	 * Times arrive as whole units since the epoch and are multiplied in long arithmetic into
	 * milliseconds. For example, minute 30,000,000 becomes 1,800,000,000,000 ms, beyond int range.
	 * The six int arrays are stored by reference, and the getters need each to hold at least its
	 * ring size of elements.
	 */
	PerformanceHistory(int       actualSum,
					   int       actualCnt,	  
					   int       actualMinute,
					   int       slotMinIdx,
					   int       slotMinMax,
					   int[]     slotMinSum,
					   int[]     slotMinCnt,
					   int       actualQuarter,
					   int       slotQuaIdx,
					   int       slotQuaMax,
					   int[]     slotQuaSum,
					   int[]     slotQuaCnt,
					   int       actualHour,
					   int       slotHouIdx,
					   int       slotHouMax,
					   int[]     slotHouSum,
					   int[]     slotHouCnt) {
		this.actualSum    = actualSum;    
		this.actualCnt    = actualCnt;    

		this.actualMinute = new Date((long)actualMinute * MINUTE_IN_MS);
		this.slotMinIdx   = slotMinIdx;
		this.slotMinMax   = slotMinMax;
		this.slotMinSum   = slotMinSum;
		this.slotMinCnt   = slotMinCnt;

		this.actualQuarter = new Date((long)actualQuarter * QUARTER_IN_MS);
		this.slotQuaIdx    = slotQuaIdx;  
		this.slotQuaMax    = slotQuaMax;  
		this.slotQuaSum    = slotQuaSum;  
		this.slotQuaCnt    = slotQuaCnt;  

		this.actualHour    = new Date((long)actualHour * HOUR_IN_MS);  
		this.slotHouIdx    = slotHouIdx;  
		this.slotHouMax    = slotHouMax;  
		this.slotHouSum    = slotHouSum;  
		this.slotHouCnt    = slotHouCnt;  
	}

	/**
	 * Steps one unit back from the stored current slot time. A current minute of 10:05 yields
	 * 10:04, and the quarter and hour getters do the same with their own units.
	 */
	public final Date getLatestMinuteOfHistory() {
        return new Date(actualMinute.getTime() - MINUTE_IN_MS);
	}
	public final Date getLatestQuarterOfHistory() {
        return new Date(actualQuarter.getTime() - QUARTER_IN_MS);
	}
	public final Date getLatestHourOfHistory() {
        return new Date(actualHour.getTime() - HOUR_IN_MS);
	}
	/**
	 * Element i reads slot (slotMinIdx - i + 30) % 30, so with slotMinIdx 2 the order is 2, 1, 0,
	 * 29, 28 and so on. Adding the ring size before the modulo keeps the index from going
	 * negative.
	 */
	public final double[] getMinuteHistory() {
        double[] result = new double[MIN_SLOTS];
        for (int i = 0; i < MIN_SLOTS; ++i) {
            int index     = (slotMinIdx - i + MIN_SLOTS) % MIN_SLOTS;
            // Double division does not throw on a zero count: a slot with count 0 gives NaN if its
            // sum is 0 and infinity otherwise.
            result[i] = (double)slotMinSum[index] / (double)slotMinCnt[index];
        }
        return result;
	}
	/**
	 * Same newest-first walk as getMinuteHistory, over 16 quarter slots starting at slotQuaIdx.
	 */
	public final double[] getQuarterHistory() {
        double[] result = new double[QUA_SLOTS];
        for (int i = 0; i < QUA_SLOTS; ++i) {
            int index     = (slotQuaIdx - i + QUA_SLOTS) % QUA_SLOTS;
            result[i] = (double)slotQuaSum[index] / (double)slotQuaCnt[index];
        }
        return result;
	}
	/**
	 * Same newest-first walk as getMinuteHistory, over 24 hour slots starting at slotHouIdx.
	 */
	public final double[] getHourHistory() {
        double[] result = new double[HOU_SLOTS];
        for (int i = 0; i < HOU_SLOTS; ++i) {
            int index     = (slotHouIdx - i + HOU_SLOTS) % HOU_SLOTS;
            result[i] = (double)slotHouSum[index] / (double)slotHouCnt[index];
        }
        return result;
	}

	int actualSum;
	int actualCnt;
	Date actualMinute;
	int slotMinIdx;
	/**
	 * The Max fields are only stored and logged here; no getter reads them.
	 */
	int slotMinMax;
	int[] slotMinSum;
	int[] slotMinCnt;
	Date actualQuarter;
	int     slotQuaIdx;  
	int     slotQuaMax;  
	int[]   slotQuaSum;  
	int[]   slotQuaCnt;  
	Date actualHour;  
	int     slotHouIdx;  
	int     slotHouMax;  
	int[]   slotHouSum;  
	int[]   slotHouCnt;  

	/**
	 * Writes one debug line per field through message-format placeholders, boxing ints into
	 * Integer objects. Arrays are flattened by arrayToString.
	 */
	void toDebug(Location loc) {
		loc.debugT("    ActualSum:     {0}",new Object[]{new Integer(actualSum)}) ;
		loc.debugT("    ActualCnt:     {0}",new Object[]{new Integer(actualCnt)}) ;

		loc.debugT("    ActualMinute:  {0}",new Object[]{actualMinute}) ;
		loc.debugT("    SlotMinIdx:    {0}",new Object[]{new Integer(slotMinIdx)}) ;
		loc.debugT("    SlotMinMax:    {0}",new Object[]{new Integer(slotMinMax)}) ;
		loc.debugT("    SlotMinSum:    {0}",new Object[]{arrayToString(slotMinSum)}) ;
		loc.debugT("    SlotMinCnt:    {0}",new Object[]{arrayToString(slotMinCnt)}) ;

		loc.debugT("    ActualQuarter: {0}",new Object[]{actualQuarter}) ;
		loc.debugT("    SlotQuaIdx:    {0}",new Object[]{new Integer(slotQuaIdx)}) ;
		loc.debugT("    SlotQuaMax:    {0}",new Object[]{new Integer(slotQuaMax)}) ;
		loc.debugT("    SlotQuaSum:    {0}",new Object[]{arrayToString(slotQuaSum)}) ;
		loc.debugT("    SlotQuaCnt:    {0}",new Object[]{arrayToString(slotQuaCnt)}) ;

		loc.debugT("    ActualHour:    {0}",new Object[]{actualHour}) ;
		loc.debugT("    SlotHouIdx:    {0}",new Object[]{new Integer(slotHouIdx)}) ;
		loc.debugT("    SlotHouMax:    {0}",new Object[]{new Integer(slotHouMax)}) ;
		loc.debugT("    SlotHouSum:    {0}",new Object[]{arrayToString(slotHouSum)}) ;
		loc.debugT("    SlotHouCnt:    {0}",new Object[]{arrayToString(slotHouCnt)}) ;
	}

	/**
	 * Appends ", " after every element but the last, which is appended after the loop, so {3, 0,
	 * 7} gives "3, 0, 7". The array needs at least one element, because arr[idx] is read even when
	 * the loop does not run.
	 */
	private final String arrayToString(int[] arr) {
		StringBuffer buf = new StringBuffer();
		int max, idx;
		for (max = (arr.length-1), idx = 0; idx < max; ++idx) {
			buf.append(arr[idx]).append(", ");
		}
		buf.append(arr[idx]);
		return buf.toString();
	}
}
