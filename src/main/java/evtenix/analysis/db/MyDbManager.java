package evtenix.analysis.db;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class MyDbManager {
    public DbManager dbManager;
    private MyDbManager() {
        try {
            dbManager = x.getDb(DbHelperUtil.daoConfig);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    private static class SingletonHolder {
        private static MyDbManager instance = new MyDbManager();
    }
    public static MyDbManager getInstance() {
        return SingletonHolder.instance;
    }
}
