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

JNIEXPORT void JNICALL Java_com_sap_mona_api_JMonAPI_openMonitoringSegment__II(JNIEnv *e, jclass c, jint system, jint openMode) {
  jmethodID m = method(e, "openMonitoringSegment", "(II)V");
  if (m == NULL) return;
  (*e)->CallStaticVoidMethod(e, hostClass, m, system, openMode);
}

JNIEXPORT void JNICALL Java_com_sap_mona_api_JMonAPI_openMonitoringSegment__ILjava_lang_String_2II(JNIEnv *e, jclass c, jint system, jstring systemName, jint runMode, jint openMode) {
  jmethodID m = method(e, "openMonitoringSegment", "(ILjava/lang/String;II)V");
  if (m == NULL) return;
  (*e)->CallStaticVoidMethod(e, hostClass, m, system, systemName, runMode, openMode);
}

JNIEXPORT void JNICALL Java_com_sap_mona_api_JMonAPI_closeMonitoringSegment(JNIEnv *e, jclass c) {
  jmethodID m = method(e, "closeMonitoringSegment", "()V");
  if (m == NULL) return;
  (*e)->CallStaticVoidMethod(e, hostClass, m);
}

JNIEXPORT jobject JNICALL Java_com_sap_mona_api_JMonAPI_getR3InstanceInfo(JNIEnv *e, jclass c, jint system) {
  jmethodID m = method(e, "getR3InstanceInfo", "(I)Ljava/lang/Object;");
  if (m == NULL) return 0;
  return (*e)->CallStaticObjectMethod(e, hostClass, m, system);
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

JNIEXPORT jobject JNICALL Java_com_sap_mona_api_JMonAPI_getMTETIDByTIDAndRelativeName(JNIEnv *e, jclass c, jobject startTID, jstring relativeName) {
  jmethodID m = method(e, "getMTETIDByTIDAndRelativeName", "(Ljava/lang/Object;Ljava/lang/String;)Ljava/lang/Object;");
  if (m == NULL) return 0;
  return (*e)->CallStaticObjectMethod(e, hostClass, m, startTID, relativeName);
}

JNIEXPORT jobject JNICALL Java_com_sap_mona_api_JMonAPI_createAttachMC(JNIEnv *e, jclass c, jstring mcName, jstring mcOwner, jstring mteF1HelpTextMsgType, jstring mteF1HelpTextMsgID, jstring client, jstring mteClass) {
  jmethodID m = method(e, "createAttachMC", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/Object;");
  if (m == NULL) return 0;
  return (*e)->CallStaticObjectMethod(e, hostClass, m, mcName, mcOwner, mteF1HelpTextMsgType, mteF1HelpTextMsgID, client, mteClass);
}

JNIEXPORT jobject JNICALL Java_com_sap_mona_api_JMonAPI_createAttachMCSystem(JNIEnv *e, jclass c, jstring mcName, jstring mcOwner, jstring mteF1HelpTextMsgType, jstring mteF1HelpTextMsgID, jstring client, jstring mteClass, jstring systemName) {
  jmethodID m = method(e, "createAttachMCSystem", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/Object;");
  if (m == NULL) return 0;
  return (*e)->CallStaticObjectMethod(e, hostClass, m, mcName, mcOwner, mteF1HelpTextMsgType, mteF1HelpTextMsgID, client, mteClass, systemName);
}

JNIEXPORT jobject JNICALL Java_com_sap_mona_api_JMonAPI_createAttachSum(JNIEnv *e, jclass c, jobject parentTid, jstring name, jstring mteF1HelpTextMsgType, jstring mteF1HelpTextMsgID, jstring mteClass) {
  jmethodID m = method(e, "createAttachSum", "(Ljava/lang/Object;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/Object;");
  if (m == NULL) return 0;
  return (*e)->CallStaticObjectMethod(e, hostClass, m, parentTid, name, mteF1HelpTextMsgType, mteF1HelpTextMsgID, mteClass);
}

JNIEXPORT jobject JNICALL Java_com_sap_mona_api_JMonAPI_createAttachMO(JNIEnv *e, jclass c, jobject parentTid, jstring name, jstring mteF1HelpTextMsgType, jstring mteF1HelpTextMsgID, jstring mteClass) {
  jmethodID m = method(e, "createAttachMO", "(Ljava/lang/Object;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/Object;");
  if (m == NULL) return 0;
  return (*e)->CallStaticObjectMethod(e, hostClass, m, parentTid, name, mteF1HelpTextMsgType, mteF1HelpTextMsgID, mteClass);
}

JNIEXPORT jobject JNICALL Java_com_sap_mona_api_JMonAPI_assignMOTextAttribute(JNIEnv *e, jclass c, jobject mo, jstring attrName, jstring mteF1HelpTextMsgType, jstring mteF1HelpTextMsgID, jstring attrText, jstring mteClass) {
  jmethodID m = method(e, "assignMOTextAttribute", "(Ljava/lang/Object;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/Object;");
  if (m == NULL) return 0;
  return (*e)->CallStaticObjectMethod(e, hostClass, m, mo, attrName, mteF1HelpTextMsgType, mteF1HelpTextMsgID, attrText, mteClass);
}

JNIEXPORT jobject JNICALL Java_com_sap_mona_api_JMonAPI_createAttachPerf(JNIEnv *e, jclass c, jobject parentTid, jstring name, jstring mteClass, jint severity, jbyte keepAlertsType, jint keepAlertsMax, jint dataCollectionInterval, jint inactiveTime, jint warmUpTime, jstring mteF1HelpTextMsgType, jstring mteF1HelpTextMsgID, jstring specificName, jint subtype, jbyte relevantValueType, jbyte direction, jint thresholdFromGreenToYellow, jint thresholdFromYellowToRed, jint thresholdFromYellowToGreen, jint thresholdFromRedToYellow, jstring unit, jint decimals, jstring alertTextMsgType, jstring alertTextMsgID, jstring dataCollectionName, jstring dataCollectionDispatcher, jstring autoReactionName, jstring autoReactionDispatcher, jstring analysisName) {
  jmethodID m = method(e, "createAttachPerf", "(Ljava/lang/Object;Ljava/lang/String;Ljava/lang/String;IBIIIILjava/lang/String;Ljava/lang/String;Ljava/lang/String;IBBIIIILjava/lang/String;ILjava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/Object;");
  if (m == NULL) return 0;
  return (*e)->CallStaticObjectMethod(e, hostClass, m, parentTid, name, mteClass, severity, keepAlertsType, keepAlertsMax, dataCollectionInterval, inactiveTime, warmUpTime, mteF1HelpTextMsgType, mteF1HelpTextMsgID, specificName, subtype, relevantValueType, direction, thresholdFromGreenToYellow, thresholdFromYellowToRed, thresholdFromYellowToGreen, thresholdFromRedToYellow, unit, decimals, alertTextMsgType, alertTextMsgID, dataCollectionName, dataCollectionDispatcher, autoReactionName, autoReactionDispatcher, analysisName);
}

JNIEXPORT void JNICALL Java_com_sap_mona_api_JMonAPI_reportPerfValueExt(JNIEnv *e, jclass c, jobject tid, jint value, jint numberOfValues, jlong timeStamp, jstring client, jstring sapUserId, jobject messageParameters, jstring reportedBy) {
  jmethodID m = method(e, "reportPerfValueExt", "(Ljava/lang/Object;IIJLjava/lang/String;Ljava/lang/String;Ljava/lang/Object;Ljava/lang/String;)V");
  if (m == NULL) return;
  (*e)->CallStaticVoidMethod(e, hostClass, m, tid, value, numberOfValues, timeStamp, client, sapUserId, messageParameters, reportedBy);
}

JNIEXPORT void JNICALL Java_com_sap_mona_api_JMonAPI_reportPerfCounter(JNIEnv *e, jclass c, jobject tid, jdouble value, jdouble refAttrValue, jlong timeStamp, jstring client, jstring sapUserId, jobject messageParameters, jstring reportedBy) {
  jmethodID m = method(e, "reportPerfCounter", "(Ljava/lang/Object;DDJLjava/lang/String;Ljava/lang/String;Ljava/lang/Object;Ljava/lang/String;)V");
  if (m == NULL) return;
  (*e)->CallStaticVoidMethod(e, hostClass, m, tid, value, refAttrValue, timeStamp, client, sapUserId, messageParameters, reportedBy);
}

JNIEXPORT jobject JNICALL Java_com_sap_mona_api_JMonAPI_createAttachSMsg(JNIEnv *e, jclass c, jobject parentTid, jstring name, jstring mteClass, jint severity, jbyte keepAlertsType, jint keepAlertsMax, jint dataCollectionInterval, jint inactiveTime, jint warmUpTime, jstring mteF1HelpTextMsgType, jstring mteF1HelpTextMsgID, jstring specificName, jint subtype, jbyte alertMode, jbyte alertShift, jstring dataCollectionName, jstring dataCollectionDispatcher, jstring autoReactionName, jstring autoReactionDispatcher, jstring analysisName) {
  jmethodID m = method(e, "createAttachSMsg", "(Ljava/lang/Object;Ljava/lang/String;Ljava/lang/String;IBIIIILjava/lang/String;Ljava/lang/String;Ljava/lang/String;IBBLjava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/Object;");
  if (m == NULL) return 0;
  return (*e)->CallStaticObjectMethod(e, hostClass, m, parentTid, name, mteClass, severity, keepAlertsType, keepAlertsMax, dataCollectionInterval, inactiveTime, warmUpTime, mteF1HelpTextMsgType, mteF1HelpTextMsgID, specificName, subtype, alertMode, alertShift, dataCollectionName, dataCollectionDispatcher, autoReactionName, autoReactionDispatcher, analysisName);
}

JNIEXPORT void JNICALL Java_com_sap_mona_api_JMonAPI_reportSMsgXMIMessage(JNIEnv *e, jclass c, jobject tid, jint value, jobject msg, jstring reportedBy) {
  jmethodID m = method(e, "reportSMsgXMIMessage", "(Ljava/lang/Object;ILjava/lang/Object;Ljava/lang/String;)V");
  if (m == NULL) return;
  (*e)->CallStaticVoidMethod(e, hostClass, m, tid, value, msg, reportedBy);
}

JNIEXPORT jobject JNICALL Java_com_sap_mona_api_JMonAPI_createAttachMsgC(JNIEnv *e, jclass c, jobject parentTid, jstring name, jstring mteClass, jint alertClass, jbyte keepAlertsType, jint keepAlertsMax, jint dataCollectionInterval, jint inactiveTime, jint warmUpTime, jstring mteF1HelpTextMsgType, jstring mteF1HelpTextMsgID, jstring specificName, jint subtype, jint alertCreateValue, jint alertCreateSeverity, jbyte currentMsgMode, jint currentMsgTimeFrame, jint maxAlertsPerMsgID, jbyte keepLinesType, jint keepLinesMax, jstring dataCollectionName, jstring dataCollectionDispatcher, jstring autoReactionName, jstring autoReactionDispatcher, jstring analysisName) {
  jmethodID m = method(e, "createAttachMsgC", "(Ljava/lang/Object;Ljava/lang/String;Ljava/lang/String;IBIIIILjava/lang/String;Ljava/lang/String;Ljava/lang/String;IIIBIIBILjava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/Object;");
  if (m == NULL) return 0;
  return (*e)->CallStaticObjectMethod(e, hostClass, m, parentTid, name, mteClass, alertClass, keepAlertsType, keepAlertsMax, dataCollectionInterval, inactiveTime, warmUpTime, mteF1HelpTextMsgType, mteF1HelpTextMsgID, specificName, subtype, alertCreateValue, alertCreateSeverity, currentMsgMode, currentMsgTimeFrame, maxAlertsPerMsgID, keepLinesType, keepLinesMax, dataCollectionName, dataCollectionDispatcher, autoReactionName, autoReactionDispatcher, analysisName);
}

JNIEXPORT void JNICALL Java_com_sap_mona_api_JMonAPI_reportMsgCXMIMessage(JNIEnv *e, jclass c, jobject tid, jstring messageCode, jint messageValue, jint severity, jstring client, jstring sapUserID, jobject msg, jstring reportedBy) {
  jmethodID m = method(e, "reportMsgCXMIMessage", "(Ljava/lang/Object;Ljava/lang/String;IILjava/lang/String;Ljava/lang/String;Ljava/lang/Object;Ljava/lang/String;)V");
  if (m == NULL) return;
  (*e)->CallStaticVoidMethod(e, hostClass, m, tid, messageCode, messageValue, severity, client, sapUserID, msg, reportedBy);
}

JNIEXPORT void JNICALL Java_com_sap_mona_api_JMonAPI_presetMTECollectingTool(JNIEnv *e, jclass c, jobject tid, jstring methodName, jstring dispatcher, jstring mteClass) {
  jmethodID m = method(e, "presetMTECollectingTool", "(Ljava/lang/Object;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V");
  if (m == NULL) return;
  (*e)->CallStaticVoidMethod(e, hostClass, m, tid, methodName, dispatcher, mteClass);
}

JNIEXPORT void JNICALL Java_com_sap_mona_api_JMonAPI_presetMTEOnAlertTool(JNIEnv *e, jclass c, jobject tid, jstring methodName, jstring dispatcher, jstring mteClass) {
  jmethodID m = method(e, "presetMTEOnAlertTool", "(Ljava/lang/Object;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V");
  if (m == NULL) return;
  (*e)->CallStaticVoidMethod(e, hostClass, m, tid, methodName, dispatcher, mteClass);
}

JNIEXPORT void JNICALL Java_com_sap_mona_api_JMonAPI_presetMTEAnalyzeTool(JNIEnv *e, jclass c, jobject tid, jstring methodName, jstring dispatcher, jstring mteClass) {
  jmethodID m = method(e, "presetMTEAnalyzeTool", "(Ljava/lang/Object;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V");
  if (m == NULL) return;
  (*e)->CallStaticVoidMethod(e, hostClass, m, tid, methodName, dispatcher, mteClass);
}

JNIEXPORT void JNICALL Java_com_sap_mona_api_JMonAPI_customizeNode(JNIEnv *e, jclass c, jobject tid, jint severity, jbyte keepAlertsType, jint keepAlertsMax, jint dataCollectionInterval, jint inactiveTime, jint warmUpTime, jstring mteF1HelpTextMsgType, jstring mteF1HelpTextMsgID, jstring mteClass, jint cusStatus) {
  jmethodID m = method(e, "customizeNode", "(Ljava/lang/Object;IBIIIILjava/lang/String;Ljava/lang/String;Ljava/lang/String;I)V");
  if (m == NULL) return;
  (*e)->CallStaticVoidMethod(e, hostClass, m, tid, severity, keepAlertsType, keepAlertsMax, dataCollectionInterval, inactiveTime, warmUpTime, mteF1HelpTextMsgType, mteF1HelpTextMsgID, mteClass, cusStatus);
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

JNIEXPORT void JNICALL Java_com_sap_mona_api_JMonAPI_initTrace(JNIEnv *e, jclass c, jstring fileName, jbyte mode) {
  jmethodID m = method(e, "initTrace", "(Ljava/lang/String;B)V");
  if (m == NULL) return;
  (*e)->CallStaticVoidMethod(e, hostClass, m, fileName, mode);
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

JNIEXPORT jobject JNICALL Java_com_sap_mona_api_JMonAPI_readAbbreviations(JNIEnv *e, jclass c, jobject tid, jobject names, jint separatorIndex) {
  jmethodID m = method(e, "readAbbreviations", "(Ljava/lang/Object;Ljava/util/HashSet;I)Ljava/util/HashSet;");
  if (m == NULL) return 0;
  return (*e)->CallStaticObjectMethod(e, hostClass, m, tid, names, separatorIndex);
}

JNIEXPORT jobject JNICALL Java_com_sap_mona_api_JMonAPI_cleanUpBadAbbreviations(JNIEnv *e, jclass c, jobject tid, jstring nameTail) {
  jmethodID m = method(e, "cleanUpBadAbbreviations", "(Ljava/lang/Object;Ljava/lang/String;)Ljava/util/Vector;");
  if (m == NULL) return 0;
  return (*e)->CallStaticObjectMethod(e, hostClass, m, tid, nameTail);
}

JNIEXPORT jobject JNICALL Java_com_sap_mona_api_JMonAPI_readContexts(JNIEnv *e, jclass c) {
  jmethodID m = method(e, "readContexts", "()Ljava/util/Vector;");
  if (m == NULL) return 0;
  return (*e)->CallStaticObjectMethod(e, hostClass, m);
}
