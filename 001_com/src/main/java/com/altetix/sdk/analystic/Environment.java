package com.altetix.sdk.analystic;

enum Environment {
    /**
     * Production Server
     */
    PUBLIC,
    /**
     * Development Server
     */
    DEV,
    /**
     * Test Server
     */
    TEST,
    /**
     * LOCAL Server
     */
    LOCAL,
    /**
     * Beijing Server
     */
    BEIJING,

    ZHANG_TONG
}
