package com.caldefen.vos.vslogger;

/**
 * Levels of the V-OS secure log.
 */
public enum LogLevel {
    LOG_LEVEL_INFO,
    LOG_LEVEL_ERROR
}
