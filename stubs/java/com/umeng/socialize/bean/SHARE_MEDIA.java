/* Stand-in for Umeng's social sign-in platforms (see UMShareAPI). */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
  /**
   * Only two platforms here; Umeng's enum has many more.
   */
  WEIXIN, QQ
}
