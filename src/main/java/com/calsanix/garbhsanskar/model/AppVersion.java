/*
 * A model class with no fields, so Gson fills nothing into it.
 */
package com.calsanix.garbhsanskar.model;

public class AppVersion {
}
