package com.sap.mona.api.demo;

import com.sap.mona.api.Alert;
import com.sap.mona.api.JMonException;
import com.sap.mona.api.LogCacheAttribute;
import com.sap.mona.api.LogMessage;
import com.sap.mona.api.MonitoringAgent;
import com.sap.mona.api.MonitoringNode;
import com.sap.mona.api.NodeFactory;
import com.sap.mona.api.PerfValueAttribute;
import com.sap.mona.api.PerformanceHistory;
import com.sap.mona.api.RootNode;
import com.sap.mona.api.StatusLineAttribute;
import com.sap.mona.api.SummaryNode;

import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

/**
 * Demonstration of the read API:
 * It shows how to browse through the CCMS tree and reading values.
 * @see com.sap.mona.api.demo.InstrumentationDemo Instrumentation demo
 */    
public class ReadDemo {
    
    /**
     * Connects to the default CCMS agent.
     */
    public static void connect() throws JMonException {
        // No object name is given here, unlike the instrumentation demo's connect("SAP J2EE
        // Engine").
        MonitoringAgent.connect();
    }

    /**
     * Disconnects from CCMS server.
     */
    public static void disconnect() {
        // Exceptions are printed and not rethrown, so this can run in main's finally block without
        // replacing an exception already thrown from readDemo.
        try { MonitoringAgent.disconnect(); }
        catch (Exception e) {
           e.printStackTrace();
        }
    }
    
    /**
     * Demonstrates operations for reading data.
     */
    public static void readDemo() throws JMonException {

        // --------------------------------------------------------------------
        // Support functions for getting monitoring nodes
        
        // Get the operating system summary node
        SummaryNode os = NodeFactory.getOperatingSystemNode();
        
        // Get the self monitoring node (represents the connected agent)
        RootNode self = NodeFactory.getSelfMonitoringNode();
 
        // Every lookup below is cast without a check. A node of another type fails at the cast
        // with ClassCastException, and a null lookup fails at the first method call with
        // NullPointerException. Either one leaves readDemo, so all later sections are skipped.
        System.out.println("The parent of the operating system node:");
        // The result can be null, so it is checked before getName is called.
        MonitoringNode parent = NodeFactory.getParentNode(os);
        if(parent == null) System.out.println("This node has no parent.");
        else System.out.println(parent.getName());
        System.out.println();

        // --------------------------------------------------------------------
        // Reading a performance attribute on the local host
        
        // 'Commit Charge' is a performance attribute (node type 4).
        // Fetch a handle to the 'Commit Charge' attribute:
        PerfValueAttribute pa1 = (PerfValueAttribute)
            NodeFactory.getMonitoringNode(os, "\\Commit_Charge\\CommitChargeFree");

        // get properties of the performance attribute
        System.out.println("Values of 'Commit Charge Free' (" + pa1.getUnit()  + "):");
        
        // display min, last and max values
        System.out.println("Min  value: " + pa1.getMinValue());
        System.out.println("Last value: " + pa1.getLastValue());
        System.out.println("Max  value: " + pa1.getMaxValue());
        
        // when was the maximum value seen
        System.out.println("Time when max value was seen: " + pa1.getTimeOfMaxValue());
        System.out.println();

        // --------------------------------------------------------------------
        // Reading a percentage performance attribute on the local host
        
        // 'CPU_Utilization' is a percentage performance attribute (node type 5).
        // Fetch a handle to the 'CPU_Utilization' attribute:
        PerfValueAttribute pa2 = (PerfValueAttribute)
            NodeFactory.getMonitoringNode(os, "\\CPU\\CPU_Utilization");

        // get properties of the percentage performance attribute
        System.out.println("Values of 'CPU Utilization' (" + pa2.getUnit() + "):");
        System.out.println("Min  value: " + pa2.getMinValue());
        System.out.println("Last value: " + pa2.getLastValue());
        System.out.println("Max  value: " + pa2.getMaxValue());

        // get history values
        PerformanceHistory hist = pa2.getHistoryValues();

        // get history
        Date date = hist.getLatestHourOfHistory();
        // The loop below reads indexes 0 to 23, so the array must hold at least 24 entries or it
        // throws ArrayIndexOutOfBoundsException.
        double[] houHist = hist.getHourHistory();
        
        System.out.println("Hour History: ");
        
        // show history values for the last 24 houres
        for (int i = 0; i < 24; i++) {
            // Index 0 belongs to the latest hour, and each further index is one hour earlier. i *
            // 3600 * 1000 is int arithmetic and stays within int: at most 23 * 3,600,000 =
            // 82,800,000. For example, i = 2 gives 7,200,000 ms, two hours before date.
            Date iDate = new Date(date.getTime() - i * 3600 * 1000);
            System.out.println(iDate + ": " + houHist[i]);
        }
        System.out.println();

        // --------------------------------------------------------------------
        // Getting the alerts of a performance attribute on the local host
        System.out.println("All alerts of 'CPU Utilization':");

        // get alerts
        Iterator alerts = pa2.getAlerts().iterator();
        
        // step through the sorted list and show each alert
        while(alerts.hasNext()) {
            // get next alert
            Alert alert = (Alert)alerts.next();

            // display alert information
            System.out.println(alert.getLastStatusChangedTime() + ": " + alert.getText());
        }
        System.out.println();

        // --------------------------------------------------------------------
        // Reading a performance attribute by its full path (node type 4).
        PerfValueAttribute pa3 = (PerfValueAttribute)
            NodeFactory.getMonitoringNode("\\###\\&U\\OperatingSystem\\Paging\\Page_In");
        
        System.out.println("Values of 'Page In' (" + pa3.getUnit()  + "):");
        
        // display min, last and max values
        System.out.println("Min  value: " + pa3.getMinValue());
        System.out.println("Last value: " + pa3.getLastValue());
        System.out.println("Max  value: " + pa3.getMaxValue());
        System.out.println();
        
        // --------------------------------------------------------------------
        // Reading a status line attribute by its full path (node type 8).
        StatusLineAttribute sla1 = (StatusLineAttribute)
            NodeFactory.getMonitoringNode("\\###\\&U\\OperatingSystem\\Network\\Hostname\\&U");

        System.out.println("Values of 'Hostname':");

        // display alert information of current message
        System.out.println("Current message:         " + sla1.getCurrentMessage()); 
        System.out.println("Current alert value:     " + sla1.getValueOfCurrentMessage());
        System.out.println("Time of current message: " + sla1.getTimeOfCurrentMessage());
        System.out.println();

        // --------------------------------------------------------------------
        // Reading the messages of a log cache attribute.
        LogCacheAttribute lca1 = (LogCacheAttribute)
           NodeFactory.getMonitoringNode("&U\\OperatingSystem\\Network\\Routing\\Configuration\\Routing Table");

        System.out.println("Values of 'Routing Table':");

        // display alert information of all messages
        LogMessage lMsg = lca1.getCurrentMessage();
        // With no current message, neither the details nor the full message list are printed.
        if(lMsg != null) {

            // get the message of the attribute
            System.out.println("Current message of the log attribute:");
            System.out.println("   Message line:         " + lMsg.getMessage());
            System.out.println("   Original alert value: " + lMsg.getOriginalValue());
            System.out.println("   Original severity:    " + lMsg.getOriginalSeverity());
            System.out.println("   Filtered alert value: " + lMsg.getFilteredValue());
            System.out.println("   Filtered severity:    " + lMsg.getFilteredSeverity());
            System.out.println("   Timestamp:            " + lMsg.getTime());

            // display all messages of the attribute
            System.out.println("All messages of the log attribute:");
            Iterator messages = lca1.getAllMessages().iterator();
            while (messages.hasNext()) {
                System.out.println(messages.next());
            }
        }
        System.out.println();

        // --------------------------------------------------------------------
        // Support functions for understanding the CCMS tree

        // Get a Vector (of MonitoringNodes) with the sub nodes of <self>
        Vector vec = NodeFactory.getSubNodes(self);
        Iterator subNodes = vec.iterator();

        // The count is printed from the Vector before iterating, so it matches the number of names
        // printed below.
        System.out.println("All " + vec.size() + " sub nodes of the self monitoring node:");
        while(subNodes.hasNext()) {
            System.out.println(((MonitoringNode)subNodes.next()).getName());
        }
        System.out.println();

        // Get a Vector (of RootNodes) with a list of all root nodes
        System.out.println("All root nodes of the local agent segment: ");
        Vector roots = NodeFactory.getRootNodes();
        Iterator iter = roots.iterator();
        while(iter.hasNext()) {
            System.out.println(((RootNode)iter.next()).getName());
        }
    }

    
    /**
     * Main method for the read API demo.
     */
    public static void main(String[] args) {
        try {
            // connect to CCMS server
            connect();
            
            // do the read demo
            readDemo();
        } catch (Exception e) {
            // The exception is only printed. disconnect in the finally block still runs, including
            // when connect failed.
            e.printStackTrace();
        } finally {
            // ----------------------------------------------------
            // disconnect MonitoringAgent:
            // This call should be executed before the exit of 
            // each Java program.
            disconnect();
        }
    }
}
