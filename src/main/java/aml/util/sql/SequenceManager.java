/*
 * Hands out unique long IDs per named sequence by reserving blocks of 20 values in the
 * Sys_Sequence table. A static map holds one SequenceManager per name, and nextID creates it on
 * first use. Each manager then serves IDs from memory until its block runs out, and fetches the
 * next block with a read followed by a conditional update. If another writer moved the stored
 * value in between, the update matches no row and the fetch is retried, up to five attempts in
 * all.
 */
package aml.util.sql;

import aml.common.AppConstants;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import tellhow.exception.sysexception.JDBCDAOSysException;
import tellhow.jdbc.JDBCBase;

public class SequenceManager{

	private static final String LOAD_ID =
	"SELECT sequenceValue FROM Sys_Sequence WHERE sequenceName=?";

	private static final String UPDATE_ID =
	"UPDATE Sys_Sequence SET sequenceValue=? " +
	"WHERE sequenceName=? AND sequenceValue=?";

	private static final int INCREMENT = 20;

	/**
	 * Shared by every caller in the JVM; the synchronized wrapper guards single map calls only, so
	 * the check-then-put step is done inside addSequenceManager.
	 */
	private static Map managers = Collections.synchronizedMap(new HashMap());

	private String sequenceName;
	/**
	 * currentID is the next ID to return and maxID the exclusive end of the reserved block; both
	 * start at 0, so the first call always fetches a block.
	 */
	private long currentID;
	private long maxID;

	//---------------------nextID获取id值的接口----------------------------------------
	public static long nextID(String sequenceName) {
		if(!managers.containsKey(sequenceName)) {
			addSequenceManager(sequenceName);
		}

		SequenceManager sequenceManager = (SequenceManager)managers.get(sequenceName);
		return sequenceManager.nextUniqueID();
	}

	/**
	 * Re-checks under the class lock so that two threads passing the unlocked containsKey in
	 * nextID at once still share one manager.
	 */
	private static synchronized void addSequenceManager(String sequenceName) {
		if(managers.containsKey(sequenceName)) {
			return;
		}
		SequenceManager sequenceManager = new
		SequenceManager(sequenceName);
		managers.put(sequenceName, sequenceManager);
	}

	//---------------------构造函数并初始化----------------------------------------
	public SequenceManager(String sequenceName) {
		this.sequenceName = sequenceName;
		currentID = 0;
		maxID = 0;
	}

	/**
	 * Synchronized per instance, so two threads on the same sequence cannot get the same ID or
	 * both fetch a block for one exhausted range.
	 */
	public synchronized long nextUniqueID() {
		if(currentID >= maxID) {
			getNextBlock(5);
		}

        long id = currentID;
        currentID++;

        return id;
	}

	//-------------------------获取唯一id值---------------------------------
	private void getNextBlock(int count) {
		System.out.println("maxID:"+maxID);
		if(count == 0) {
			System.err.println("Failed at last attempt to obtain an ID, aborting...");
			throw new JDBCDAOSysException("Failed to obtain an ID block for " + sequenceName); //bail out
		}
		boolean success = false;

		JDBCBase jDBCBase=new JDBCBase(AppConstants.TBS_DATA_SOURCE);
		jDBCBase.setConnectLogClassName(
		this.getClass().getName());


		SqlUtil sqlUtil=SqlUtilFactory.getSqlUtil();

		jDBCBase.beginConnection();
		try{
			//检索当前序列的数值
			sqlUtil.setSql(LOAD_ID);
			sqlUtil.setString(1,sequenceName);
			// 执行sql语句
			ResultSet rs=jDBCBase.executeQuery(sqlUtil.getSQL());
			// 返回结果集
			if (rs.next()) {
				// 当前值加上偏移量，得到序列的新值
				long currentID=rs.getLong(1);
				long newID=currentID+INCREMENT;
				// 以当前值为条件，将该序列更新为新值
				sqlUtil.setSql(UPDATE_ID);
				sqlUtil.setLong(1,new Long(newID));
				sqlUtil.setString(2,sequenceName);
				// The update matches only while the stored value is still the one just read, which
				// makes it an optimistic lock. Example: read 100, write 120, and this manager
				// returns 100 through 119 before fetching again.
				sqlUtil.setLong(3,new Long(currentID));
				// 执行sql语句
				int rsID=jDBCBase.executeUpdate(sqlUtil.getSQL());
				// 更新成功则取得该段id
				if (rsID==1){
					success=true;
					this.currentID=currentID;
					maxID=newID;
				}
			}else{
				// A missing sequence row is not retried; the catch below turns it into a
				// JDBCDAOSysException.
				throw new SQLException("找不到"+sequenceName+"序列");
			}


		}catch(SQLException ex){
			throw new JDBCDAOSysException("数据库访问错误:"+ex.getMessage());
		}finally{
			// Releases the connection on success, on a failed update and on an exception.
			jDBCBase.endConnection();
		}

		// A failed update sleeps 75 ms and recurses with one fewer attempt; starting from 5, the
		// fifth failure calls with 0 and throws.
		if(!success) {
			System.err.println("警告: failed to obtain next ID block due to "
			+ "thread contention. Trying again...");

			try {
				Thread.currentThread().sleep(75);
			}
			catch(InterruptedException ie) {
				ie.printStackTrace();
			}
			getNextBlock(count - 1);
		}
	}

	//---------------------测试函数--------------------------------------
	public static void main(String[] args) {
		// Three calls on one name give consecutive IDs from a single block.
		long nextid=nextID("code");
		System.out.println("nextid:"+nextid);

		nextid=nextID("code");
		System.out.println("nextid:"+nextid);
		nextid=nextID("code");
		System.out.println("nextid:"+nextid);

	}
}
