package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

/**
 * A repurchase of a member.
 */
public class ReBuyDetailsInfo implements Serializable {
}
