/*
 * Declares an empty class with no fields, methods or table annotation.
 */
package com.garrelor.evtenix.db.bean.common;

public class SettingTable {
}
