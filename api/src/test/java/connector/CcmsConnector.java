package connector;

import com.sap.mona.api.MonitoringAgent;

/** A caller whose class name holds the fragment that setTraceLevel lets through. */
public final class CcmsConnector {

  private CcmsConnector() {
  }

  public static void setTraceLevel(int level) {
    MonitoringAgent.setTraceLevel(level);
  }
}
