/*
 * Declares an empty model type; it holds no fields or behavior.
 */
package com.drarorel.agency.act.potentialdocter.model;

public class Evuprecord {
}
