/*
 * Holds one process-wide xUtils DbManager, built from DbHelperUtil.daoConfig when getInstance is
 * first called; each DAO reaches the database through it.
 */
package evtenix.analysis.db;

import org.xutils.DbManager;
import org.xutils.x;

public class MyDbManager {
    public DbManager dbManager;
    private MyDbManager() {
        dbManager = x.getDb(DbHelperUtil.daoConfig);
    }
    /**
     * The holder class is initialised only when getInstance first reads instance, so the database
     * opens on first use.
     */
    private static class SingletonHolder {
        private static MyDbManager instance = new MyDbManager();
    }
    public static MyDbManager getInstance() {
        return SingletonHolder.instance;
    }
}
