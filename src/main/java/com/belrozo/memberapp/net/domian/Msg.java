package com.belrozo.memberapp.net.domian;

import com.shizhefei.db.annotations.Id;

import java.io.Serializable;

/**
 * An unread message kept in the local database (counted for the index tab's badge).
 */
public class Msg implements Serializable {
    /**
     * The database assigns id on insert; leave it 0 for new rows.
     */
    @Id(autoIncrement = true)
    private int id;
}
