package com.lzy.okgo.cache;

/**
 * Stand-in for OkGo 2.x (not served by any registry): the cache modes the app uses. With
 * FIRST_CACHE_THEN_REQUEST a stored body is handed to onCacheSuccess before the network answer.
 */
public enum CacheMode {
    NO_CACHE,
    FIRST_CACHE_THEN_REQUEST
}
