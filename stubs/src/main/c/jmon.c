/*
 * Stand-in for the native library jmon: one JNI function for each native of
 * com.sap.mona.api.JMonAPI that the project calls. Each forwards its arguments unchanged to the
 * static method of the same name in the Java class jmon.standin.Host and returns its result; an
 * exception thrown there stays pending and reaches the caller as it is.
 */
#include <jni.h>

static jclass hostClass;

static jclass host(JNIEnv *e) {
  if (hostClass == NULL) {
    jclass c = (*e)->FindClass(e, "jmon/standin/Host");
    if (c != NULL) {
      hostClass = (jclass) (*e)->NewGlobalRef(e, c);
    }
  }
  return hostClass;
}

static jmethodID method(JNIEnv *e, const char *name, const char *sig) {
  return host(e) == NULL ? NULL : (*e)->GetStaticMethodID(e, hostClass, name, sig);
}

JNIEXPORT void JNICALL Java_com_sap_mona_api_JMonAPI_openMonitoringSegment__II(JNIEnv *e, jclass c, jint monitoringType, jint neededPriv) {
  jmethodID m = method(e, "openMonitoringSegment", "(II)V");
  if (m == NULL) return;
  (*e)->CallStaticVoidMethod(e, hostClass, m, monitoringType, neededPriv);
}

JNIEXPORT void JNICALL Java_com_sap_mona_api_JMonAPI_openMonitoringSegment__ILjava_lang_String_2II(JNIEnv *e, jclass c, jint monitoringType, jstring segmentName, jint segmentSize, jint neededPriv) {
  jmethodID m = method(e, "openMonitoringSegment", "(ILjava/lang/String;II)V");
  if (m == NULL) return;
  (*e)->CallStaticVoidMethod(e, hostClass, m, monitoringType, segmentName, segmentSize, neededPriv);
}

JNIEXPORT void JNICALL Java_com_sap_mona_api_JMonAPI_closeMonitoringSegment(JNIEnv *e, jclass c) {
  jmethodID m = method(e, "closeMonitoringSegment", "()V");
  if (m == NULL) return;
  (*e)->CallStaticVoidMethod(e, hostClass, m);
}

JNIEXPORT jobject JNICALL Java_com_sap_mona_api_JMonAPI_getR3InstanceInfo(JNIEnv *e, jclass c, jint errorLevel) {
  jmethodID m = method(e, "getR3InstanceInfo", "(I)Ljava/lang/Object;");
  if (m == NULL) return 0;
  return (*e)->CallStaticObjectMethod(e, hostClass, m, errorLevel);
}

JNIEXPORT jobject JNICALL Java_com_sap_mona_api_JMonAPI_getMonitorSegmentInfo(JNIEnv *e, jclass c) {
  jmethodID m = method(e, "getMonitorSegmentInfo", "()Ljava/lang/Object;");
  if (m == NULL) return 0;
  return (*e)->CallStaticObjectMethod(e, hostClass, m);
}

JNIEXPORT jobject JNICALL Java_com_sap_mona_api_JMonAPI_getSharedMemoryInfo(JNIEnv *e, jclass c) {
  jmethodID m = method(e, "getSharedMemoryInfo", "()Ljava/lang/Object;");
  if (m == NULL) return 0;
  return (*e)->CallStaticObjectMethod(e, hostClass, m);
}

JNIEXPORT jstring JNICALL Java_com_sap_mona_api_JMonAPI_getLongNameOfTid(JNIEnv *e, jclass c, jobject tid) {
  jmethodID m = method(e, "getLongNameOfTid", "(Ljava/lang/Object;)Ljava/lang/String;");
  if (m == NULL) return 0;
  return (*e)->CallStaticObjectMethod(e, hostClass, m, tid);
}

JNIEXPORT jobject JNICALL Java_com_sap_mona_api_JMonAPI_getMTETIDByFullName(JNIEnv *e, jclass c, jstring name) {
  jmethodID m = method(e, "getMTETIDByFullName", "(Ljava/lang/String;)Ljava/lang/Object;");
  if (m == NULL) return 0;
  return (*e)->CallStaticObjectMethod(e, hostClass, m, name);
}

JNIEXPORT jobject JNICALL Java_com_sap_mona_api_JMonAPI_getMTETIDByTIDAndRelativeName(JNIEnv *e, jclass c, jobject startTID, jstring superName) {
  jmethodID m = method(e, "getMTETIDByTIDAndRelativeName", "(Ljava/lang/Object;Ljava/lang/String;)Ljava/lang/Object;");
  if (m == NULL) return 0;
  return (*e)->CallStaticObjectMethod(e, hostClass, m, startTID, superName);
}

JNIEXPORT jobject JNICALL Java_com_sap_mona_api_JMonAPI_createAttachMC(JNIEnv *e, jclass c, jstring mcName, jstring mcOwner, jstring mteF1HelpTextMsgType, jstring mteF1HelpTextMsgID, jstring fieldName, jstring mteClass) {
  jmethodID m = method(e, "createAttachMC", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/Object;");
  if (m == NULL) return 0;
  return (*e)->CallStaticObjectMethod(e, hostClass, m, mcName, mcOwner, mteF1HelpTextMsgType, mteF1HelpTextMsgID, fieldName, mteClass);
}

JNIEXPORT jobject JNICALL Java_com_sap_mona_api_JMonAPI_createAttachMCSystem(JNIEnv *e, jclass c, jstring mcName, jstring mcOwner, jstring mteF1HelpTextMsgType, jstring mteF1HelpTextMsgID, jstring fieldName, jstring mteClass, jstring systemName) {
  jmethodID m = method(e, "createAttachMCSystem", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/Object;");
  if (m == NULL) return 0;
  return (*e)->CallStaticObjectMethod(e, hostClass, m, mcName, mcOwner, mteF1HelpTextMsgType, mteF1HelpTextMsgID, fieldName, mteClass, systemName);
}

JNIEXPORT jobject JNICALL Java_com_sap_mona_api_JMonAPI_createAttachSum(JNIEnv *e, jclass c, jobject parentTid, jstring name, jstring shortName, jstring helpText, jstring unit) {
  jmethodID m = method(e, "createAttachSum", "(Ljava/lang/Object;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/Object;");
  if (m == NULL) return 0;
  return (*e)->CallStaticObjectMethod(e, hostClass, m, parentTid, name, shortName, helpText, unit);
}

JNIEXPORT jobject JNICALL Java_com_sap_mona_api_JMonAPI_createAttachMO(JNIEnv *e, jclass c, jobject parentTid, jstring name, jstring shortName, jstring helpText, jstring unit) {
  jmethodID m = method(e, "createAttachMO", "(Ljava/lang/Object;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/Object;");
  if (m == NULL) return 0;
  return (*e)->CallStaticObjectMethod(e, hostClass, m, parentTid, name, shortName, helpText, unit);
}

JNIEXPORT jobject JNICALL Java_com_sap_mona_api_JMonAPI_assignMOTextAttribute(JNIEnv *e, jclass c, jobject mo, jstring attrName, jstring attrText, jstring msgCla, jstring msgNr, jstring elemName) {
  jmethodID m = method(e, "assignMOTextAttribute", "(Ljava/lang/Object;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/Object;");
  if (m == NULL) return 0;
  return (*e)->CallStaticObjectMethod(e, hostClass, m, mo, attrName, attrText, msgCla, msgNr, elemName);
}

JNIEXPORT jobject JNICALL Java_com_sap_mona_api_JMonAPI_createAttachPerf(JNIEnv *e, jclass c, jobject parentTid, jstring name, jstring shortName, jint perfType, jbyte valueType, jint minValue, jint maxValue, jint threshold, jint refAttrNr, jstring helpText, jstring unit, jstring inactiveTextMsgType, jint inactiveTextMsgID, jbyte severity, jbyte priority, jint update, jint keepAlertsMax, jint inactiveTime, jint warmUpTime, jstring description, jint flags, jstring userID, jstring f1HelpTextMsgType, jstring f1HelpTextMsgID, jstring mcName, jstring mcOwner, jstring mteClassName, jstring componentName) {
  jmethodID m = method(e, "createAttachPerf", "(Ljava/lang/Object;Ljava/lang/String;Ljava/lang/String;IBIIIILjava/lang/String;Ljava/lang/String;Ljava/lang/String;IBBIIIILjava/lang/String;ILjava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/Object;");
  if (m == NULL) return 0;
  return (*e)->CallStaticObjectMethod(e, hostClass, m, parentTid, name, shortName, perfType, valueType, minValue, maxValue, threshold, refAttrNr, helpText, unit, inactiveTextMsgType, inactiveTextMsgID, severity, priority, update, keepAlertsMax, inactiveTime, warmUpTime, description, flags, userID, f1HelpTextMsgType, f1HelpTextMsgID, mcName, mcOwner, mteClassName, componentName);
}

JNIEXPORT void JNICALL Java_com_sap_mona_api_JMonAPI_reportPerfValueExt(JNIEnv *e, jclass c, jobject tid, jint value, jint severity, jlong timeStamp, jstring client, jstring sapUserId, jobject messageParameters, jstring reportedBy) {
  jmethodID m = method(e, "reportPerfValueExt", "(Ljava/lang/Object;IIJLjava/lang/String;Ljava/lang/String;Ljava/lang/Object;Ljava/lang/String;)V");
  if (m == NULL) return;
  (*e)->CallStaticVoidMethod(e, hostClass, m, tid, value, severity, timeStamp, client, sapUserId, messageParameters, reportedBy);
}

JNIEXPORT void JNICALL Java_com_sap_mona_api_JMonAPI_reportPerfCounter(JNIEnv *e, jclass c, jobject tid, jdouble value, jdouble refAttrValue, jlong timeStamp, jstring client, jstring sapUserId, jobject messageParameters, jstring reportedBy) {
  jmethodID m = method(e, "reportPerfCounter", "(Ljava/lang/Object;DDJLjava/lang/String;Ljava/lang/String;Ljava/lang/Object;Ljava/lang/String;)V");
  if (m == NULL) return;
  (*e)->CallStaticVoidMethod(e, hostClass, m, tid, value, refAttrValue, timeStamp, client, sapUserId, messageParameters, reportedBy);
}

JNIEXPORT jobject JNICALL Java_com_sap_mona_api_JMonAPI_createAttachSMsg(JNIEnv *e, jclass c, jobject parentTid, jstring name, jstring shortName, jint smType, jbyte valueType, jint min, jint max, jint threshold, jint heartbeatWindow, jstring helpText, jstring unit, jstring inactiveMsgID, jint inactiveLNo, jbyte severity, jbyte priority, jstring description, jstring userID, jstring f1HelpTextMsgType, jstring f1HelpTextMsgID, jstring mcName) {
  jmethodID m = method(e, "createAttachSMsg", "(Ljava/lang/Object;Ljava/lang/String;Ljava/lang/String;IBIIIILjava/lang/String;Ljava/lang/String;Ljava/lang/String;IBBLjava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/Object;");
  if (m == NULL) return 0;
  return (*e)->CallStaticObjectMethod(e, hostClass, m, parentTid, name, shortName, smType, valueType, min, max, threshold, heartbeatWindow, helpText, unit, inactiveMsgID, inactiveLNo, severity, priority, description, userID, f1HelpTextMsgType, f1HelpTextMsgID, mcName);
}

JNIEXPORT void JNICALL Java_com_sap_mona_api_JMonAPI_reportSMsgXMIMessage(JNIEnv *e, jclass c, jobject tid, jint bufferBehavior, jobject msg, jstring reportedBy) {
  jmethodID m = method(e, "reportSMsgXMIMessage", "(Ljava/lang/Object;ILjava/lang/Object;Ljava/lang/String;)V");
  if (m == NULL) return;
  (*e)->CallStaticVoidMethod(e, hostClass, m, tid, bufferBehavior, msg, reportedBy);
}

JNIEXPORT jobject JNICALL Java_com_sap_mona_api_JMonAPI_createAttachMsgC(JNIEnv *e, jclass c, jobject parentTid, jstring name, jstring shortName, jint logCacheType, jbyte valueType, jint maxBufferSize, jint minWarningSize, jint currentMsgRefresh, jint maxAlertsPerID, jstring helpText, jstring unit, jstring inactiveMsgType, jint inactiveLNo, jint heartbeatWindow, jint heartbeatTimeOut, jbyte defaultSeverity, jint flags, jint severity, jbyte priority, jint keepLinesMax, jstring description, jstring userID, jstring f1HelpTextMsgType, jstring f1HelpTextMsgID, jstring componentName) {
  jmethodID m = method(e, "createAttachMsgC", "(Ljava/lang/Object;Ljava/lang/String;Ljava/lang/String;IBIIIILjava/lang/String;Ljava/lang/String;Ljava/lang/String;IIIBIIBILjava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/Object;");
  if (m == NULL) return 0;
  return (*e)->CallStaticObjectMethod(e, hostClass, m, parentTid, name, shortName, logCacheType, valueType, maxBufferSize, minWarningSize, currentMsgRefresh, maxAlertsPerID, helpText, unit, inactiveMsgType, inactiveLNo, heartbeatWindow, heartbeatTimeOut, defaultSeverity, flags, severity, priority, keepLinesMax, description, userID, f1HelpTextMsgType, f1HelpTextMsgID, componentName);
}

JNIEXPORT void JNICALL Java_com_sap_mona_api_JMonAPI_reportMsgCXMIMessage(JNIEnv *e, jclass c, jobject tid, jstring messageCode, jint messageValue, jint logMessageLineKey, jstring client, jstring sapUserID, jobject msg, jstring reportedBy) {
  jmethodID m = method(e, "reportMsgCXMIMessage", "(Ljava/lang/Object;Ljava/lang/String;IILjava/lang/String;Ljava/lang/String;Ljava/lang/Object;Ljava/lang/String;)V");
  if (m == NULL) return;
  (*e)->CallStaticVoidMethod(e, hostClass, m, tid, messageCode, messageValue, logMessageLineKey, client, sapUserID, msg, reportedBy);
}

JNIEXPORT void JNICALL Java_com_sap_mona_api_JMonAPI_presetMTECollectingTool(JNIEnv *e, jclass c, jobject tid, jstring externalName, jstring libName, jstring funcName) {
  jmethodID m = method(e, "presetMTECollectingTool", "(Ljava/lang/Object;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V");
  if (m == NULL) return;
  (*e)->CallStaticVoidMethod(e, hostClass, m, tid, externalName, libName, funcName);
}

JNIEXPORT void JNICALL Java_com_sap_mona_api_JMonAPI_presetMTEOnAlertTool(JNIEnv *e, jclass c, jobject theTid, jstring externalName, jstring libName, jstring funcName) {
  jmethodID m = method(e, "presetMTEOnAlertTool", "(Ljava/lang/Object;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V");
  if (m == NULL) return;
  (*e)->CallStaticVoidMethod(e, hostClass, m, theTid, externalName, libName, funcName);
}

JNIEXPORT void JNICALL Java_com_sap_mona_api_JMonAPI_presetMTEAnalyzeTool(JNIEnv *e, jclass c, jobject tid, jstring externalName, jstring executable, jstring arguments) {
  jmethodID m = method(e, "presetMTEAnalyzeTool", "(Ljava/lang/Object;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V");
  if (m == NULL) return;
  (*e)->CallStaticVoidMethod(e, hostClass, m, tid, externalName, executable, arguments);
}

JNIEXPORT void JNICALL Java_com_sap_mona_api_JMonAPI_customizeNode(JNIEnv *e, jclass c, jobject tid, jint severity, jbyte keepAlertsType, jint keepAlertsMax, jint dataCollectionInterval, jint inactiveTime, jint warmUpTime, jstring inactiveTextMsgType, jstring inactiveTextMsgID, jstring name, jint cusStatus) {
  jmethodID m = method(e, "customizeNode", "(Ljava/lang/Object;IBIIIILjava/lang/String;Ljava/lang/String;Ljava/lang/String;I)V");
  if (m == NULL) return;
  (*e)->CallStaticVoidMethod(e, hostClass, m, tid, severity, keepAlertsType, keepAlertsMax, dataCollectionInterval, inactiveTime, warmUpTime, inactiveTextMsgType, inactiveTextMsgID, name, cusStatus);
}

JNIEXPORT jstring JNICALL Java_com_sap_mona_api_JMonAPI_printTID(JNIEnv *e, jclass c, jobject tid) {
  jmethodID m = method(e, "printTID", "(Ljava/lang/Object;)Ljava/lang/String;");
  if (m == NULL) return 0;
  return (*e)->CallStaticObjectMethod(e, hostClass, m, tid);
}

JNIEXPORT jobject JNICALL Java_com_sap_mona_api_JMonAPI_attachCommonMTE(JNIEnv *e, jclass c, jint commonMTEType) {
  jmethodID m = method(e, "attachCommonMTE", "(I)Ljava/lang/Object;");
  if (m == NULL) return 0;
  return (*e)->CallStaticObjectMethod(e, hostClass, m, commonMTEType);
}

JNIEXPORT void JNICALL Java_com_sap_mona_api_JMonAPI_readMTE(JNIEnv *e, jclass c, jobject node, jboolean copyCustomizing) {
  jmethodID m = method(e, "readMTE", "(Ljava/lang/Object;Z)V");
  if (m == NULL) return;
  (*e)->CallStaticVoidMethod(e, hostClass, m, node, copyCustomizing);
}

JNIEXPORT jint JNICALL Java_com_sap_mona_api_JMonAPI_readMTESubtype(JNIEnv *e, jclass c, jobject tid) {
  jmethodID m = method(e, "readMTESubtype", "(Ljava/lang/Object;)I");
  if (m == NULL) return 0;
  return (*e)->CallStaticIntMethod(e, hostClass, m, tid);
}

JNIEXPORT void JNICALL Java_com_sap_mona_api_JMonAPI_readAlert(JNIEnv *e, jclass c, jobject alert) {
  jmethodID m = method(e, "readAlert", "(Ljava/lang/Object;)V");
  if (m == NULL) return;
  (*e)->CallStaticVoidMethod(e, hostClass, m, alert);
}

JNIEXPORT void JNICALL Java_com_sap_mona_api_JMonAPI_changeMTEToolRunStatus(JNIEnv *e, jclass c, jobject tid, jshort toolType, jshort runStatus) {
  jmethodID m = method(e, "changeMTEToolRunStatus", "(Ljava/lang/Object;SS)V");
  if (m == NULL) return;
  (*e)->CallStaticVoidMethod(e, hostClass, m, tid, toolType, runStatus);
}

JNIEXPORT void JNICALL Java_com_sap_mona_api_JMonAPI_setMTEToolTimeStampStarted(JNIEnv *e, jclass c, jobject tid, jshort toolType, jlong timeStamp) {
  jmethodID m = method(e, "setMTEToolTimeStampStarted", "(Ljava/lang/Object;SJ)V");
  if (m == NULL) return;
  (*e)->CallStaticVoidMethod(e, hostClass, m, tid, toolType, timeStamp);
}

JNIEXPORT void JNICALL Java_com_sap_mona_api_JMonAPI_changeAlertStatus(JNIEnv *e, jclass c, jobject alertKey, jshort newStatus, jstring transfer, jlong timeStamp) {
  jmethodID m = method(e, "changeAlertStatus", "(Ljava/lang/Object;SLjava/lang/String;J)V");
  if (m == NULL) return;
  (*e)->CallStaticVoidMethod(e, hostClass, m, alertKey, newStatus, transfer, timeStamp);
}

JNIEXPORT jint JNICALL Java_com_sap_mona_api_JMonAPI_getVersion(JNIEnv *e, jclass c) {
  jmethodID m = method(e, "getVersion", "()I");
  if (m == NULL) return 0;
  return (*e)->CallStaticIntMethod(e, hostClass, m);
}

JNIEXPORT jstring JNICALL Java_com_sap_mona_api_JMonAPI_getVersionString(JNIEnv *e, jclass c) {
  jmethodID m = method(e, "getVersionString", "()Ljava/lang/String;");
  if (m == NULL) return 0;
  return (*e)->CallStaticObjectMethod(e, hostClass, m);
}

JNIEXPORT void JNICALL Java_com_sap_mona_api_JMonAPI_JDispInitialization(JNIEnv *e, jclass c) {
  jmethodID m = method(e, "JDispInitialization", "()V");
  if (m == NULL) return;
  (*e)->CallStaticVoidMethod(e, hostClass, m);
}

JNIEXPORT void JNICALL Java_com_sap_mona_api_JMonAPI_initTrace(JNIEnv *e, jclass c, jstring toolOrServer, jbyte traceLevel) {
  jmethodID m = method(e, "initTrace", "(Ljava/lang/String;B)V");
  if (m == NULL) return;
  (*e)->CallStaticVoidMethod(e, hostClass, m, toolOrServer, traceLevel);
}

JNIEXPORT jbyte JNICALL Java_com_sap_mona_api_JMonAPI_setTraceLevel(JNIEnv *e, jclass c, jshort component, jbyte newLevel) {
  jmethodID m = method(e, "setTraceLevel", "(SB)B");
  if (m == NULL) return 0;
  return (*e)->CallStaticByteMethod(e, hostClass, m, component, newLevel);
}

JNIEXPORT void JNICALL Java_com_sap_mona_api_JMonAPI_deleteMTE(JNIEnv *e, jclass c, jobject tid) {
  jmethodID m = method(e, "deleteMTE", "(Ljava/lang/Object;)V");
  if (m == NULL) return;
  (*e)->CallStaticVoidMethod(e, hostClass, m, tid);
}

JNIEXPORT jobject JNICALL Java_com_sap_mona_api_JMonAPI_readTree(JNIEnv *e, jclass c, jobject tid, jint depth) {
  jmethodID m = method(e, "readTree", "(Ljava/lang/Object;I)Ljava/util/Vector;");
  if (m == NULL) return 0;
  return (*e)->CallStaticObjectMethod(e, hostClass, m, tid, depth);
}

JNIEXPORT jobject JNICALL Java_com_sap_mona_api_JMonAPI_readLogCacheLines(JNIEnv *e, jclass c, jobject tid) {
  jmethodID m = method(e, "readLogCacheLines", "(Ljava/lang/Object;)Ljava/util/Vector;");
  if (m == NULL) return 0;
  return (*e)->CallStaticObjectMethod(e, hostClass, m, tid);
}

JNIEXPORT jobject JNICALL Java_com_sap_mona_api_JMonAPI_readParent(JNIEnv *e, jclass c, jobject tid) {
  jmethodID m = method(e, "readParent", "(Ljava/lang/Object;)Ljava/lang/Object;");
  if (m == NULL) return 0;
  return (*e)->CallStaticObjectMethod(e, hostClass, m, tid);
}

JNIEXPORT jobject JNICALL Java_com_sap_mona_api_JMonAPI_readAlerts(JNIEnv *e, jclass c, jobject tid, jint maxCount) {
  jmethodID m = method(e, "readAlerts", "(Ljava/lang/Object;I)Ljava/util/Vector;");
  if (m == NULL) return 0;
  return (*e)->CallStaticObjectMethod(e, hostClass, m, tid, maxCount);
}

JNIEXPORT jobject JNICALL Java_com_sap_mona_api_JMonAPI_readAbbreviations(JNIEnv *e, jclass c, jobject tid, jobject parameters, jint replyLength) {
  jmethodID m = method(e, "readAbbreviations", "(Ljava/lang/Object;Ljava/util/HashSet;I)Ljava/util/HashSet;");
  if (m == NULL) return 0;
  return (*e)->CallStaticObjectMethod(e, hostClass, m, tid, parameters, replyLength);
}

JNIEXPORT jobject JNICALL Java_com_sap_mona_api_JMonAPI_cleanUpBadAbbreviations(JNIEnv *e, jclass c, jobject tid, jstring className) {
  jmethodID m = method(e, "cleanUpBadAbbreviations", "(Ljava/lang/Object;Ljava/lang/String;)Ljava/util/Vector;");
  if (m == NULL) return 0;
  return (*e)->CallStaticObjectMethod(e, hostClass, m, tid, className);
}

JNIEXPORT jobject JNICALL Java_com_sap_mona_api_JMonAPI_readContexts(JNIEnv *e, jclass c) {
  jmethodID m = method(e, "readContexts", "()Ljava/util/Vector;");
  if (m == NULL) return 0;
  return (*e)->CallStaticObjectMethod(e, hostClass, m);
}
