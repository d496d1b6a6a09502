package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

/**
 * Result of checking a gift code before it is written off.
 */
public class CancellationAfterVerificationInfo implements Serializable {
}
