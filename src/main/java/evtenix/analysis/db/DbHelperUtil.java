package evtenix.analysis.db;

import org.xutils.DbManager;

/**
 * The analysis records (page times, function use) live in their own database.
 */
public class DbHelperUtil {

    public static DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
            .setDbName("evtenix_analysis.db")
            .setDbVersion(1);
}
