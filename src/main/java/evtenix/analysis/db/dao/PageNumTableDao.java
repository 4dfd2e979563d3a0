/*
 * Static helpers that look up and replace PageNumTable rows keyed by page_code on the shared
 * MyDbManager connection, printing and swallowing any DbException.
 */
package evtenix.analysis.db.dao;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

import evtenix.analysis.db.MyDbManager;
import evtenix.analysis.db.bean.PageNumTable;

public class PageNumTableDao {

    /**
     * Deletes every row with this page code, then saves the given object, so repeated calls keep
     * one row per code; if the save fails, the old row is already gone.
     */
    public static void updateData(PageNumTable pageNumTable) {
        try {
            deleteData(pageNumTable.getPage_code());
            MyDbManager.getInstance().dbManager.save(pageNumTable);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void deleteData(String pagecode) {
        try {
            MyDbManager.getInstance().dbManager.delete(PageNumTable.class, WhereBuilder.b("page_code", "=", pagecode));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * First matching row, or null when none exists or the query fails.
     */
    public static PageNumTable getData(String pagecode) {
        PageNumTable queryOfflineParams = null;
        try {
            queryOfflineParams = MyDbManager.getInstance().dbManager.selector(PageNumTable.class)
                    .where("page_code", "=", pagecode).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return queryOfflineParams;
    }

}
