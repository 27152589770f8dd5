/*
 * Static progress state written by BackupManager and read every frame by BackupProgressToast;
 * volatile fields and atomic counters let the reader see updates made on another thread.
 */
package com.obdenix.backup_manager_k.core;

import java.util.concurrent.atomic.AtomicInteger;

public class BackupStatus {

    public enum Status { IDLE, RUNNING, SUCCESS, ERROR }

    public static volatile Status currentStatus = Status.IDLE;
    public static volatile String currentWorldName = "";
    public static volatile String errorMessage = "";
    public static volatile AtomicInteger worldsCompleted = new AtomicInteger(0);

    public static volatile AtomicInteger totalFiles = new AtomicInteger(0);
    public static volatile AtomicInteger currentFilesCopied = new AtomicInteger(0);

    public static volatile int totalWorlds = 0;

    /**
     * Leaves totalFiles and currentFilesCopied as they are; runBackups sets both before each
     * world.
     */
    public static void reset() {
        currentStatus = Status.IDLE;
        currentWorldName = "";
        errorMessage = "";
        worldsCompleted.set(0);
        totalWorlds = 0;
    }
}
