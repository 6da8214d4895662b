/*
 * Prints the monitoring tree of one agent segment, given as the optional single command-line
 * argument. The program connects to that segment, prints the system name, and walks every root
 * node. Through recursion it then descends into the object and summary nodes, treating attributes
 * as leaves. Each nesting level adds three spaces of indentation to the printed line.
 */
package com.sap.mona.api.demo;

import com.sap.mona.api.Constants;
import com.sap.mona.api.LogAttribute;
import com.sap.mona.api.MonitoringAgent;
import com.sap.mona.api.MonitoringNode;
import com.sap.mona.api.NodeFactory;
import com.sap.mona.api.ObjectNode;
import com.sap.mona.api.PerformanceAttribute;
import com.sap.mona.api.RootNode;
import com.sap.mona.api.StatusAttribute;
import com.sap.mona.api.SummaryNode;
import com.sap.mona.api.TextAttribute;

import java.util.Iterator;
import java.util.Vector;

/**
 * This is a SACC developer demo for browsing through the CCMS tree.
 */    
public class SharedMemoryViewer
{
    /**
     * Displays sub nodes of a given node.
     * @param node Monitoring node
     * @param tab Indentation prefix
     */
    static public void displaySubNodes(MonitoringNode node, String tab) 
    {
        // Each call catches its own exceptions. A failure in a subtree prints a stack trace and
        // returns normally, so the parent's loop goes on with the remaining siblings.
        try {
            // Get a list of all sub nodes of the desired node
            Vector vec = NodeFactory.getSubNodes(node, 1);
            Iterator subNodes = vec.iterator();

            // get the sub nodes
            while(subNodes.hasNext()) 
            {
                MonitoringNode subNode = (MonitoringNode)subNodes.next();
                // The first matching instanceof branch wins, so a node of more than one of these
                // types is printed by the earliest branch. Attribute types are tested before the
                // container types.
                if(subNode instanceof PerformanceAttribute) 
                {
                    System.out.println(tab + "PerformanceAttribute: " + subNode.getName() + ", " +
                                       subNode.getPropertiesName() + ", " + subNode.getDescription() + ", " + 
                                       ((PerformanceAttribute)subNode).getThresholds() + ", <" +
                                       ((PerformanceAttribute)subNode).getUnit() + ">");
                } 
                else if(subNode instanceof StatusAttribute) 
                {
                    System.out.println(tab + "StatusAttribute: " + subNode.getName() + ", " +
                                       subNode.getPropertiesName() + ", " + subNode.getDescription());
                } 
                else if(subNode instanceof LogAttribute) 
                {
                    System.out.println(tab + "LogAttribute: " + subNode.getName() + ", " +
                                       subNode.getPropertiesName() + ", " + subNode.getDescription());
                } 
                else if(subNode instanceof TextAttribute) 
                {
                    System.out.println(tab + "TextAttribute: " + subNode.getName() + ", " +
                                       subNode.getPropertiesName() + ", " + subNode.getDescription());
                } 
                else if(subNode instanceof ObjectNode) 
                {
                    System.out.println(tab + "Object: " + subNode.getName() + ", " +
                                       subNode.getPropertiesName() + ", " + subNode.getDescription());
                    // Only object and summary nodes recurse. Below a root printed at six spaces,
                    // its children print at nine, their children at twelve, and so on.
                    displaySubNodes(subNode, tab + "   ");
                } 
                else if(subNode instanceof SummaryNode) 
                {
                    System.out.println(tab + "Summary: " + subNode.getName() + ", " + 
                                       subNode.getPropertiesName() + ", " + subNode.getDescription());
                    displaySubNodes(subNode, tab + "   ");
                } 
                else 
                {
                    // The throw is caught by this same call's catch, which skips the rest of this
                    // node's sub nodes. Sibling subtrees higher up are unaffected.
                    throw new RuntimeException("Illegal node type.");
                }
            }
        } catch(Exception e) 
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Loops over all root nodes and displays them.
     */
    static public void loopRootNodes() 
    {
        try {
            // Get a Vector (of RootNodes) with a list of all root nodes 
            Vector roots = NodeFactory.getRootNodes();
            Iterator iter = roots.iterator();
            while(iter.hasNext()) {
                // get the result 
                RootNode node = (RootNode)iter.next();
                System.out.println("      Context: " + node.getName() + ", " + 
                                   node.getPropertiesName() + ", " + node.getDescription());
                // Sub nodes of each root start at nine spaces, three deeper than the "Context"
                // line.
                displaySubNodes(node, "         ");
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Scans the desired segment.
     * @param segment Segment to scan (0 to 99)
     */
    static public void scanSegments(int segment) {

        // check if segment is in a reasonable range
        if (segment < 0 || segment > Constants.AGENT_SEGMENT) 
        {
            // This is thrown before any connection and is not caught by the callers here, so an
            // out-of-range argument such as "-1" ends the program with this exception.
            throw new IllegalArgumentException();
        }
        
        System.out.println("Segment: " + segment);
        
        try {
            // Any exception from connecting, reading the system name or disconnecting is reported
            // as the segment not existing, along with the exception's message. Failures inside the
            // tree walk are caught there and do not reach this handler.
            MonitoringAgent.connect(segment);
            System.out.println("   System: " + MonitoringAgent.getSystemName());
            loopRootNodes();
            MonitoringAgent.disconnect();
        } catch(Exception e) 
        {
            System.out.println("   Not existing! (" + e.getMessage() + ")");
        }
    }
    
    /**
     * Displays the shared memory of SAP products.
     */
    static public void displayCcmsSharedMemory(String segString) 
    {
        // scan segments
        int segment = Constants.AGENT_SEGMENT;
        if (segString != null) 
        {
            try 
            {
                // An unparsable string such as "abc" is silently ignored, so the default segment
                // is kept. "12" selects segment 12.
                segment = Integer.parseInt(segString);
            } catch(Exception e) {}
        }
        scanSegments(segment);
    }

    /**
     * Main method for the JMon demo.
     */
    public static void main(String[] args) 
    {
        // With zero arguments or more than one, the default segment is scanned.
        if (args.length == 1) 
        {
            displayCcmsSharedMemory(args[0]);
        } 
        else 
        {
            displayCcmsSharedMemory(null);
        }
    }
}
