// Stand-in for the Umeng share SDK (com.umeng.socialize): lets the app's code run; it does not share anything.
package com.umeng.socialize.bean;

/** Share targets the app offers. */
public enum SHARE_MEDIA {
    WEIXIN,
    QQ
}
