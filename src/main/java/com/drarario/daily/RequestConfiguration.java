package com.drarario.daily;

/**
 * The request settings RequestConfigHolder keeps for the app.
 */
public class RequestConfiguration {
}
