/*
 * Wraps an ORMLite Dao for entity T keyed by IdType, giving the subclass DAOs shared insert,
 * update, lookup and delete calls. The Dao is built once in the constructor from the helper's
 * connection source. Every call rethrows checked SQL failures as an unchecked RuntimeException
 * with the cause kept; save, update and createOrUpdate catch any Exception. Subclasses only supply
 * getId, which isPresent uses to find an item's key.
 */
package com.sollevia.mytf1vod.db.dao

import com.j256.ormlite.dao.Dao
import com.j256.ormlite.dao.DaoManager
import com.j256.ormlite.table.TableUtils
import com.sollevia.mytf1vod.db.DatabaseOpenHelper

import java.sql.SQLException

abstract class DaoHelper<T, IdType> protected constructor(databaseHelper: DatabaseOpenHelper, protected val clazz: Class<T>) {
    protected val dao: Dao<T, IdType>

    init {
        try {
            this.dao = DaoManager.createDao<Dao<T, IdType>, T>(databaseHelper.getConnectionSource(), clazz)
        } catch (e: SQLException) {
            throw RuntimeException(e)
        }

    }

    fun save(item: T): T {
        try {
            dao.create(item)
            return item
        } catch (e: Exception) {
            throw RuntimeException(e)
        }

    }

    fun update(item: T) {
        try {
            dao.update(item)
        } catch (e: Exception) {
            throw RuntimeException(e)
        }

    }

    /**
     * ORMLite inserts when no row has the item's id and updates that row otherwise.
     */
    fun createOrUpdate(item: T): T {
        try {
            dao.createOrUpdate(item)
            return item
        } catch (e: Exception) {
            throw RuntimeException(e)
        }

    }

    /**
     * Items are inserted one by one with no transaction, so a failure midway leaves the earlier
     * items saved.
     */
    fun save(data: List<T>) {
        for (item in data) {
            save(item)
        }
    }

    fun get(): List<T> {
        try {
            return dao.queryForAll()
        } catch (e: SQLException) {
            throw RuntimeException(e)
        }

    }

    protected abstract fun getId(item: T): IdType

    fun isPresent(item: T): Boolean {
        try {
            return dao.queryForId(getId(item)) != null
        } catch (e: SQLException) {
            throw RuntimeException(e)
        }

    }

    fun isPresentById(id: IdType): Boolean {
        try {
            return dao.queryForId(id) != null
        } catch (e: SQLException) {
            throw RuntimeException(e)
        }

    }

    /**
     * True only when exactly one row, matched by the item's id, was deleted.
     */
    fun remove(item: T): Boolean {
        try {
            return dao.delete(item) == 1
        } catch (e: SQLException) {
            throw RuntimeException(e)
        }

    }

    /**
     * Deletes every row but keeps the table.
     */
    fun deleteAll() {
        try {
            TableUtils.clearTable(dao.getConnectionSource(), clazz)
        } catch (e: SQLException) {
            throw RuntimeException(e)
        }

    }

    fun getById(id: IdType): T? {
        try {
            return dao.queryForId(id)
        } catch (e: SQLException) {
            throw RuntimeException(e)
        }

    }
}
