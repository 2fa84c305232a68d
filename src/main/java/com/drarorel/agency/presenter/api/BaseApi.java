package com.drarorel.agency.presenter.api;

/**
 * Common base of the hand-written Api classes.
 */
public class BaseApi {
}
