// Plain stand-in for the QQ sign-in SDK.
package com.tencent.tauth;

public class UiError {
}
