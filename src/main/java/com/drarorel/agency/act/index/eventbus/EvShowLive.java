/*
 * An empty type, so only its class identity can carry meaning.
 */
package com.drarorel.agency.act.index.eventbus;

public class EvShowLive {
}
