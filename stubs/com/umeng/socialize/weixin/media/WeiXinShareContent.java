// Stand-in for the Umeng social share SDK (com.umeng.socialize, not served): content for a WeChat chat (old 4.x API).
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

public class WeiXinShareContent extends BaseShareContent {
}
