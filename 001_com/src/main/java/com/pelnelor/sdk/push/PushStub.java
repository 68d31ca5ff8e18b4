/*
 * Declares an empty final class visible only within its package.
 */
package com.pelnelor.sdk.push;

final class PushStub { }
