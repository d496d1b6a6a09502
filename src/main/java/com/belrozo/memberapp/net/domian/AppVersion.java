/*
 * Describes an available app release: update notes, version number, download location and whether
 * the update is required, all held as strings.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

/**
 * app版本更新信息描述
 */
public class AppVersion implements Serializable {
     /**版本最新更新内容*/
     private String updateContent;
     /**新版本信息*/
     private String  versionNumber;
     /**下载地址*/
     private String  downloadUrl;
     /**是否必须更新*/
     private String isMustUpdate;

     public String getDownloadUrl() {
          return downloadUrl;
     }

     /**
      * Returns the flag as text, so callers compare strings rather than test a boolean; it is null
      * until set.
      */
     public String getIsMustUpdate() {
          return isMustUpdate;
     }

     public String getUpdateContent() {
          return updateContent;
     }

     /**
      * The version is text, so comparing two versions needs parsing by the caller.
      */
     public String getVersionNumber() {
          return versionNumber;
     }

     public void setDownloadUrl(String downloadUrl) {
          this.downloadUrl = downloadUrl;
     }

     public void setIsMustUpdate(String isMustUpdate) {
          this.isMustUpdate = isMustUpdate;
     }

     public void setUpdateContent(String updateContent) {
          this.updateContent = updateContent;
     }

     public void setVersionNumber(String versionNumber) {
          this.versionNumber = versionNumber;
     }
}
