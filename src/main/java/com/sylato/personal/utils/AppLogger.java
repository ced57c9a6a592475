/*
 * Keeps a static stack of trace start times and offers a helper that labels a message with its
 * caller. startTrace and endTrace must be paired with the inner trace ending first, because each
 * end pops the latest start.
 */
package com.sylato.personal.utils;

import java.util.Stack;

/**
 * Logging entry points; the message methods do nothing in this build.
 */
public class AppLogger {
    protected static final String LOG_TAG = "com.personal.personal";
    protected static final String TRACE_TAG = "TraceTime";

    /**
     * Static, so every caller shares one stack; clearTraceTimes empties it and drops any traces
     * not yet ended.
     */
    private static Stack<Long> traceStartTimes = new Stack<Long>();

    private AppLogger() {
    }

    public static void logDebug(String message) {
    }

    public static void logDebugException(String message, Throwable t) {
    }

    public static void logInfo(String message) {
    }

    public static void logDebugTagged(String tag, String message) {
    }

    public static void logInfoException(String message, Throwable t) {
    }

    public static void logWarn(String message) {
    }

    public static void logInfoTagged(String tag, String message) {
    }

    public static void logWarnException(String message, Throwable t) {
    }

    public static void logError(String message) {
    }

    public static void logWarnTagged(String tag, String message) {
    }

    public static void logFatal(String message) {
    }

    public static void logErrorTagged(String tag, String message) {
    }

    public static void logErrorException(String message, Throwable t) {
    }

    public static void logThrowable(Throwable e) {
    }

    public static void logFatalException(String message, Throwable t) {
    }

    public static void logDebugTaggedException(String tag, String message, Throwable t) {
    }

    public static void logException(Exception e) {
    }

    public static void clearTraceTimes() {
        traceStartTimes.clear();
    }

    public static void startTrace(String message) {
        traceStartTimes.push(System.currentTimeMillis());
    }

    public static void endTrace(String message) {
        // An end with no matching start does nothing instead of throwing EmptyStackException.
        if (!traceStartTimes.isEmpty()) {
            long start = traceStartTimes.pop();
            long elapsed = System.currentTimeMillis() - start;
        }
    }

    protected static String formatWithCaller(String message) {
        String result = message;
        Throwable t = new Throwable();
        t.fillInStackTrace();
        StackTraceElement[] stackTrace = t.getStackTrace();
        // The new Throwable records the current call stack. Index 0 is this method and 1 is its
        // caller, so index 2 is whoever called the logging method, given exactly one frame in
        // between.
        StackTraceElement caller = stackTrace[2];
        result = caller.getClassName() + "." + caller.getMethodName() + "(): \n" + message;
        return result;
    }
}
