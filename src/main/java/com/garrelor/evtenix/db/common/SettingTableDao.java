/*
 * Declares an empty public class with no fields or methods.
 */
package com.garrelor.evtenix.db.common;

public class SettingTableDao {}
