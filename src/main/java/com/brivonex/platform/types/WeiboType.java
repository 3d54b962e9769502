/*
 * Its name is sent as the friends request's type parameter.
 */
package com.brivonex.platform.types;

public enum WeiboType {
    SINA, TENCENT
}
