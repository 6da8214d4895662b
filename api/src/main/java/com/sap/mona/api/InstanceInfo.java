package com.sap.mona.api;

import com.sap.tc.logging.Location;

/**
 * Contains static information about an instance, the alert server runs on.
 */
final class InstanceInfo {

	//---instance variables---------------------------------------------------

	private final String hostName;
	/**
	 * Every field is final and set once in the constructor, so an instance never changes
	 * afterwards.
	 */
	private final String systemName;
	private final String serverName;
	private final String profileName;
	private final String instanceName;
	private final String release;

	private final String dbName;
	private final String dbHostName;
	/**
	 * Kept as one comma-separated string; it is never split here.
	 */
	private final String services;

	//---constructor----------------------------------------------------------

	/**
	 * Creates a new Instance Information object.
	 *
	 * @param String hostName
	 * @param String systemName
	 * @param String serverName
	 * @param String profileName
	 * @param String instanceName
	 * @param String release
	 * @param String dbName
	 * @param String dbHostName
	 * @param String services
	 */
	InstanceInfo(String hostName, String systemName, String serverName, String profileName, String instanceName, String release, String dbName, String dbHostName, String services) {
		// Every argument is stored as it is passed, with no check, so any getter may return null
		// or an empty string.
		super();
		this.hostName = hostName;
		this.systemName = systemName;
		this.serverName = serverName;
		this.profileName = profileName;
		this.instanceName = instanceName;
		this.release = release;

		this.dbName = dbName;
		this.dbHostName = dbHostName;
		this.services = services;
	}

	//---getters--------------------------------------------------------------

	/**
	 * @return java.lang.String the Host Name of the system
	 */
	public final String getHostname() {
		return hostName;
	}

	/**
	 * @return java.lang.String the System Name
	 */
	public final String getSystemname() {
		return systemName;
	}

	/**
	 * @return java.lang.String the Server Name
	 */
	public final String getServername() {
		return serverName;
	}

	/**
	 * @return java.lang.String the Profile Name
	 */
	public final String getProfilename() {
		return profileName;
	}

	/**
	 * @return java.lang.String the Instance Name
	 */
	public final String getInstancename() {
		return instanceName;
	}

	/**
	 * @return java.lang.String the Kernel Release
	 */
	public final String getRelease() {
		return release;
	}

	/**
	 * @return java.lang.String the Database Name
	 */
	public final String getDatabaseName() {
		return dbName;
	}

	/**
	 * @return java.lang.String the Database Server Name
	 */
	public final String getDatabaseHostname() {
		return dbHostName;
	}

	/**
	 * @return java.lang.String a comma separated list of service names 
	 */
	public final String getServices() {
		return services;
	}

	//---debug----------------------------------------------------------

	/**
	 * Dumps the instance data to the logging channel.
	 * 
	 * @param Location loc
	 */
	void toDebug(Location loc) {
		// Writes one debug line per field, in declaration order. Null values are passed to the
		// formatter as they are.
		loc.debugT("InstanceInfo:");
		loc.debugT("   HostName:     {0}", new Object[] {hostName});
		loc.debugT("   SystemName:   {0}", new Object[] {systemName});
		loc.debugT("   ServerName:   {0}", new Object[] {serverName});
		loc.debugT("   ProfileName:  {0}", new Object[] {profileName});
		loc.debugT("   InstanceName: {0}", new Object[] {instanceName});
		loc.debugT("   Release:      {0}", new Object[] {release});
		loc.debugT("   DBName:       {0}", new Object[] {dbName});
		loc.debugT("   DBHostName:   {0}", new Object[] {dbHostName});
		loc.debugT("   Services:     {0}", new Object[] {services});
	}

}
