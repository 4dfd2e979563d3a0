/*
 * Static helpers for PageTimeTable rows on the shared MyDbManager connection: add a row, look one
 * up by page_code and replace by page_code. Each method prints and swallows DbException, so
 * callers get null or no change on failure.
 */
package evtenix.analysis.db.dao;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

import evtenix.analysis.db.MyDbManager;
import evtenix.analysis.db.bean.PageTimeTable;

public class PageTimeTableDao {

    /**
     * Replaces by deleting all rows with the object's page code before saving it; the steps are
     * separate, so a failed save leaves no row for that code.
     */
    public static void updateData(PageTimeTable pageTimeTable) {
        try {
            deleteData(pageTimeTable.getPage_code());
            MyDbManager.getInstance().dbManager.save(pageTimeTable);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void deleteData(String pagecode) {
        try {
            MyDbManager.getInstance().dbManager.delete(PageTimeTable.class, WhereBuilder.b("page_code", "=", pagecode));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first row for the code, or null when none matches or the query throws.
     */
    public static PageTimeTable getData(String pagecode) {
        PageTimeTable pageTimeTable = null;
        try {
            pageTimeTable = MyDbManager.getInstance().dbManager.selector(PageTimeTable.class)
                    .where("page_code", "=", pagecode).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return pageTimeTable;
    }

    /**
     * Inserts without removing earlier rows, so several rows can share a page code; getData then
     * returns only one of them.
     */
    public static void addData(PageTimeTable pageTimeTable) {
        try {
            MyDbManager.getInstance().dbManager.save(pageTimeTable);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

}
