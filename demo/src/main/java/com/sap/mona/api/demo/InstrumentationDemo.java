package com.sap.mona.api.demo;

import com.sap.mona.api.AlertValue;
import com.sap.mona.api.AnalysisMethod;
import com.sap.mona.api.ExceedThresholds;
import com.sap.mona.api.FallbelowThresholds;
import com.sap.mona.api.LogCacheAttribute;
import com.sap.mona.api.LogProperties;
import com.sap.mona.api.MessageLine;
import com.sap.mona.api.MessageParameters;
import com.sap.mona.api.MethodSet;
import com.sap.mona.api.MonitoringAgent;
import com.sap.mona.api.MonitoringNodeProperties;
import com.sap.mona.api.NodeFactory;
import com.sap.mona.api.ObjectNode;
import com.sap.mona.api.PerfAvailAttribute;
import com.sap.mona.api.PerfQualityAttribute;
import com.sap.mona.api.PerfValueAttribute;
import com.sap.mona.api.PerformanceProperties;
import com.sap.mona.api.RootNode;
import com.sap.mona.api.SLGMessage;
import com.sap.mona.api.StatusLineAttribute;
import com.sap.mona.api.StatusProperties;
import com.sap.mona.api.SummaryNode;
import com.sap.mona.api.T100Message;
import com.sap.mona.api.Thresholds;

/**
 * Demonstration of the instrumentation API:
 * It shows the structural build-up and the reporting.
 * @see com.sap.mona.api.demo.ReadDemo Read demo
 */    
public class InstrumentationDemo {
    /**
     * Builds one fixed CCMS tree under a single root context and then reports one value into each
     * attribute. The finally block disconnects even when connect or any create call threw.
     */
    public static void main(String[] args) {
        try {
            // connect to CCMS agent with object name 'SAP J2EE Engine'.
            MonitoringAgent.connect("SAP J2EE Engine");        
        
            // -----------------------------------------------------------------
            // define some attribute thresholds

            // set limits for the 'Connection Count' performance value attribute
            // 500/400: red    (upper limit)
            // 450/350: yellow (upper limit)
            Thresholds conCountThresholds = new ExceedThresholds(400, 500, 350, 450);

            // set limits for the 'Buffer Cache' performance quality attribute
            Thresholds bufferThresholds = new FallbelowThresholds(90, 80);

            // -----------------------------------------------------------------
            // set the desired monitoring levels

            // the 'Root Monitoring'
            T100Message ra35 = new T100Message("RA", 35);

            // the 'Standard Monitoring'
            T100Message rt13 = new T100Message("RT", 13);

            // fixed availability thresholds for the 'Connection Availability' performance attribute
            // 80/90: red    (lower limit)
            // 85/95: yellow (lower limit)
            Thresholds availThresh = new FallbelowThresholds(90, 80, 95, 85);

            // -----------------------------------------------------------------
            // set some message parameters

            // message parameters for a status line attribute message (3 parameters)
            MessageParameters mSStateMsgParams = new MessageParameters("Mail", new Integer(3), "active");
            // create a message line from a normal message text
            MessageLine mSStateMsgLine        = new MessageLine("The &1 Service &2 is &3.", mSStateMsgParams);

            // message parameters for a log cache attribute message (3 parameters)
            MessageParameters conLogMsgParams = new MessageParameters("AB0", new Byte((byte) 0x66), new Byte((byte) -128));
            // create a message line from an SLG message
            MessageLine conLogMsgLine = new MessageLine(new SLGMessage("AB0"), "", conLogMsgParams);

            // -----------------------------------------------------------------
            // define method set for the 'Connection Count' view in the CCMS 
            // agent maintenance UI
            AnalysisMethod am = new AnalysisMethod("MyMethod");
            // The method set wraps this single analysis method. Only the 'Connection Count'
            // properties receive it, so no other node offers "MyMethod".
            MethodSet ms  = new MethodSet(am);              

            // -----------------------------------------------------------------
            // create ccms nodes
    
            // create the top level context we add our nodes to
            MonitoringNodeProperties rootProp = new MonitoringNodeProperties("InQMy J2EE");
            // Every node below hangs off this root, so it must exist first. Each create call needs
            // its parent's handle, so creation follows path order, parent before child. A throwing
            // create call skips the rest of the try block and keeps only the nodes made so far.
            RootNode root = NodeFactory.createRootNode("InQMy J2EE Application Server", "InQMy", ra35, rootProp);
            System.out.println("Root node 'InQMy J2EE Application Server' created."); 

            // create a summary node /<context>/Application Server
            MonitoringNodeProperties serverProp = new MonitoringNodeProperties("InQMy Server");
            // The first argument is the parent handle. Passing root places this node directly
            // under the context, as with 'Dispatcher' and 'Database' below.
            SummaryNode server = NodeFactory.createSummaryNode(root, "Application server", rt13, serverProp);
            System.out.println("Summary node 'Application server' created."); 

            // create an object node /<context>/Application Server/Mail Service
            MonitoringNodeProperties mailServiceProp = new MonitoringNodeProperties("InQMy MailService");
            // 'Mail Service' sits under the summary node 'Application server', not under the root.
            ObjectNode mailService = NodeFactory.createObjectNode(server, "Mail Service", rt13, mailServiceProp);
            System.out.println("Object node 'Mail Service' created."); 

            // create a status line attribute /<context>/Application Server/Mail Service/State
            StatusProperties mailServiceStateProp = new StatusProperties("InQMy MailService State");
            // The handle is kept because a value is reported into 'State' later. The text
            // attribute below is not kept, because its whole content is passed at creation.
            StatusLineAttribute mailServiceState = NodeFactory.createStatusLineAttribute(mailService, "State", rt13, mailServiceStateProp);
            System.out.println("Status line attribute 'State' created."); 
            
            // create a text attribute /<context>/Application Server/Mail Service/Info
            MonitoringNodeProperties mailServiceInfoProp = new MonitoringNodeProperties("InQMy MailService Info");
            // This attribute uses the root monitoring level ra35, while its siblings use rt13.
            NodeFactory.createTextAttribute(mailService, "Info", ra35, "This is just an info text.", mailServiceInfoProp);
            System.out.println("Text attribute 'Info' created."); 

            // create a summary node /<context>/Dispatcher
            MonitoringNodeProperties dispatcherProp = new MonitoringNodeProperties("InQMy Dispatcher");
            SummaryNode dispatcher = NodeFactory.createSummaryNode(root, "Dispatcher", rt13, dispatcherProp);
            System.out.println("Summary node 'Dispatcher' created."); 

            // create an object node /<context>/Dispatcher/Connection Manager
            MonitoringNodeProperties connectionManagerProp = new MonitoringNodeProperties("InQMy ConnectionManager");
            ObjectNode connectionManager = NodeFactory.createObjectNode(dispatcher, "Connection Manager", rt13, connectionManagerProp);
            System.out.println("Object node 'Connection Manager' created."); 

            // create percentage performance attribute
            PerformanceProperties connectionAvailProp = new PerformanceProperties("InQMy ConnectionManager Avail",
                                    availThresh, "%");
            // set relevant value type
            connectionAvailProp.setRelevantValueType(PerformanceProperties.ALERT_RELEVANT_QUARTER);       // set the quarter-hour value as relevant value

            // set the inactive time to 5 minutes in seconds
            connectionAvailProp.setInactiveTime(300);
            
            // enable heartbeat alert generation
            connectionAvailProp.setHeartbeatAlertGenerationEnabled(true); 

            // create percentage performance attribute
            // create the node /<context>/Dispatcher/Connection Manager/Connection Availability
            PerfAvailAttribute connectionAvail = NodeFactory.createPerfAvailAttribute(connectionManager, "Connection Availability", rt13, connectionAvailProp);

            // Relevant value type, inactive time and heartbeat were all set on the properties
            // before the create call above.
            System.out.println("Performance value attribute 'Connection Availability' created."); 

            // create normal performance attribute
            PerformanceProperties connectionCountProp = new PerformanceProperties("InQMy ConnectionManager Count", ms, conCountThresholds, "");
            // set the last value as relevant value       
            connectionCountProp.setRelevantValueType(PerformanceProperties.ALERT_RELEVANT_LAST);        

            // create normal performance attribute
            // create the node /<context>/Dispatcher/Connection Manager/Connection Count
            PerfValueAttribute connectionCount = NodeFactory.createPerfValueAttribute(connectionManager, "Connection Count", rt13, connectionCountProp);
            // Unlike the availability attribute, this one carries the method set ms, and its unit
            // is the empty string.
            System.out.println("Performance value attribute 'Connection Count' created."); 
            
            // create log cache attribute
            LogProperties connectionLogProp = new LogProperties("InQMy ConnectionManager Log", AlertValue.YELLOW);
            // set message severity
            connectionLogProp.setSeverity(113);

            // create the node /<context>/Dispatcher/Connection Manager/Connection Log
            LogCacheAttribute connectionLog = NodeFactory.createLogCacheAttribute(connectionManager, "Connection Log", rt13, connectionLogProp);
            // The alert value YELLOW and severity 113 belong to the properties. The reports below
            // pass their own alert values and numbers per line.
            System.out.println("Log cache attribute 'Connection log' created."); 

            // create a summary node /<context>/Database
            MonitoringNodeProperties databaseProp = new MonitoringNodeProperties("InQMy Database");
            SummaryNode database = NodeFactory.createSummaryNode(root, "Database", rt13, databaseProp);
            System.out.println("Summary node 'Database' created."); 
            
            // create a object node /<context>/Database/Buffer
            MonitoringNodeProperties bufferProp = new MonitoringNodeProperties("InQMy Database Buffer");        
            ObjectNode buffer = NodeFactory.createObjectNode(database, "Buffer", rt13, bufferProp);
            System.out.println("Object node 'Buffer' created."); 

            // create a PerfQualityAttribute /<context>/Database/Buffer/Buffer cache
            PerformanceProperties bufferCacheProp = new PerformanceProperties("InQMy Database BufferCache", bufferThresholds, "%");
            PerfQualityAttribute bufferCache = NodeFactory.createPerfQualityAttribute(buffer, "Buffer cache", rt13, bufferCacheProp);
            System.out.println("Performance quality attribute 'Buffer cache' created."); 

            // report some values
            mailServiceState.report(AlertValue.RED, mSStateMsgLine);
            // Reports come only after every node exists, so each report targets a handle from a
            // create call that succeeded.
            System.out.println("Value reported to 'State'."); 

            // 187 lies below every 'Connection Count' limit, the lowest being 350. By the limits
            // described above, the value reaches neither yellow nor red.
            connectionCount.report(187);
            System.out.println("Value reported to 'Connection Count'."); 
            
            // report value/base pair
            bufferCache.report(250.0, 300.0);
            // Taken as value over base, the pair above gives 250 / 300, about 83.3 %. That lies
            // below the first buffer limit 90 and above the second, 80.
            System.out.println("Value reported to 'Buffer cache'."); 
            
            // report some log messages
            connectionLog.report(AlertValue.RED   ,100, conLogMsgLine);
            // Both reports go to the same log attribute. The first passes a MessageLine built from
            // an SLG message, the second a plain string.
            connectionLog.report(AlertValue.YELLOW,199, "This is just another log line.");
            System.out.println("Two values reported to 'Connection log'."); 

            // report a value
            connectionAvail.report(true);
            // Availability is reported as a boolean, not as a percentage value.
            System.out.println("Value reported to 'Connection Availability'."); 

        } catch (Exception e) {
            // Any failure in setup or reporting is only printed. The remaining steps are skipped,
            // and the finally block still runs.
            e.printStackTrace();
        }
        // ----------------------------------------------------
        // disconnect from the agent
        finally {
             // Disconnect has its own try block, so a failure here is printed rather than thrown
             // out of main. It also runs when connect itself failed.
             try { MonitoringAgent.disconnect(); }
             catch (Exception e) { e.printStackTrace(); }
        }
    }
}
