/*
 * Static helpers over the FunctionTable table, all using the shared MyDbManager connection: add a
 * row, look one up by function_code, replace by function_code, read a limited batch and delete by
 * id. Every method catches DbException, prints it and returns normally, so callers see a failed
 * read as null and a failed write as no error. EvtenixAnalysis writes rows here, and
 * PostDataServer reads them in batches and deletes them.
 */
package evtenix.analysis.db.dao;

import java.util.List;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

import evtenix.analysis.db.MyDbManager;
import evtenix.analysis.db.bean.FunctionTable;

public class FunctionTableDao {

    public static void updateData(FunctionTable functionTable) {
        try {
            // Deletes every row with this function code before saving, so on success only this
            // object's row holds the code; the two steps are separate calls, and a failed save
            // after the delete leaves no row for that code.
            deleteData(functionTable.getFunction_code());
            MyDbManager.getInstance().dbManager.save(functionTable);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void deleteData(String functioncode) {
        try {
            MyDbManager.getInstance().dbManager.delete(FunctionTable.class, WhereBuilder.b("function_code", "=", functioncode));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first row with the given code, or null when none matches or the query fails; no
     * order is set, so with several rows for one code the database decides which comes first.
     */
    public static FunctionTable getData(String functioncode) {
        FunctionTable functionTable = null;
        try {
            functionTable = MyDbManager.getInstance().dbManager.selector(FunctionTable.class)
                    .where("function_code", "=", functioncode).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return functionTable;
    }

    public static void addData(FunctionTable functionTable) {
        try {
            MyDbManager.getInstance().dbManager.save(functionTable);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads at most num rows in no set order; the list stays null if the query throws.
     * PostDataServer passes 50.
     */
    public static List<FunctionTable> getNumList(int num) {
        List<FunctionTable> list = null;
        try {
            list = MyDbManager.getInstance().dbManager.selector(FunctionTable.class).limit(num).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Deletes by primary key; PostDataServer calls this for each row it has uploaded.
     */
    public static void deleteById(Long id) {
        try {
            MyDbManager.getInstance().dbManager.delete(FunctionTable.class, WhereBuilder.b("id", "=", id));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

}
