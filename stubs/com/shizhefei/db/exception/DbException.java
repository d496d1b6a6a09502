// Stand-in for com.shizhefei.db (DBExecutor, a small SQLite ORM that is not on a registry):
// the checked exception of table creation.
package com.shizhefei.db.exception;

public class DbException extends Exception {
    public DbException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
