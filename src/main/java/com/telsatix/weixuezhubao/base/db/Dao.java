/*
 * Persistence contract for one entity type: save, delete, update, fetch by int id, or list all.
 */
package com.telsatix.weixuezhubao.base.db;

import java.util.List;

public interface Dao<T> {

    public void save(T clazz);

    public void delete(T clazz);

    public T findById(Class<T> clazz, int id);

    public void update(T clazz);

    public List<T> findAll(Class<T> clazz);

}
