package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

/**
 * A message.
 */
public class Msg implements Serializable {
}
