package com.tool.ahibernate.dao;

import java.util.List;

public interface BaseDao<T> {
	/** Every row of the entity's table. */
	List<T> find();

	/** Deletes the row with this id. */
	void delete(int id);
}
