/*
 * Builds an HTML fragment describing three operating-system performance attributes, read from the
 * default monitoring agent. getInfo connects, looks up each attribute by its path below the
 * operating system summary node, and appends its unit and its last, minimum and maximum values
 * with their times. For the third attribute it also appends a 24-hour history. It then
 * disconnects. Any failure replaces the whole text with the error's string form, so the caller
 * gets either the full fragment or a single error line.
 */
package com.sap.mona.api.demo;

import com.sap.mona.api.MonitoringAgent;
import com.sap.mona.api.NodeFactory;
import com.sap.mona.api.PerfValueAttribute;
import com.sap.mona.api.PerformanceHistory;
import com.sap.mona.api.SummaryNode;

import java.util.Date;

/**
 * This is a SACC developer demo for browsing through the CCMS tree.
 */    
public class ReadDemoBean 
{
    /**
     * @return HTML text that contains the desired values
     */
    public String getInfo() 
    {
        StringBuffer buf = new StringBuffer();
        
        // Connecting inside the try means a failed connection also ends up as the returned error
        // text rather than as a thrown exception.
        try 
        {
            // connect to the default agent
            MonitoringAgent.connect();
        
            // -----------------------------------------------------
            // getting connected
        
            // Get the operating system summary node
            SummaryNode os = NodeFactory.getOperatingSystemNode();

            // -----------------------------------------------------
            // reading first attribute 
            
            // Fetch a handle to the 'CPU_Utilization' attribute:
            PerfValueAttribute pa1 = (PerfValueAttribute)
                NodeFactory.getMonitoringNode(os, "\\CPU\\CPU_Utilization");
            
            // get properties of the performance attribute
            buf.append("<strong> CPU Utilization (<I>").append(pa1.getUnit()).append("</I>) </strong><BR>\n");
            buf.append("Last value: <I>").append(pa1.getLastValue()).append("</I> <BR><BR>\n");
            buf.append("Min  value: <I>").append(pa1.getMinValue()).append("</I> <BR>\n");
            buf.append("Time when min value was seen: <I>").append(pa1.getTimeOfMinValue()).append("</I> <BR><BR>\n");
            buf.append("Max  value: <I>").append(pa1.getMaxValue()).append("</I> <BR>\n");
            buf.append("Time when max value was seen: <I>").append(pa1.getTimeOfMaxValue()).append("</I> <BR><BR>\n");

            // -----------------------------------------------------
            // reading second attribute 
            
            // Fetch a handle to the 'Page In' attribute:
            pa1 = (PerfValueAttribute)
                NodeFactory.getMonitoringNode(os, "\\Paging\\Page_In");

            // get properties of the performance attribute
            buf.append("<BR><BR><strong> Page in (<I>").append(pa1.getUnit()).append("</I>) </strong><BR>\n");
            buf.append("Last value: <I>").append(pa1.getLastValue()).append("</I> <BR><BR>\n");
            buf.append("Min  value: <I>").append(pa1.getMinValue()).append("</I> <BR>\n");
            buf.append("Time when min value was seen: <I>").append(pa1.getTimeOfMinValue()).append("</I> <BR><BR>\n");
            buf.append("Max  value: <I>").append(pa1.getMaxValue()).append("</I> <BR>\n");
            buf.append("Time when max value was seen: <I>").append(pa1.getTimeOfMaxValue()).append("</I> <BR><BR>\n");

            // -----------------------------------------------------
            // reading third attribute with history
            pa1 = (PerfValueAttribute)
                NodeFactory.getMonitoringNode(os, "\\Commit_Charge\\CommitChargeFree");

            // The history is read before any of this attribute's text is appended, so a failure
            // here leaves no half-written section; the catch below discards the buffer anyway.
            PerformanceHistory hist = pa1.getHistoryValues();
            
            // get history
            double[] houHist = hist.getHourHistory();
            Date date = hist.getLatestHourOfHistory();
            
            // get properties of the performance attribute
            buf.append("<BR><BR><strong> Commit charge free (<I>").append(pa1.getUnit()).append("</I>) </strong><BR>\n");
            buf.append("Last value: <I>").append(pa1.getLastValue()).append("</I> <BR><BR>\n");
            buf.append("Min  value: <I>").append(pa1.getMinValue()).append("</I> <BR>\n");
            buf.append("Time when min value was seen: <I>").append(pa1.getTimeOfMinValue()).append("</I> <BR><BR>\n");
            buf.append("Max  value: <I>").append(pa1.getMaxValue()).append("</I> <BR>\n");
            buf.append("Time when max value was seen: <I>").append(pa1.getTimeOfMaxValue()).append("</I> <BR><BR>\n");

            buf.append("Hour History:  <BR>\n");
            for (int i = 0; i < 24; i++) {
                // Each row steps back i whole hours from the latest history hour. For example, i =
                // 2 gives 7,200,000 ms earlier. The int product peaks at 23 * 3,600,000 =
                // 82,800,000, which stays within int range. If the array holds fewer than 24
                // entries, the index error is caught below like any other failure.
                Date iDate = new Date(date.getTime() - i * 3600 * 1000);
                // The cast truncates toward zero, so 42.9 prints as 42. "&#09;" is the HTML
                // character reference for a tab, used to space the value away from the date.
                buf.append(iDate).append(": &#09; &#09;  <I>").append((int)houHist[i]).append("</I> <BR>\n");    
            }

            buf.append("<BR>");
        }
        catch (Throwable t) 
        {
            // Catching Throwable also covers a ClassCastException, raised when a path resolves to
            // a node that is not a performance value attribute. All HTML built so far is dropped
            // in favour of the error text.
            buf = new StringBuffer(t.toString());
        }
        
        // This runs after both the success and the error path, because the first catch handles
        // every Throwable. The agent is therefore always asked to disconnect.
        try 
        {
            // disconnect MonitoringAgent 
            MonitoringAgent.disconnect();
        } 
        catch(Throwable t) 
        {
            // A disconnect failure overwrites the buffer even after a successful read, so only the
            // disconnect error is returned.
            buf = new StringBuffer(t.toString());
        }
        return buf.toString();
    }
}
