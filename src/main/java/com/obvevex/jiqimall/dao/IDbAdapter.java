package com.obvevex.jiqimall.dao;

import java.util.List;

/**
 * Storage operations for one kind of Persistence entity.
 */
public interface IDbAdapter {

	/**
	 * get the DB data
	 * 
	 * @return List<Persistence>
	 */
	public List<Persistence> getDataList();

	/**
	 * add the DB data
	 * 
	 * @param data
	 *            Persistence
	 */
	public void addData(Persistence data);

	/**
	 * update the DB data
	 * 
	 * @param data
	 *            Persistence
	 */
	public void updateData(Persistence data);

	/**
	 * delete the DB data
	 * 
	 * @param unique
	 *            unique
	 */
	public void deleteData(String unique);

}
