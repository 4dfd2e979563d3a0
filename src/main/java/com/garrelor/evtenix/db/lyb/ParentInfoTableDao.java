/*
 * Reads and writes parent–student relation rows through the xUtils DbManager, and scopes every
 * delete and query to the class code given at construction. Writes save each row as given, so the
 * class code a row is stored under comes from the row itself, not from this object. updateDataList
 * replaces one class's rows by deleting them and then saving the new list. findStudentData runs
 * raw SQL and turns the cursor back into row objects with getListFromCur, while findStudentList
 * lets the selector build the same objects.
 */
package com.garrelor.evtenix.db.lyb;

import android.database.Cursor;

import com.ixrorel.middleware.utils.DbHelperUtil;
import com.garrelor.evtenix.db.bean.lyb.ParentInfoTable;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.SqlInfo;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

public class ParentInfoTableDao{

	private DbManager dbManager ;
	/**
	 * The filter value for every delete and query here; addDataList and the saves in
	 * updateDataList do not use it.
	 */
	private String classCode;

	public ParentInfoTableDao(String classCode) {
		dbManager = x.getDb(DbHelperUtil.daoConfig);
		this.classCode = classCode;
	}

	/**
	 * 批量添加记录
	 * @param parentInfoTables
	 * @throws DbException
	 */
	public void addDataList(List<ParentInfoTable> parentInfoTables) throws DbException{
		for (ParentInfoTable parentInfoTable : parentInfoTables) {
			dbManager.save(parentInfoTable);
		}
	}

	/**
	 * 更新表的数据（删除该班级的数据，重新添加）
	 * @param parentInfoTables
	 * @throws DbException
	 */
	public void updateDataList(List<ParentInfoTable> parentInfoTables) throws DbException {
		// The delete and the saves are separate calls, so if a save throws, the class's old rows
		// are already gone and only the rows saved before the failure remain.
		deleteAllData();
		for (ParentInfoTable parentInfoTable : parentInfoTables) {
			dbManager.save(parentInfoTable);
		}
	}

	/**
	 * 清除该班级的所有数据
	 * @throws DbException
	 */
	public void deleteAllData() throws DbException {
		dbManager.delete(ParentInfoTable.class, WhereBuilder.b("classcode","=",classCode));
	}

	/**
	 * 查询某班级下学生名字或家长名字包含字段的所有数据
	 * @param studentName
	 * @return
	 * @throws DbException
	 */
	public List<ParentInfoTable> findStudentData(String studentName) throws DbException {
		// The inner select narrows to this class; the outer where keeps rows whose student or
		// parent name contains the search text, e.g. searching "an" keeps a row with student "Dan"
		// or parent "Ann". The table name is written out here, so it must match the name the
		// bean's table is stored under.
		String sql = "select * from (select * from runm_ParentInfoTable where classcode = ?) where studentname like '%' || ? || '%'" +
				" or parentname like '%' || ? || '%' order by studentname asc";
		SqlInfo sqlInfo = new SqlInfo(sql);
		// Bind arguments are added in the same order as the three placeholders, and the search
		// text fills both name placeholders. A null studentName becomes the text "null" through
		// String.valueOf.
		sqlInfo.addBindArg(new KeyValue("classcode", String.valueOf(classCode)));
		sqlInfo.addBindArg(new KeyValue("studentname", String.valueOf(studentName)));
		sqlInfo.addBindArg(new KeyValue("parentname", String.valueOf(studentName)));
		Cursor cursor = dbManager.execQuery(sqlInfo);
		return getListFromCur(cursor);
	}

	/**
	 * 查询该班级下所有的家长学生关系（按照学生名字进行排序）
	 * @return
	 * @throws DbException
	 */
	public List<ParentInfoTable> findStudentList() throws DbException {
		List<ParentInfoTable> parentInfoTables = dbManager.selector(ParentInfoTable.class)
				.where("classcode","=",classCode)
				.orderBy("studentname").findAll();
		return parentInfoTables;
	}

	/**
	 * cursor 转换
	 * @param cursor
	 * @return
	 */
	private List<ParentInfoTable> getListFromCur(Cursor cursor) {
		List<ParentInfoTable> result = new ArrayList<ParentInfoTable>();
		// A null cursor gives null rather than an empty list, so callers must handle both.
		if(cursor!=null){
			while(cursor.moveToNext()){
				ParentInfoTable parentInfoTable = new ParentInfoTable();
				// Each column is looked up by name, so renaming a column in the bean's table
				// breaks this mapping.
				parentInfoTable.setId(cursor.getInt(cursor.getColumnIndex("id")));
				parentInfoTable.setSchoolcode(cursor.getString(cursor.getColumnIndex("schoolcode")));
				parentInfoTable.setClasscode(cursor.getString(cursor.getColumnIndex("classcode")));
				parentInfoTable.setParentcode(cursor.getString(cursor.getColumnIndex("parentcode")));
				parentInfoTable.setParentname(cursor.getString(cursor.getColumnIndex("parentname")));
				parentInfoTable.setStudentpic(cursor.getString(cursor.getColumnIndex("studentpic")));
				parentInfoTable.setMobile(cursor.getString(cursor.getColumnIndex("mobile")));
				parentInfoTable.setStudentcode(cursor.getString(cursor.getColumnIndex("studentcode")));
				parentInfoTable.setStudentname(cursor.getString(cursor.getColumnIndex("studentname")));
				parentInfoTable.setChildrelt(cursor.getString(cursor.getColumnIndex("childrelt")));
				parentInfoTable.setMobile(cursor.getString(cursor.getColumnIndex("mobile")));
				parentInfoTable.setAge(cursor.getString(cursor.getColumnIndex("age")));
				parentInfoTable.setStusexflag(cursor.getString(cursor.getColumnIndex("stusexflag")));
				parentInfoTable.setPasexflag(cursor.getString(cursor.getColumnIndex("pasexflag")));
				parentInfoTable.setNoreadnum(cursor.getInt(cursor.getColumnIndex("noreadnum")));
				result.add(parentInfoTable);
			}
			// Closed here after the loop, so the caller gets a plain list and never holds the
			// cursor.
			cursor.close();
		} else {
			result = null;
		}
		return result;
	}

}
