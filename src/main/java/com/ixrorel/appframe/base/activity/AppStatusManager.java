/*
 * Keeps one status number for the whole process. It starts at 0 in each new process and stays
 * there until setAppStatus changes it.
 */
package com.ixrorel.appframe.base.activity;

/**
 * 应用状态管理：0 表示进程被回收后重建（需从启动页重新进入），1 表示正常启动过
 */
public class AppStatusManager {

    private static AppStatusManager instance = new AppStatusManager();

    private int appStatus = 0;

    public static AppStatusManager getInstance() {
        return instance;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }
}
