/*
 * Holds the QQ client's Android package name as a shared constant.
 */
package d.h.socialshare.callbacks;

public class QqConstants {
  public static final String QQ_PACKAGE = "com.tencent.mobileqq";

}
