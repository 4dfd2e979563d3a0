/*
 * Declares an empty class with no fields, methods or constructors beyond the default one.
 */
package com.garrelor.evtenix.ui.mxy.mxy1_3.util;

public class CacheUtil
{
}
