package com.altetix.sdk.analystic;

enum Environment2 {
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
