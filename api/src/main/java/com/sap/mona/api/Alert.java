package com.sap.mona.api;

import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.Date;

/**
 * An alert in CCMS, filled by the JMonAPI method _readAlert.
 * 
 */
public final class Alert implements Serializable {

   private static final Location loc = Location.getLocation(Alert.class);
   /**
    * Reported to CCMS as the changer whenever setStatus is called.
    */
   private static final String JAVA_DISPATCHER = "Java Dispatcher"; //$NON-NLS-1$

   /**
    * This is an alert that is free and can be overwritten.
    */
    static final short AS_FREE = 1;
    /**
     * The alert is in the state of being initialized.
     */
    static final short AS_PREINIT = 9;
    /**
     * The alert has been initialized partially.
     */
    static final short AS_INITIAL = 10;
    /**
     * The alert must be checked by a tool.
     */
    static final short AS_TOOL_REQUIRED = 30;
    /**
     * The alert is being checked by a tool.
     */
    static final short AS_TOOL_RUNNING = 31;
    /**
     * The alert has been checked by the tool unsuccessfully.
     */
    static final short AS_TOOL_FAILED = 38;
    /**
     * The alert has been checked by a tool and has been stopped.
     */
    static final short AS_TOOL_STOPPED = 39;
    /**
     * The alert is active.
     */
    static final short AS_ACTIVE = 40;
    /**
     * The alert has a workflow which has not yet been completed.
     */
    static final short AS_WORKFLOW_ACTIVE = 70;
    /**
     * A work item of the workflow chain is processed.
     */
    static final short AS_WORKITEM_IN_PROCESS = 75;
    /**
     * Highest active status.
     */
    static final short AS_MAX_ACTIVE = 99;
    /**
     * The alert is done.
     */
    static final short AS_DONE_SET = 100;
    /**
     * The done states follow AS_DONE_SET. statusToString matches them by their literal values 101
     * to 104, so both places must change together.
     */
    static final short AS_DONE_TO_DB = 101;
    static final short AS_DONE_DBWAIT = 102;
    static final short AS_DONE_DBCOMMITED = 103;
    static final short AS_DONE_ALL = 104;

   private final AID         aid;
   private AlertValue        value;
   private short             severity;
   private short             status;
   private String            monObject;
   private String            monAttribute;
   private String            reportedBy;
   private Date              lastStatusChangedTime;
   private String            lastStatusChangedUser;
   private MessageLine       text;
   private String            client;
   private String            sapUserId;


   /**
    * All fields are filled by the native read. Any failure surfaces as an unchecked
    * RuntimeException that carries only the message text.
    */
   Alert(final AID aid) {  
      
       this.aid = aid;
      try {
          JMonAPI._readAlert(this);     
      } catch (final Exception e) {
         throw new RuntimeException(e.toString());
      }
   }

   /**
    * Times are given in seconds and stored as millisecond Dates.
    */
   Alert(final AID aid, final short value, final short severity, final short status, 
         final String monObject, final String monAttribute, final String reportedBy, 
         final long lastStatusChangedTime, final String lastStatusChangedUser, 
         final MessageLine text, final String client, final String sapUserId) 
   {
       this.aid = aid;
       // Codes other than 1, 2 and 3 become WHITE.
       this.value = AlertValue.getValue(value);
       this.severity = severity;
       this.status = status;
       this.monObject = monObject;
       this.monAttribute = monAttribute;
       this.reportedBy = reportedBy;
       this.lastStatusChangedTime = new Date (lastStatusChangedTime * 1000);
       this.lastStatusChangedUser = lastStatusChangedUser;
       this.text = text;
       this.client = client;
       this.sapUserId = sapUserId;
   }


   /**
    * returns the AlertValue-instance of this alert.
    */
   public final AlertValue getValue() throws JMonException {
      return value;
   }

   /**
    * returns the severity of this alert.
    */
   public final short getSeverity() throws JMonException {    
      return severity;
   }

   /**
    * returns the SAP user id of this alert.
    */
   public final String getSapUserId() throws JMonException { 
      return sapUserId;
   }

   /**
    * returns the client of this alert.
    */
   public final String getClient() throws JMonException {        
      return client;
   }

   /**
    * returns the Text-instance of this alert.
    */
   public final MessageLine getText() throws JMonException { 
      return text;
   }

   /**
    * returns the object or utility that last changed the status of this alert.
    */
   public final String getLastStatusChangedUser() throws JMonException {    
      return lastStatusChangedUser;
   }

   /**
    * Time the alert status was last changed.
    */
   public final Date getLastStatusChangedTime() throws JMonException {    
      return lastStatusChangedTime;
   }

   /**
    * The internal CCMS system that originally generated the alert.
    */
   public final String getReportedBy() throws JMonException {    
      return reportedBy;
   }

   /**
    * The attribute of the Monitoring Object that triggered the alert.
    */
   public final String getMonitoringAttribute() throws JMonException {    
      return monAttribute;
   }

   /**
    * The Monitoring Object associated with this alert.
    */
   public final String getMonitoringObject() throws JMonException {     
      return monObject;
   }

   final AID getAID() {
      return aid;
   }

   final short getStatus() throws JMonException {    
      return status;
   }

   /**
    * The local status changes only after the remote change succeeds. On failure it keeps its old
    * value and a JMonException is thrown. A null time fails the same way. The time is passed as
    * milliseconds from getTime.
    */
   final void setStatus(final short newStatus, final Date time) throws JMonException {    
      try {
          JMonAPI.changeAlertStatus(aid, newStatus, JAVA_DISPATCHER, time.getTime()); 
          this.status = newStatus;
      } catch (final Exception e) {
          loc.errorT("setStatus: " + e.toString()); //$NON-NLS-1$
          throw JMonException.create(e.toString(), e);
      }
   }
   
   /**
    * Same mapping as the full constructor. extLineId is not stored.
    */
   void setAlertValues (final short value, final short severity, final short status, final String monObject,
             final String monAttribute, final String reportedBy, final long lastStatusChangedTime,
             final String lastStatusChangedUser, final MessageLine text, final String client, 
             final String sapUserId, final String extLineId) 
   {
      this.value = AlertValue.getValue(value);
      this.severity = severity;
      this.status = status;
      this.monObject = monObject;
      this.monAttribute = monAttribute;
      this.reportedBy = reportedBy;
      this.lastStatusChangedTime = new Date (lastStatusChangedTime * 1000);
      this.lastStatusChangedUser = lastStatusChangedUser;
      this.text = text;
      this.client = client;
      this.sapUserId = sapUserId;
   }  
   
   /**
    * Falls back to the AID when the text cannot be read, including when it is null.
    */
   public String toString() {
      try {
          return getText().toString();
      } catch (final Exception e) {
          return aid.toString();
      }
   }

   /**
    * Logs to the caller's Location rather than the class logger.
    */
   void toDebug(final Location loc) {
      loc.debugT("Alert:"); //$NON-NLS-1$
      loc.debugT("   AID:                   {0}", new Object[] {aid}); //$NON-NLS-1$
      loc.debugT("   Value:                 {0}", new Object[] {value}); //$NON-NLS-1$
      loc.debugT("   Severity:              {0}", new Object[] {new Short(severity)}); //$NON-NLS-1$
      loc.debugT("   Status:                {0}", new Object[] {statusToString()}); //$NON-NLS-1$
      loc.debugT("   MonitoringObject:      {0}", new Object[] {monObject}); //$NON-NLS-1$
      loc.debugT("   MonitoringAttribute:   {0}", new Object[] {monAttribute}); //$NON-NLS-1$
      loc.debugT("   ReportedBy:            {0}", new Object[] {reportedBy}); //$NON-NLS-1$
      loc.debugT("   LastStatusChangedTime: {0}", new Object[] {lastStatusChangedTime}); //$NON-NLS-1$
      loc.debugT("   LastStatusChangedUser: {0}", new Object[] {lastStatusChangedUser}); //$NON-NLS-1$
      loc.debugT("   Text:                  {0}", new Object[] {text}); //$NON-NLS-1$
      loc.debugT("   Client:                {0}", new Object[] {client}); //$NON-NLS-1$
      loc.debugT("   SapUserId:             {0}", new Object[] {sapUserId}); //$NON-NLS-1$
   }

   /*
    * Use internal standard SAP abbreviations.
    */
   private final String statusToString() {
       switch(status) {
           case AS_FREE:  
               return "FREE"; //$NON-NLS-1$
           case AS_PREINIT:
           return "PRE INITIAL"; //$NON-NLS-1$
            case AS_INITIAL:
                return "INITIAL";   //$NON-NLS-1$
            case AS_TOOL_REQUIRED:
                return "TOOL REQUIRED"; //$NON-NLS-1$
            case AS_TOOL_RUNNING:
                return "TOOL RUNNING"; //$NON-NLS-1$
            case AS_TOOL_FAILED:
                return "TOOL FAILED"; //$NON-NLS-1$
            case AS_TOOL_STOPPED:
                return "TOOL STOPPED"; //$NON-NLS-1$
            case AS_ACTIVE:
                return "ACTIVE"; //$NON-NLS-1$
            case AS_WORKFLOW_ACTIVE:
               return "WORKFLOW ACTIVE"; //$NON-NLS-1$
            case AS_WORKITEM_IN_PROCESS:
                return "WORKITEM IN PROCESS"; //$NON-NLS-1$
            case AS_MAX_ACTIVE:
                return "MAX ACTIVE"; //$NON-NLS-1$
            case AS_DONE_SET:
                return "DONE SET"; //$NON-NLS-1$
           case AS_DONE_TO_DB:
            return "DONE TO DB"; //$NON-NLS-1$
           case AS_DONE_DBWAIT:
            return "DONE DB WAIT"; //$NON-NLS-1$
           case AS_DONE_DBCOMMITED:
            return "DONE DB COMMITTED"; //$NON-NLS-1$
           case AS_DONE_ALL:
            return "DONE ALL"; //$NON-NLS-1$
           default:
            // Codes without a case print as UNKNOWN followed by the bracketed number.
            return "UNKNOWN".concat(Constants.bracket(status)); //$NON-NLS-1$
        }
    }
}
