/*
 * Holds the list of share channels, built through a Builder. The builder seeds the clipboard and
 * local-save channels, and the config takes the builder's list object itself rather than a copy.
 */
package d.h.socialshare;

import app.share.core.ShareGroup;

import java.util.ArrayList;
import java.util.List;

public class SocialSdkConfig {

  private List<ShareGroup> shareChannels;

  public SocialSdkConfig(Builder builder) {
    // This is the same list object as the builder's, so adding channels to the builder after
    // build() also changes this config.
    this.shareChannels = builder.channels;
  }

  public List<ShareGroup> getShareChannels() {
    return shareChannels;
  }

  @Override public String toString() {
    return "SocialSdkConfig{" +
        '}';
  }



  public static class Builder {
    private List<ShareGroup> channels;

    public Builder() {
      this.channels = new ArrayList<>();
      channels.add(ShareGroup.CLIPBOARD);
      channels.add(ShareGroup.LOCALSAVE);
    }

    public Builder addWechat(String product, String appId) {
      // Stores product as the title and appId as the description on the static ShareGroup.WECHAT
      // object, which every other user of that object shares.
      ShareGroup.WECHAT.setTitle(product);
      ShareGroup.WECHAT.setDescription(appId);
      // Inserted at index 0 so WeChat comes before clipboard and local save. There is no duplicate
      // check, so calling this twice lists WeChat twice.
      channels.add(0, ShareGroup.WECHAT);
      return this;
    }

    public Builder addChannel(ShareGroup group){
      // Appended after the defaults; duplicates are not filtered.
      channels.add(group);
      return this;
    }

    public SocialSdkConfig build() {
      return new SocialSdkConfig(this);
    }

  }
}
