/*
 * Stand-in for the QQ sign-in (the QQ open SDK and its OAuth service cannot be had): a plain account
 * platform that lets the account code run. Like the Weibo stand-in, every sign-in answers as if the user
 * cancelled it.
 */
package com.jaldara.libs.function.account.impl;

public class TencentAccountController extends SinaAccount {
}
