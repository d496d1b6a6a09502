package com.belrozo.memberapp.domian;

import java.io.Serializable;

/**
 * A record.
 */
public class Record implements Serializable {
}
