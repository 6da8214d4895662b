package com.sap.mona.api;

import com.sap.tc.logging.Location;

import java.util.Iterator;
import java.util.Vector;

/**
 * The NodeFactory class contains static methods for creating and deleting monitoring nodes, or to get
 * references to existing nodes.
 *
 * @see RootNode
 * @see SummaryNode
 * @see ObjectNode
 * @see PerformanceAttribute
 * @see TextAttribute
 */
public class NodeFactory {

    /**
     * Selectors for JMonAPI.attachCommonMTE: this one is used by getSelfMonitoringNode, the next
     * by getOperatingSystemNode.
     */
    private final static byte ATTACH_MTE_SELF_MONITORING = 0;
    private final static byte ATTACH_MTE_OS = 1;
    /**
     * The Java literal "\\" is a single backslash character.
     */
    private final static String BACKSLASH = "\\"; //$NON-NLS-1$
    /**
     * Evaluates to \###\ with single backslashes. getMonitoringNode(String) puts it in front of
     * names that start with neither it nor \systemName\.
     */
    private final static String DEFAULT_PREFIX = BACKSLASH+"###"+BACKSLASH; //$NON-NLS-1$

    /**
     * The type of a root or summary node.
     */
    static final short TD_SUMMARY   = 50;
    /**
     * The type of a (sub-)object node.
     */
    static final short TD_MONIOBJECT = 70;
    /**
     * The type of a performance monitoring attribute.
     */
    static final short TD_PERF      = 100;
    /**
     * The type of a monitoring attribute providing messages.
     */
    static final short TD_MSG_CONT  = 101;
    /**
     * The type of a single-message status attribute.
     */
    static final short TD_SNGLMSG   = 102;
    /**
     * The type of a heartbeat attribute.
     */
    static final short TD_HEARTBEAT = 103;
    /**
     * The type of a text attribute containing a long value.
     */
    static final short TD_LONGTEXT  = 110;
    /**
     * The type of a text attribute containing a short value.
     */
    static final short TD_SHORTTEXT = 111;
    /**
     * The type of a virtual monitoring tree node.
     */
    static final short TD_VIRTUAL   = 199;

    private static final Location loc = Location.getLocation(NodeFactory.class);

    /**
     * Shared by every caller of this class. checkName fills it with short forms of names over 40
     * characters, and getNonAbbreviatedName reads them back.
     */
    private static AbbreviationsList abbreviationsList = new AbbreviationsList();

    /**
     * Only static methods exist here, so no instances are created.
     */
    private NodeFactory() {
    }

    /**
     * Returns the monitoring node that is addressed by the SAP_UI-qualified name.
     *
     * Here are some valid SAP_UI-qualified names:<br>
     *
     * \###\ - the top level node for all PSFnodes<br>
     * \systemName\ - the top level node for all CCMSnodes<br>
     * \a\b\c - defines a CCMSnode using the absolute path<br>
     * \##\a\b\c - defines a PSFnode using a relative path with 2 PSFnode hierarchies as parents<br>
     *
     * Names starting with neither prefix are prefixed with \###\.
     *
     * @param path The path / SAP_UI-qualified name of a node.
     * @return The node with the appropriate name.
     *
     * @exception NodeNotExistingException If the node with qualified name <I>path</I> could not be found.
     * @see MonitoringAgent#getSystemName()
     */
    public static final MonitoringNode getMonitoringNode(String path) throws JMonException {
        // The guard avoids building the argument array when info tracing is off.
        if (loc.beInfo()) {
          loc.infoT("GetMonitoringNode ({0})", new Object[] {path});
        }
        checkAccess(false);
        // Any exception while building the prefix is swallowed, including one from getSystemName
        // or from a null path. The path is then looked up as given.
        try {
            StringBuffer buf = new StringBuffer();
            buf.append(BACKSLASH).append(MonitoringAgent.getSystemName()).append(BACKSLASH);
            // Only these two prefixes are kept, and anything else is placed under the \###\ tree.
            // Example with system name ABC: "\ABC\x\y" is kept as is, while "x\y" becomes
            // "\###\x\y".
            if(!path.startsWith(DEFAULT_PREFIX) && !path.startsWith(buf.toString()))
                path = DEFAULT_PREFIX.concat(path);
        }
        catch (Exception ex) {
        }
        // Every lookup failure, whatever its type, is logged and rethrown as the JMonException
        // built by JMonException.create.
        try {
            TID tid = JMonAPI.getMTETIDByFullName(path);
            return getMonitoringNode(tid);
        }
        catch (Exception ex) {
            loc.warningT("getMonitoringNode: "+ex.toString());
            throw JMonException.create(ex.toString(), ex);
        }
    }

    /**
     * Returns the monitoring node that is addressed by the SAP_UI-qualified name.
     *
     * Here are some valid SAP_UI-qualified names:<br>
     *
     * \##\a\b\c<br>
     * a\b\c - defines a PSFnode using a relative path with <I>ancestor</I> as parent<br>
     *
     * @param ancestor An ancestor of the node that is searched for. May be null, then <I>relativeName</I>
     *                 is an absolute name.
     * @param relativeName The relative SAP_UI-qualified name of a node.
     * @return The node with the appropriate name.
     *
     * @exception NodeNotExistingException If <I>ancestor</I> does not exist.
     * @exception NodeNotExistingException If the child node with name <I>relativeName</I> could not be found.
     */
    public static final MonitoringNode getMonitoringNode(MonitoringNode ancestor, String relativeName) throws JMonException {
        // A null ancestor turns the call into an absolute lookup, including the \###\ prefixing
        // and that method's own trace and access check.
        if (ancestor == null) {
            return getMonitoringNode(relativeName);
        }

        if (loc.beInfo()) {
          loc.infoT("GetMonitoringNode ({0}, {1})", new Object[] {ancestor, relativeName});
        }
        checkAccess(false);
        try {
            // The relative name is resolved against the ancestor's TID and does not get the
            // prefixing applied to absolute names.
            TID tid = JMonAPI.getMTETIDByTIDAndRelativeName(ancestor.getTID(), relativeName);
            return getMonitoringNode(tid);
        }
        catch (Exception ex) {
            loc.warningT("getMonitoringNode: "+ex.toString());
            throw JMonException.create(ex.toString(), ex);
        }
    }

    /**
     * Returns the root node of the PSFnode tree addressing the hosting operation system.
     *
     * @return The root node of the PSFnode tree addressing the hosting operation system.
     * @exception NodeNotExistingException If the root node of the PSFnode tree addressing the
     *                                     hosting operation system could not be found.
     */
    public static final SummaryNode getOperatingSystemNode() throws JMonException {
        if (loc.beInfo()) {
          loc.infoT("GetOperatingSystemNode ()");
        }
        checkAccess(false);
        try {
            // The TID is wrapped as SummaryNode directly, without the type dispatch of
            // getMonitoringNode(TID).
            TID tid = JMonAPI.attachCommonMTE(ATTACH_MTE_OS);
            return new SummaryNode(tid);
        }
        catch (Exception ex) {
            loc.warningT("getOperatingSystemNode: "+ex.toString());
            throw JMonException.create(ex.toString(), ex);
        }
    }

    /**
     * Returns the root node of the self monitoring tree.
     *
     * @return The root node of the self monitoring tree.
     * @exception NodeNotExistingException If the root node of the self monitoring tree
     *                                     could not be found.
     */
    public static final RootNode getSelfMonitoringNode() throws JMonException {
        if (loc.beInfo()) {
          loc.infoT("GetSelfMonitoringNode ()");
        }
        checkAccess(false);
        try {
            // The TID is wrapped as RootNode directly, without the type dispatch of
            // getMonitoringNode(TID).
            TID tid = JMonAPI.attachCommonMTE(ATTACH_MTE_SELF_MONITORING);
            return new RootNode(tid);
        }
        catch (Exception ex) {
            loc.warningT("getSelfMonitoringNode: "+ex.toString());
            throw JMonException.create(ex.toString(), ex);
        }
    }

    /**
     * Reads the subtree with readTree and turns every returned TID after the first into a node.
     * depth goes to readTree unchanged. getSubNodes(startNode, depth) passes depth + 1 because the
     * leading startNode entry is dropped, and getSubNodes(startNode) passes 0 for the unlimited
     * case.
     */
    static final Vector getAllSubNodes(MonitoringNode startNode, int depth)
                                       throws JMonException
    {
        try {
            Iterator iter = JMonAPI.readTree(startNode.getTID(), depth).iterator();
            Vector nodes = new Vector();

            // This next() is not guarded by hasNext(). An empty result throws
            // NoSuchElementException, which the catch below turns into a JMonException.
            iter.next();  // skip startNode
            while (iter.hasNext()) {
                // One TID that getMonitoringNode cannot classify aborts the whole listing, and a
                // null TID adds a null element.
                nodes.add(getMonitoringNode((TID) iter.next()));
            }
            return nodes;
        }
        catch (Exception ex) {
            loc.warningT("getAllSubNodes: " + ex.toString());
            throw JMonException.create(ex.toString(), ex);
        }
    }

    /**
     * Returns a vector containing all subnodes of node <I>startNode</I> and its children unto
     * depth level <i>depth</i>.
     *
     * Here are some examples:<BR>
     *
     *                startNode       x
     *                   /  \          \      <br>
     *                 child1  child2   y      <br>
     * Level d - 1       /     /  \     /      <br>
     *    Level d     grand1  grand2 grand3    <br>
     *
     * @param startNode The node where to start.
     * @param depth The depth of subnodes to find, must be greater or equal to <I>1</I>.
     * @return A vector containing all subnodes of <I>startNode</i> up to a depth of <i>depth</i>.
     *
     * @exception NodeNotExistingException If <i>startNode</i> does not exist.
     * @exception IllegalArgumentException If the parameter <i>depth</i> is < 1.
     */
    public static final Vector getSubNodes(MonitoringNode startNode, int depth) throws JMonException {
        if (loc.beInfo()) {
          loc.infoT("GetSubNodes ({0}, {1})", new Object[] {startNode, new Integer(depth)});
        }
        checkAccess(false);
        // The range check runs after the access check, so a disconnected agent is reported before
        // a bad depth. IllegalArgumentException is thrown directly, not wrapped in JMonException.
        if (depth < 1) {
            loc.warningT("getSubNodes: invalid parameter 'depth' ("+depth+")");
            //Invalid parameter 'depth'.
            throw new IllegalArgumentException();
        }
        // Example: depth 1 asks readTree for 2 levels, startNode plus its children. The first
        // entry, startNode, is then skipped, so only the children remain.
        return getAllSubNodes(startNode, depth + 1);
    }

    /**
     * Returns a vector containing <U>all</U> subnodes of node <I>startNode</I>.
     *
     * @param startNode Root node of the subnode tree.
     * @return A vector containing <U>all</U> subnodes of node <I>startNode</i>.
     *
     * @exception NodeNotExistingException If <i>startNode</i> does not exist.
     */
    public static final Vector getSubNodes(MonitoringNode startNode) throws JMonException {
        if (loc.beInfo()) {
          loc.infoT("GetSubNodes ({0})", new Object[] {startNode});
        }
        checkAccess(false);
        return getAllSubNodes(startNode, 0);
    }

    /**
     * Returns the parent node of node <I>child</I>.
     *
     * @param child The node whose parent should be found.
     * @return The parent node.
     *
     * @exception NodeNotExistingException If <i>child</i> does not exist.
     */
    public static final MonitoringNode getParentNode(MonitoringNode child) throws JMonException {
        if (loc.beInfo()) {
          loc.infoT("GetParentNode ({0})", new Object[] {child});
        }
        checkAccess(false);
        try {
            // If readParent returns a null TID, the result is null rather than an exception.
            return NodeFactory.getMonitoringNode(JMonAPI.readParent(child.getTID()));
        }
        catch (Exception ex) {
            loc.warningT("getParentNode: "+ex.toString());
            throw JMonException.create(ex.toString(), ex);
        }
    }

    /**
     * Returns a vector containing the root nodes of <i>all</i>
     * monitoring trees, the application knows about.
     *
     * @return A vector containing the root nodes.
     */
    public static final Vector getRootNodes() throws JMonException {
        if (loc.beInfo()) {
          loc.infoT("GetRootNodes ()");
        }
        checkAccess(false);
        try {
            // Each context TID goes through getMonitoringNode(TID), so one unknown type fails the
            // whole call.
            Iterator iter = JMonAPI.readContexts().iterator();
            Vector nodes = new Vector();

            while (iter.hasNext()) {
                 nodes.add(getMonitoringNode((TID) iter.next()));
            }
            return nodes;
        }
        catch (Exception ex) {
            loc.warningT("getRootNodes: "+ex.toString());
            throw JMonException.create(ex.toString(), ex);
        }
    }

    /**
     * Returns the non-abbreviated name of the node identified by the given abbreviated name.
     *
     * @param abbreviatedName The abbreviated name.
     * @return The non-abbreviated name for this node.
     */
    public static final String getNonAbbreviatedName(String abbreviatedName) {
        // The shared list is read without an access check. checkName is the only place in this
        // class that adds to it, and only for names over 40 characters.
        return abbreviationsList.getLongName(abbreviatedName);
    }

    /* ###################################################################################### */
    /* #####                    create/delete methods                                   ##### */
    /* ###################################################################################### */

    /* get a node (without creating it) */
    /*package*/ static final MonitoringNode getMonitoringNode(TID tid) throws JMonException {
        MonitoringNode node;
        // A null TID yields a null node rather than an exception. The parent lookup, the subtree
        // listing and the root listing can therefore return null entries.
        if (tid.isNull()) {
            node = null;
        }
        else {
            // The type code sits in the type class of the TID and is matched against the TD_
            // constants. TD_HEARTBEAT and TD_VIRTUAL have no case here, so a TID of either type
            // falls to the default branch and throws instead of returning a node.
            switch (tid.getInternalValue(TID.TYPE_CLASS)) {
                case TD_SHORTTEXT:
                case TD_LONGTEXT:
                    node = new TextAttribute(tid);
                    break;

                case TD_SUMMARY:
                    /* unique number 1 marks a root node */
                    if (tid.getInternalValue(TID.UNIQUE_NUM) == 1) {
                        node = new RootNode(tid);
                    }
                    else {
                        node = new SummaryNode(tid);
                    }
                    break;

                case TD_MONIOBJECT:
                    node = new ObjectNode(tid);
                    break;

                case TD_PERF:
                    // The subtype costs an extra JMonAPI call and must match the byte the create
                    // methods pass to createTID; each maps back to the class its method returns.
                    // Changing a subtype on only one side makes nodes read back as another class,
                    // or throw. The heartbeat subtypes have no create method in this class and
                    // come back as plain PerformanceAttribute.
                    switch (JMonAPI.readMTESubtype(tid)) {
                        case MonitoringNode.STD_NO_SUBCLASS:
                            node = new PerfValueAttribute(tid);
                            break;

                        case MonitoringNode.STD_PERF_FREQ_1_MINUTE:
                            node = new PerfFreqAttribute(tid);
                            break;

                        case MonitoringNode.STD_PERF_COUNTER:
                        case MonitoringNode.STD_PERF_COUNTER_PER_SEC:
                            node = new PerfCounterAttribute(tid);
                            break;

                        case MonitoringNode.STD_PERF_QUALITY_COUNTER:
                            node = new PerfQualityAttribute(tid);
                            break;

                        case MonitoringNode.STD_PERF_AVAILABILITY:
                            node = new PerfAvailAttribute(tid);
                            break;

                        case MonitoringNode.STD_PERF_OCCUPANCY:
                            node = new PerfOccupAttribute(tid);
                            break;

                        case MonitoringNode.STD_PERF_OCCUPANCY_DIFF:
                            node = new PerfOccupDiffAttribute(tid);
                            break;

                        case MonitoringNode.STD_PERF_HEARTBEAT:
                        case MonitoringNode.STD_PERF_HEARTBEAT_AVAIL:
                            node = new PerformanceAttribute(tid);
                            break;

                        default:
                            // An unknown subtype aborts the lookup, so getAllSubNodes and
                            // getRootNodes fail as a whole instead of skipping the node.
                            throw new JMonException("Unknown subtype of performance attribute.");
                    }
                    break;

                case TD_SNGLMSG:
                    switch (JMonAPI.readMTESubtype(tid)) {
                        case MonitoringNode.STD_NO_SUBCLASS:
                        // These two are the subtypes written by createStatusLineAttribute and
                        // createStatusExpAttribute. The next two have no create method in this
                        // class.
                        case MonitoringNode.STD_SMES_GREEN_ONLY_EXPLICIT:
                            node = new StatusLineAttribute(tid);
                            break;

                        case MonitoringNode.STD_SMES_TRIGGER_STARTUP_TOOL:
                        case MonitoringNode.STD_SMES_HEARTBEAT:
                            node = new StatusAttribute(tid);
                            break;

                        default:
                            throw new JMonException("Unknown subtype of status attribute.");
                    }
                    break;

                case TD_MSG_CONT:
                    switch (JMonAPI.readMTESubtype(tid)) {
                        case MonitoringNode.STD_MSC_SYSLOG:
                        case MonitoringNode.STD_MSC_EXTERNAL:
                        case MonitoringNode.STD_MSC_SECAUDIT:
                            node = new LogAttribute(tid);
                            break;

                        case MonitoringNode.STD_MSC_LOGFILE:
                            node = new LogFileAttribute(tid);
                            break;

                        // The cache is the subtype createLogCacheAttribute writes. The others have
                        // no create method in this class.
                        case MonitoringNode.STD_MSC_CACHE:
                            node = new LogCacheAttribute(tid);
                            break;

                        default:
                            throw new JMonException("Unknown subtype of log attribute.");
                    }
                    break;

                default:
                    throw new JMonException("Unknown type of monitoring node.");
            }
        }
        return node;
    }

    /**
     * Creates a new root node.
     *
     * @param name The name of the node.
     * @param owner The owner of the node.
     * @param nodeProperties The properties which should be
     *                       applied to the new root node.
     *
     * @return The new root node.
     *
     * @exception NodeWriteDeniedException If monitoring write access is denied.
     * @exception NodeCreateFailedException If the node could not be created due to wrong properties.
     */
    public static final RootNode createRootNode(String name,
                                                String owner,
                                                MonitoringNodeProperties nodeProperties)
                                                throws JMonException
    {
        // The null description is replaced by the default message in checkDescription, and the
        // client name is empty.
        return createRootNode(name, owner, null, Constants.EMPTY_STRING, nodeProperties);
    }

    /**
     * Creates a new root node.
     *
     * @param name The name of the node.
     * @param owner The owner of the node.
     * @param description A description of the purpose of the node.
     * @param nodeProperties The properties which should be applied to the new root node.
     *
     * @return The new root node.
     *
     * @exception NodeWriteDeniedException If monitoring write access is denied.
     * @exception NodeCreateFailedException If the node could not be created due to wrong properties.
     */
    public static final RootNode createRootNode(String name,
                                                String owner,
                                                XMIMessage description,
                                                MonitoringNodeProperties nodeProperties)
                                                throws JMonException
    {
        // The client name is empty, and a null description is still replaced by the default
        // message.
        return createRootNode(name, owner, description, Constants.EMPTY_STRING, nodeProperties);
    }

    /**
     * Creates a new root node.
     *
     * @param name The name of the node.
     * @param owner The owner of the node.
     * @param description A description of the purpose of the node.
     * @param client The (technical) name of the client monitor
     *               (should be the package name of the client's main class)
     * @param nodeProperties The properties which should be applied to the new root node.
     *
     * @return The new root node.
     *
     * @exception NodeWriteDeniedException If monitoring write access is denied.
     * @exception NodeCreateFailedException If the node could not be created due to wrong properties.
     */
    public static final RootNode createRootNode(String name,
                                                String owner,
                                                XMIMessage description,
                                                String client,
                                                MonitoringNodeProperties nodeProperties)
                                                throws JMonException
    {
        if (loc.beInfo()) {
          loc.infoT("CreateRootNode ({0})", new Object[] {name});
        }
        // Checks run as access, properties, owner, description, name, and all rejections happen
        // before JMonAPI is called. Only the name check has a side effect: a registered
        // abbreviation remains even if the creation below fails.
        checkAccess(true);
        checkParameters(nodeProperties);
        // Unlike a long name, a long owner is cut to 40 characters instead of being abbreviated or
        // rejected.
        owner = checkOwner(owner);
        description = checkDescription(description);
        name = checkName(name);
        try {
            TID tid = JMonAPI._createAttachMC(
                        name,
                        owner, description.getMsgType(), description.getMsgID(),
                        client, nodeProperties.getName());
            // Unlike the other create methods, a root node accepts a null method set and then
            // presets no methods.
            if (nodeProperties.getMethods() != null) {
                setMethods(tid, nodeProperties.getName(), nodeProperties.getMethods());
            }
            return new RootNode(tid);
        }
        catch (Exception ex) {
            loc.warningT("createRootNode: "+ex.toString());
            throw JMonException.create(ex.toString(), ex);
        }
    }

    /**
     * Creates a new summary node.
     *
     * @param parent The parent (root node or existing summary node) of the new node.
     * @param name The name of the node.
     * @param description A description of the purpose of the node.
     * @param nodeProperties The properties which should be applied to the new summary node.
     *
     * @return The new summary node.
     *
     * @exception NodeNotExistingException If <i>parent</i> does not exist.
     * @exception NodeWriteDeniedException If monitoring write access is denied.
     * @exception NodeCreateFailedException If the node could not be created due to wrong properties.
     */
    public static final SummaryNode createSummaryNode(MonitoringNode parent,
                                                      String name,
                                                      XMIMessage description,
                                                      MonitoringNodeProperties nodeProperties)
                                                      throws JMonException
    {
        if (loc.beInfo()) {
          loc.infoT("CreateSummaryNode ({0})", new Object[] {name});
        }
        checkAccess(true);
        // A null parent is reported as NodeNotExistingException before the properties are checked.
        checkParameters(nodeProperties, parent);
        description = checkDescription(description);
        name = checkName(name);
        try {
            TID tid = JMonAPI.createAttachSum(parent.getTID(),
                name, description.getMsgType(), description.getMsgID(), nodeProperties.getName());
            // This runs after the node exists, and if it throws, the node created above is not
            // removed. methods must not be null here; otherwise the NullPointerException is
            // wrapped by the catch below.
            setMethods(tid, nodeProperties.getName(), nodeProperties.getMethods());
            return new SummaryNode(tid);
        }
        catch (Exception ex) {
            loc.warningT("createSummaryNode: "+ex.toString());
            throw JMonException.create(ex.toString(), ex);
        }
    }

    /**
     * Creates a new object node.
     *
     * @param parent The parent (root node or existing summary node) of the new node.
     * @param name The name of the node.
     * @param description A description of the purpose of the node.
     * @param nodeProperties The properties which should be applied to the new object node.
     *
     * @return The new object node.
     *
     * @exception NodeNotExistingException If <i>parent</i> does not exist.
     * @exception NodeWriteDeniedException If monitoring write access is denied.
     * @exception NodeCreateFailedException If the node could not be created due to wrong properties.
     */
    public static final ObjectNode createObjectNode(MonitoringNode parent,
                                                    String name,
                                                    XMIMessage description,
                                                    MonitoringNodeProperties nodeProperties)
                                                    throws JMonException
    {
        if (loc.beInfo()) {
          loc.infoT("CreateObjectNode ({0})", new Object[] {name});
        }
        checkAccess(true);
        checkParameters(nodeProperties, parent);
        name = checkName(name);
        description = checkDescription(description);
        try {
            TID tid = JMonAPI.createAttachMO(parent.getTID(),
                name, description.getMsgType(), description.getMsgID(), nodeProperties.getName());
            setMethods(tid, nodeProperties.getName(), nodeProperties.getMethods());
            return new ObjectNode(tid);
        }
        catch (Exception ex) {
            loc.warningT("createObjectNode: "+ex.toString());
            throw JMonException.create(ex.toString(), ex);
        }
    }

    /**
     * Creates a new text attribute.
     *
     * @param parent The parent (object node) of the new attribute.
     * @param name The name of the node.
     * @param content The content of the new node.
     * @param nodeProperties The properties which should be applied to the new attribute.
     *
     * @return The new text attribute.
     *
     * @exception NodeNotExistingException If <i>parent</i> does not exist.
     * @exception NodeWriteDeniedException If monitoring write access is denied.
     * @exception NodeCreateFailedException If the node could not be created due to wrong properties.
     */
    public static final TextAttribute createTextAttribute(MonitoringNode parent,
                                                          String name,
                                                          String content,
                                                          MonitoringNodeProperties nodeProperties)
                                                          throws JMonException
    {
        // The null description becomes the default message. Plain properties mean the node is not
        // customized as an attribute.
        return createTextAttribute(parent, name, null, content, nodeProperties);
    }

    /**
     * Creates a new text attribute with attribute node properties.
     *
     * @param parent The parent (object node) of the new attribute.
     * @param name The name of the node.
     * @param description A description of the purpose of the node.
     * @param content The content of the new node.
     * @param nodeProperties The properties which should be applied to the new attribute.
     *
     * @return The new text attribute.
     *
     * @exception NodeNotExistingException If <i>parent</i> does not exist.
     * @exception NodeWriteDeniedException If monitoring write access is denied.
     * @exception NodeCreateFailedException If the node could not be created due to wrong properties.
     */
    public static final TextAttribute createTextAttribute(MonitoringNode parent,
                                                          String name,
                                                          XMIMessage description,
                                                          String content,
                                                          AttributeNodeProperties nodeProperties)
                                                          throws JMonException
    {
        // The cast picks the MonitoringNodeProperties overload. Without it the call resolves to
        // this same method and recurses until the stack overflows. The instanceof test in the
        // target method then recovers the attribute-specific properties.
        return createTextAttribute(parent, name, description, content,
                                    (MonitoringNodeProperties) nodeProperties);
    }

    /**
     * Creates a new text attribute.
     *
     * @param parent The parent (object node) of the new attribute.
     * @param name The name of the node.
     * @param description A description of the purpose of the node.
     * @param content The content of the new node.
     * @param nodeProperties The properties which should be applied to the new attribute.
     *
     * @return The new text attribute.
     *
     * @exception NodeNotExistingException If <i>parent</i> does not exist.
     * @exception NodeWriteDeniedException If monitoring write access is denied.
     * @exception NodeCreateFailedException If the node could not be created due to wrong properties.
     */
    public static final TextAttribute createTextAttribute(MonitoringNode parent,
                                                          String name,
                                                          XMIMessage description,
                                                          String content,
                                                          MonitoringNodeProperties nodeProperties)
                                                          throws JMonException
    {
        if (loc.beInfo()) {
          loc.infoT("CreateTextAttribute ({0})", new Object[] {name});
        }
        checkAccess(true);
        checkParameters(nodeProperties, parent);
        name = checkName(name);
        description = checkDescription(description);
        try {
            TID tid = JMonAPI.assignMOTextAttribute(
                            parent.getTID(),
                            name,
                            description.getMsgType(), description.getMsgID(),
                            content,
                            nodeProperties.getName());

            setMethods(tid, nodeProperties.getName(), nodeProperties.getMethods());

            // Only callers of the AttributeNodeProperties overload reach this step, through its
            // cast; plain MonitoringNodeProperties skip customizing. It runs after setMethods, so
            // a failure here leaves the node created with its methods already preset.
            if (nodeProperties instanceof AttributeNodeProperties) {
                JMonAPI.customizeNode(tid, (AttributeNodeProperties) nodeProperties,
                                      description, MonitoringNode.TD_CS_PRESET);
            }
            return new TextAttribute(tid);
        }
        catch (Exception ex) {
            loc.warningT("createTextAttribute: "+ex.toString());
            throw JMonException.create(ex.toString(), ex);
        }
    }


    /**
     * Builds a performance attribute from perfProp, and the subtype byte decides which class
     * getMonitoringNode(TID) later returns for it. Thresholds, alert text and the method set are
     * dereferenced without checks, so none may be null. A NullPointerException reaches the
     * caller's catch and is rethrown as JMonException.
     */
    private static final TID createTID(byte subtype,
                                       MonitoringNode parent,
                                       String name,
                                       XMIMessage description,
                                       PerformanceProperties perfProp)
                                       throws JMonException
    {
        MethodSet methods = perfProp.getMethods();
        Thresholds thresholds = perfProp.getThresholds();
        XMIMessage alertText = perfProp.getAlertText();

        // The guard keeps these five traces and their argument arrays off the normal path.
        if (loc.beDebug()) {
          loc.debugT("  Parent:      {0}", new Object[] {parent});
          loc.debugT("  Description: {0}", new Object[] {description});
          loc.debugT("  Thresholds:  {0}", new Object[] {thresholds});
          loc.debugT("  AlertText:   {0}", new Object[] {alertText});
          loc.debugT("  Methods:     {0}", new Object[] {methods});
        }

        return JMonAPI.createAttachPerf(
                       parent.getTID(), /*TID parentTID*/
                       name, /*String name*/
                       perfProp.getName(), /*String performanceIncidentName */
                       perfProp.getSeverity(), /*int severity*/
                       perfProp.getKeepAlertsType(), /*int keepAlertsType*/
                       perfProp.getKeepAlertsMax(), /*int keepAlertsMax*/
                       perfProp.getDataCollectionInterval(), /*int dcInterval*/
                       perfProp.getJniInactiveTime(), /*JniInactiveTime */
                       perfProp.getWarmUpTime(), /*TimeUnitType warmupTime */
                       description.getMsgType(), /*String descrMsgClass*/
                       description.getMsgID(), /*String descrMsgNumber*/
                       perfProp.getSpecificName(), /*String specificId_AlertClass*/
                       subtype,
                       perfProp.getRelevantValueType(), /*int relevantValueType*/
                       thresholds.getDirection(), /*int direction*/
                       thresholds.getThresholdFromGreenToYellow(), /*int thresholdFromGreenToYellow */
                       thresholds.getThresholdFromYellowToRed(), /*int thresholdFromYellowToRed */
                       thresholds.getThresholdFromYellowToGreen(), /*int thresholdFromYellowToGreen */
                       thresholds.getThresholdFromRedToYellow(), /*int thresholdFromRedToYellow */
                       perfProp.getUnit(), /*UnitType unitType*/
                       perfProp.getDecimals(), /*byte decCntVal*/
                       alertText.getMsgType(), /*String alertMsgClass*/
                       alertText.getMsgID(),   /*String alertMsgNumber*/
                       methods.getDataCollectionName(),
                       methods.getDataCollectionDispatcher(),
                       methods.getAutoReactionName(),
                       methods.getAutoReactionDispatcher(),
                       methods.getAnalysisName());
    }


    /**
     * Creates a new performance value attribute.
     *
     * @param parent The parent (object node) of the new attribute.
     * @param name The name of the node.
     * @param description A description of the purpose of the node.
     * @param properties The properties which should be applied to the new attribute.
     *
     * @return The new performance value attribute.
     *
     * @exception NodeNotExistingException If <i>parent</i> does not exist.
     * @exception NodeWriteDeniedException If monitoring write access is denied.
     * @exception NodeCreateFailedException If the node could not be created due to wrong properties.
     */
    public static final PerfValueAttribute createPerfValueAttribute(MonitoringNode parent,
                                                                    String name,
                                                                    XMIMessage description,
                                                                    PerformanceProperties properties)
                                                                    throws JMonException
    {
        if (loc.beInfo()) {
          loc.infoT("CreatePerfValueAttribute ({0})", new Object[] {name});
        }
        checkAccess(true);
        checkParameters(properties, parent);
        name = checkName(name);
        description = checkDescription(description);
        try {
            TID tid = createTID(MonitoringNode.STD_NO_SUBCLASS, parent, name, description, properties);
            return new PerfValueAttribute(tid);
        }
        catch (Exception ex) {
            loc.warningT("createPerfValueAttribute: "+ex.toString());
            throw JMonException.create(ex.toString(), ex);
        }
    }

    /**
     * Creates a new performance freqency attribute.
     *
     * @param parent The parent (object node) of the new attribute.
     * @param name The name of the node.
     * @param description A description of the purpose of the node.
     * @param properties The properties which should be applied to the new attribute.
     *
     * @return The new performance freqency attribute.
     *
     * @exception NodeNotExistingException If <i>parent</i> does not exist.
     * @exception NodeWriteDeniedException If monitoring write access is denied.
     * @exception NodeCreateFailedException If the node could not be created due to wrong properties.
     */
    public static final PerfFreqAttribute createPerfFreqAttribute(MonitoringNode parent,
                                                                  String name,
                                                                  XMIMessage description,
                                                                  PerformanceProperties properties)
                                                                  throws JMonException
    {
        if (loc.beInfo()) {
          loc.infoT("CreatePerfFreqAttribute ({0})", new Object[] {name});
        }
        checkAccess(true);
        checkParameters(properties, parent);
        name = checkName(name);
        description = checkDescription(description);
        try {
            TID tid = createTID(MonitoringNode.STD_PERF_FREQ_1_MINUTE, parent, name, description, properties);
            return new PerfFreqAttribute(tid);
        }
        catch (Exception ex) {
            loc.warningT("createPerfFreqAttribute: "+ex.toString());
            throw JMonException.create(ex.toString(), ex);
        }
    }

    /**
     * Creates a new performance counter attribute.
     *
     * @param parent The parent (object node) of the new attribute.
     * @param name The name of the node.
     * @param description A description of the purpose of the node.
     * @param properties The properties which should be applied to the new attribute.
     *
     * @return The new performance counter attribute.
     *
     * @exception NodeNotExistingException If <i>parent</i> does not exist.
     * @exception NodeWriteDeniedException If monitoring write access is denied.
     * @exception NodeCreateFailedException If the node could not be created due to wrong properties.
     */
    public static final PerfCounterAttribute createPerfCounterAttribute(MonitoringNode parent,
                                                                        String name,
                                                                        XMIMessage description,
                                                                        PerformanceProperties properties)
                                                                        throws JMonException
    {
        if (loc.beInfo()) {
          loc.infoT("CreatePerfCounterAttribute ({0})", new Object[] {name});
        }
        checkAccess(true);
        checkParameters(properties, parent);
        name = checkName(name);
        description = checkDescription(description);
        try {
            TID tid = createTID(MonitoringNode.STD_PERF_COUNTER, parent, name, description, properties);
            return new PerfCounterAttribute(tid);
        }
        catch (Exception ex) {
            loc.warningT("createPerfCounterAttribute: "+ex.toString());
            throw JMonException.create(ex.toString(), ex);
        }
    }

    /**
     * Creates a new performance counter (second unit) attribute.
     *
     * @param parent The parent (object node) of the new attribute.
     * @param name The name of the node.
     * @param description A description of the purpose of the node.
     * @param properties The properties which should be applied to the new attribute.
     *
     * @return The new performance counter (second unit) attribute.
     *
     * @exception NodeNotExistingException If <i>parent</i> does not exist.
     * @exception NodeWriteDeniedException If monitoring write access is denied.
     * @exception NodeCreateFailedException If the node could not be created due to wrong properties.
     */
    public static final PerfCounterAttribute createPerfCounterSecAttribute(MonitoringNode parent,
                                                                           String name,
                                                                           XMIMessage description,
                                                                           PerformanceProperties properties)
                                                                           throws JMonException
    {
        if (loc.beInfo()) {
          loc.infoT("CreatePerfCounterSecAttribute ({0})", new Object[] {name});
        }
        checkAccess(true);
        checkParameters(properties, parent);
        name = checkName(name);
        description = checkDescription(description);
        try {
            // This subtype differs from the one used by createPerfCounterAttribute, but both read
            // back as PerfCounterAttribute, which is also the type returned here.
            TID tid = createTID(MonitoringNode.STD_PERF_COUNTER_PER_SEC, parent, name, description, properties);
            return new PerfCounterAttribute(tid);
        }
        catch (Exception ex) {
            loc.warningT("createPerfCounterSecAttribute: "+ex.toString());
            throw JMonException.create(ex.toString(), ex);
        }
    }

    /**
     * Creates a new performance quality attribute.
     *
     * @param parent The parent (object node) of the new attribute.
     * @param name The name of the node.
     * @param description A description of the purpose of the node.
     * @param properties The properties which should be applied to the new attribute.
     *
     * @return The new performance quality attribute.
     *
     * @exception NodeNotExistingException If <i>parent</i> does not exist.
     * @exception NodeWriteDeniedException If monitoring write access is denied.
     * @exception NodeCreateFailedException If the node could not be created due to wrong properties.
     */
    public static final PerfQualityAttribute createPerfQualityAttribute(MonitoringNode parent,
                                                                        String name,
                                                                        XMIMessage description,
                                                                        PerformanceProperties properties)
                                                                        throws JMonException
    {
        if (loc.beInfo()) {
          loc.infoT("CreatePerfQualityAttribute ({0})", new Object[] {name});
        }
        checkAccess(true);
        checkParameters(properties, parent);
        name = checkName(name);
        description = checkDescription(description);
        try {
            TID tid = createTID(MonitoringNode.STD_PERF_QUALITY_COUNTER, parent, name, description, properties);
            return new PerfQualityAttribute(tid);
        }
        catch (Exception ex) {
            loc.warningT("createPerfQualityAttribute: "+ex.toString());
            throw JMonException.create(ex.toString(), ex);
        }
    }

    /**
     * Creates a new performance availability attribute.
     *
     * @param parent The parent (object node) of the new attribute.
     * @param name The name of the node.
     * @param description A description of the purpose of the node.
     * @param properties The properties which should be applied to the new attribute.
     *
     * @return The new performance availability attribute.
     *
     * @exception NodeNotExistingException If <i>parent</i> does not exist.
     * @exception NodeWriteDeniedException If monitoring write access is denied.
     * @exception NodeCreateFailedException If the node could not be created due to wrong properties.
     */
    public static final PerfAvailAttribute createPerfAvailAttribute(MonitoringNode parent,
                                                                    String name,
                                                                    XMIMessage description,
                                                                    PerformanceProperties properties)
                                                                    throws JMonException
    {
        if (loc.beInfo()) {
          loc.infoT("CreatePerfAvailAttribute ({0})", new Object[] {name});
        }
        checkAccess(true);
        checkParameters(properties, parent);
        name = checkName(name);
        description = checkDescription(description);
        try {
            TID tid = createTID(MonitoringNode.STD_PERF_AVAILABILITY, parent, name, description, properties);
            return new PerfAvailAttribute(tid);
        }
        catch (Exception ex) {
            loc.warningT("createPerfAvailAttribute: "+ex.toString());
            throw JMonException.create(ex.toString(), ex);
        }
    }

    /**
     * Creates a new performance occupation attribute.
     *
     * @param parent The parent (object node) of the new attribute.
     * @param name The name of the node.
     * @param description A description of the purpose of the node.
     * @param properties The properties which should be applied to the new attribute.
     *
     * @return The new performance occupation attribute.
     *
     * @exception NodeNotExistingException If <i>parent</i> does not exist.
     * @exception NodeWriteDeniedException If monitoring write access is denied.
     * @exception NodeCreateFailedException If the node could not be created due to wrong properties.
     */
    public static final PerfOccupAttribute createPerfOccupAttribute(MonitoringNode parent,
                                                                    String name,
                                                                    XMIMessage description,
                                                                    PerformanceProperties properties)
                                                                    throws JMonException
    {
        if (loc.beInfo()) {
          loc.infoT("CreatePerfOccupAttribute ({0})", new Object[] {name});
        }
        checkAccess(true);
        checkParameters(properties, parent);
        name = checkName(name);
        description = checkDescription(description);
        try {
            TID tid = createTID(MonitoringNode.STD_PERF_OCCUPANCY, parent, name, description, properties);
            return new PerfOccupAttribute(tid);
        }
        catch (Exception ex) {
            loc.warningT("createPerfOccupAttribute: "+ex.toString());
            throw JMonException.create(ex.toString(), ex);
        }
    }

    /**
     * Creates a new performance occupation attribute (difference based).
     *
     * @param parent The parent (object node) of the new attribute.
     * @param name The name of the node.
     * @param description A description of the purpose of the node.
     * @param properties The properties which should be applied to the new attribute.
     *
     * @return The new performance occupation (difference based) attribute.
     *
     * @exception NodeNotExistingException If <i>parent</i> does not exist.
     * @exception NodeWriteDeniedException If monitoring write access is denied.
     * @exception NodeCreateFailedException If the node could not be created due to wrong properties.
     */
    public static final PerfOccupDiffAttribute createPerfOccupDiffAttribute(MonitoringNode parent,
                                                                            String name,
                                                                            XMIMessage description,
                                                                            PerformanceProperties properties)
                                                                            throws JMonException
    {
        if (loc.beInfo()) {
          loc.infoT("CreatePerfOccupDiffAttribute ({0})", new Object[] {name});
        }
        checkAccess(true);
        checkParameters(properties, parent);
        name = checkName(name);
        description = checkDescription(description);
        try {
            TID tid = createTID(MonitoringNode.STD_PERF_OCCUPANCY_DIFF, parent, name, description, properties);
            return new PerfOccupDiffAttribute(tid);
        }
        catch (Exception ex) {
            loc.warningT("createPerfOccupDiffAttribute: "+ex.toString());
            throw JMonException.create(ex.toString(), ex);
        }
    }


    /**
     * The subtype goes in as the message class type: STD_NO_SUBCLASS from
     * createStatusLineAttribute, STD_SMES_GREEN_ONLY_EXPLICIT from createStatusExpAttribute.
     * Besides statProp, only the method set is dereferenced, so it must
     * not be null.
     */
    private static final TID createTID(byte subtype,
                                       MonitoringNode parent,
                                       String name,
                                       XMIMessage description,
                                       StatusProperties statProp)
                                        throws JMonException
    {
        MethodSet methods = statProp.getMethods();

        if (loc.beDebug()) {
          loc.debugT("  Parent:      {0}", new Object[] {parent});
          loc.debugT("  Description: {0}", new Object[] {description});
          loc.debugT("  Methods:     {0}", new Object[] {methods});
        }

        return JMonAPI.createAttachSMsg(
                   parent.getTID(), /*TID parentTID*/
                   name, /*String sngMsgMTEName*/
                   statProp.getName(), /*String psfNodeName*/
                   statProp.getSeverity(), /*int severityAlerts*/
                   statProp.getKeepAlertsType(), /*int keepAlertType*/
                   statProp.getKeepAlertsMax(), /*int maxAlertCount*/
                   statProp.getDataCollectionInterval(), /*int dcIntervalSeconds */
                   statProp.getJniInactiveTime(), /*int jniInactiveTimeValue */
                   statProp.getWarmUpTime(), /*int warmUpTimeValue*/
                   description.getMsgType(), /*String descrMsgClass*/
                   description.getMsgID(), /*String descrMsgNumber*/
                   statProp.getSpecificName(), /*String alertSpecifiedName*/
                   subtype, /*byte msgClassType*/
                   statProp.getAlertMode(), /*int singleAlertMode*/
                   statProp.getAlertShift(),/*int singleAlertShift*/
                   methods.getDataCollectionName(),
                   methods.getDataCollectionDispatcher(),
                   methods.getAutoReactionName(),
                   methods.getAutoReactionDispatcher(),
                   methods.getAnalysisName());
    }


    /**
     * Creates a new status line attribute for the visualization of a status line.
     *
     * @param parent The parent (object node) of the new attribute.
     * @param name The name of the node.
     * @param description A description of the purpose of the node.
     * @param properties The properties which should be applied to the new attribute.
     *
     * @return The new status line attribute.
     *
     * @exception NodeNotExistingException If <i>parent</i> does not exist.
     * @exception NodeWriteDeniedException If monitoring write access is denied.
     * @exception NodeCreateFailedException If the node could not be created due to wrong properties.
     */
    public static final StatusLineAttribute createStatusLineAttribute(MonitoringNode parent,
                                                                      String name,
                                                                      XMIMessage description,
                                                                      StatusProperties properties)
                                                                      throws JMonException
    {
        if (loc.beInfo()) {
          loc.infoT("CreateStatusLineAttribute ({0})", new Object[] {name});
        }
        checkAccess(true);
        checkParameters(properties, parent);
        name = checkName(name);
        description = checkDescription(description);
        try {
            TID tid = createTID(MonitoringNode.STD_NO_SUBCLASS, parent, name, description, properties);
            return new StatusLineAttribute(tid);
        }
        catch (Exception ex) {
            loc.warningT("createStatusLineAttribute: "+ex.toString());
            throw JMonException.create(ex.toString(), ex);
        }
    }

    /**
     * Creates a new status line attribute for dispatching as an SAPEXP alert.
     *
     * @param parent The parent (object node) of the new attribute.
     * @param name The name of the node.
     * @param description A description of the purpose of the node.
     * @param properties The properties which should be applied to the new attribute.
     *
     * @return The new status line attribute.
     *
     * @exception NodeNotExistingException If <i>parent</i> does not exist.
     * @exception NodeWriteDeniedException If monitoring write access is denied.
     * @exception NodeCreateFailedException If the node could not be created due to wrong properties.
     */
    public static final StatusLineAttribute createStatusExpAttribute(MonitoringNode parent,
                                                                     String name,
                                                                     XMIMessage description,
                                                                     StatusProperties properties)
                                                                     throws JMonException
    {
        if (loc.beInfo()) {
          loc.infoT("CreateStatusExpAttribute ({0})", new Object[] {name});
        }
        checkAccess(true);
        checkParameters(properties, parent);
        name = checkName(name);
        description = checkDescription(description);
        try {
            // Green-only-explicit instead of no subclass. getMonitoringNode(TID) maps both to
            // StatusLineAttribute.
            TID tid = createTID(MonitoringNode.STD_SMES_GREEN_ONLY_EXPLICIT, parent, name, description, properties);
            return new StatusLineAttribute(tid);
        } catch (Exception ex) {
            loc.warningT("createStatusExpAttribute: "+ex.toString());
            throw JMonException.create(ex.toString(), ex);
        }
    }


    /**
     * Unlike the performance and status variants, the alert class is a fixed value here rather
     * than read from logProp. getAlertCreateValue() and getMethods() are dereferenced, so neither
     * may return null.
     */
    private static final TID createTID(byte subtype,
                                       MonitoringNode parent,
                                       String name,
                                       XMIMessage description,
                                       LogProperties logProp)
                                        throws JMonException
    {
        MethodSet methods = logProp.getMethods();

        if (loc.beDebug()) {
          loc.debugT("  Parent:      {0}", new Object[] {parent});
          loc.debugT("  Description: {0}", new Object[] {description});
          loc.debugT("  Methods:     {0}", new Object[] {methods});
        }

        return JMonAPI.createAttachMsgC(
                   parent.getTID(), /*TID parentTID*/
                   name, /*String msgCollectorMTEName*/
                   logProp.getName(), /*String psfNodeName*/
                   (byte) 50, /* byte alertClass*/
                   logProp.getKeepAlertsType(), /* keepAlertsType*/
                   logProp.getKeepAlertsMax(), /* maxAlertCount*/
                   logProp.getDataCollectionInterval(), /* dcIntervalSeconds*/
                   logProp.getJniInactiveTime(), /* jniInactiveTimeValue*/
                   logProp.getWarmUpTime(), /* warmUpTimeValue*/
                   description.getMsgType(), /* descrMsgClass*/
                   description.getMsgID(), /* descrMsgNumber*/
                   logProp.getSpecificName(), /* alertSpecifiedName*/
                   subtype, /*msgClassType*/
                   logProp.getAlertCreateValue().getValue(), /* severityCreateOption*/
                   logProp.getSeverity(), /* severityAlerts*/
                   logProp.getCurrentMsgMode(), /* currentMessageMode*/
                   logProp.getCurrentMsgTimeFrame(), /* currentMessageTimeFrame*/
                   logProp.getMaxAlertsPerMsgID(), /* maxAlertsPerMessageID*/
                   logProp.getKeepLinesType(), /* keepLinesType*/
                   logProp.getKeepLinesMax(), /* maxOldLines*/
                   methods.getDataCollectionName(),
                   methods.getDataCollectionDispatcher(),
                   methods.getAutoReactionName(),
                   methods.getAutoReactionDispatcher(),
                   methods.getAnalysisName());
    }


    /**
     * Creates a new log cache attribute.
     *
     * @param parent The parent (object node) of the new attribute.
     * @param name The name of the node.
     * @param description A description of the purpose of the node.
     * @param logProp The properties which should be applied to the new attribute.
     *
     * @return The new log cache attribute.
     *
     * @exception NodeNotExistingException If <i>parent</i> does not exist.
     * @exception NodeWriteDeniedException If monitoring write access is denied.
     * @exception NodeCreateFailedException If the node could not be created due to wrong properties.
     */
    public static final LogCacheAttribute createLogCacheAttribute(MonitoringNode parent,
                                                                  String name,
                                                                  XMIMessage description,
                                                                  LogProperties logProp)
                                                                  throws JMonException
    {
        if (loc.beInfo()) {
          loc.infoT("CreateLogCacheAttribute ({0})", new Object[] {name});
        }
        checkAccess(true);
        checkParameters(logProp, parent);
        name = checkName(name);
        description = checkDescription(description);
        try {
            TID tid = createTID(MonitoringNode.STD_MSC_CACHE, parent, name, description, logProp);
            return new LogCacheAttribute(tid);
        }
        catch (Exception ex) {
            loc.warningT("createLogCacheAttribute: "+ex.toString());
            throw JMonException.create(ex.toString(), ex);
        }
    }

    /**
     * Deletes the node <i>node</i> and all its children nodes.
     *
     * @param node The end node of the node chain to be deleted.
     *
     * @exception NodeNotExistingException If <i>node</i> does not exist.
     */
    public static final void deleteNode(MonitoringNode node) throws JMonException {
        // The null check must come before the info trace, which calls node.getName(). It also
        // precedes the access check, so a null node is always reported with this message.
        if (node == null) {
            loc.warningT("deleteNode: parameter 'node' is null");
            //Node is null.
            throw new JMonException("Node is null.");
        }
        if (loc.beInfo()) {
          loc.infoT("DeleteNode ({0})", new Object[] {node.getName()});
        }
        checkAccess(true);
        try {
            // The TID is passed straight through. Whether the node exists is decided by JMonAPI,
            // and any failure is rethrown as JMonException.
            JMonAPI.deleteMTE(node.getTID());
        }
        catch (Exception ex) {
            loc.warningT("deleteNode: "+ex.toString());
            throw JMonException.create(ex.toString(), ex);
        }
    }

    /* ###################################################################################### */
    /* #####                             checking methods                               ##### */
    /* ###################################################################################### */

    private static String checkOwner(String owner) {
        // Only createRootNode calls this, hence the method name in the warnings. No throws clause
        // is declared, so JMonException is an unchecked exception type. Null and empty owners are
        // rejected, while overlong ones are truncated.
        if (owner == null) {
            loc.warningT("createRootNode: parameter 'owner' is null");
            //Owner is null.
            throw new JMonException("Owner is null.");
        }
        if (owner.length() == 0) {
            loc.warningT("createRootNode: parameter 'owner' is empty");
            //Owner is empty.
            throw new JMonException("Owner is empty.");
        }
        if (owner.length() > Constants.OWNER_LEN) {
            loc.warningT("createRootNode: parameter 'owner' is too long ("+owner+", max. "
                +Constants.OWNER_LEN+" characters)");
            // Example: a 45-character owner keeps its first 40 characters and loses the last 5,
            // and the call still succeeds.
            return owner.substring(0, Constants.OWNER_LEN);
        }
        return owner;
    }

    /**
     * After this every create method can call getMsgType and getMsgID on the description without a
     * null test.
     */
    private static XMIMessage checkDescription(XMIMessage description) {
        if (description == null) {
            return T100Message.getDefaultMessage();
        }
        return description;
    }

    /**
     * Order matters. The length limit is applied after abbreviating, and the trailing-blank test
     * sees the name that will actually be used. A name of exactly 40 characters passes unchanged.
     * Every rejection here carries the code INVALID_UNIQUE_NAME_EXCEPTION.
     */
    private static String checkName(String name) {
        if (name == null) {
            loc.warningT("checkParameters: parameter 'name' is null");
            //Node name is null.
            throw new JMonException("Node name is null.", JMonException.INVALID_UNIQUE_NAME_EXCEPTION);
        }
        if (name.length() == 0) {
            loc.warningT("checkParameters: parameter 'name' is empty");
            //Node name is empty.
            throw new JMonException("Node name is empty.", JMonException.INVALID_UNIQUE_NAME_EXCEPTION);
        }
        if (name.length() > Constants.NODE_NAME_LEN) {
            // A long name seen before gets the same short form again, so repeated calls with one
            // long name produce one node name.
            String shortName = abbreviationsList.getShortName(name);
            if (shortName == null) {
                // addAbbreviation may return null. The name then stays long and fails the length
                // check below.
                shortName = abbreviationsList.addAbbreviation(name);
                if (shortName != null) {
                    name = shortName;
                }
            }
            else {
                name = shortName;
            }
        }
        // A name still over 40 characters here is one that no abbreviation replaced.
        if (name.length() > Constants.NODE_NAME_LEN) {
            loc.warningT("checkParameters: parameter 'name' is too long ("+name+", max. "
                +Constants.NODE_NAME_LEN+" characters)");
            //Node name is longer than maximal number of characters.
            throw new JMonException("Node name "+name+" is longer than "
                                             +Constants.NODE_NAME_LEN+" characters.",
                                             JMonException.INVALID_UNIQUE_NAME_EXCEPTION);
        }
        // Only the last character is tested: "ab " is rejected, while " ab" and "a b" pass. An
        // empty name never gets this far, so charAt never sees index -1.
        if (name.charAt(name.length() - 1) == ' ') {
            loc.warningT("checkParameters: parameter 'name' ends with blank(s)");
            //Node name ends with blank(s).
            throw new JMonException("Node name ends with blank(s).", JMonException.INVALID_UNIQUE_NAME_EXCEPTION);
        }
        return name;
    }

    /**
     * The parent is checked first, so a call where both arguments are null reports the missing
     * parent as NodeNotExistingException.
     */
    private static void checkParameters(Object properties, MonitoringNode parent)
            throws JMonException
    {
        if (parent == null) {
            loc.warningT("checkParameters: parameter 'parent' is null");
            throw new NodeNotExistingException("Parent is null.");
        }
        checkParameters(properties);
    }

    /**
     * Any properties type is accepted, and only null is rejected. The rejection uses a plain
     * JMonException, not the exception type used for a null parent.
     */
    private static void checkParameters(Object properties) throws JMonException {
        if (properties == null) {
            loc.warningT("checkParameters: parameter 'properties' is null");
            throw new JMonException("No properties available.");
        }
    }

    /**
     * Presets the analysis, auto-reaction and data collection tools in that order, each only when
     * it is set. A failure stops the remaining presets, and methods itself must not be null.
     */
    private static void setMethods(TID tid, String propertiesName, MethodSet methods)
                                              throws JMonAPIException
    {
        if (methods.getAnalysisMethod() != null) {
            JMonAPI.presetMTEAnalyzeTool(tid,
                             methods.getAnalysisMethod().getName(),
                             methods.getAnalysisMethod().getDispatcher(),
                             propertiesName);
        }
        if (methods.getAutoReactionMethod() != null) {
            JMonAPI.presetMTEOnAlertTool(tid,
                             methods.getAutoReactionMethod().getName(),
                             methods.getAutoReactionMethod().getDispatcher(),
                             propertiesName);
        }
        if (methods.getDataCollectionMethod() != null) {
            JMonAPI.presetMTECollectingTool(tid,
                             methods.getDataCollectionMethod().getName(),
                             methods.getDataCollectionMethod().getDispatcher(),
                             propertiesName);
        }
    }

    /**
     * Every public method here calls this, with false for reads and true for create and delete.
     * The connection is tested first, so a disconnected agent is reported even when write access
     * would also be denied.
     */
    static void checkAccess(boolean writeNeeded) throws JMonException {
        /* check connection to agent */
        if (!MonitoringAgent.isConnected()) {
            loc.errorT("checkAccess: not connected to a segment.");
            //Not connected to a segment.
            throw new JMonException("Not connected to a segment.");
        }
        if (writeNeeded && !MonitoringAgent.isWritable()) {
            loc.errorT("checkAccess: write access is denied.");
            //Write access is denied.
            throw new JMonException("Write access is denied.");
        }
    }
}
