package com.pelnelor.sdk.push.db.instance;

/** What an IDbParam configures its tables on (IDbParam has no implementation in the SDK yet). */
public class InstanceFactory {
}
