/*
 * An Activity with no members of its own, so it has only the platform's default behavior.
 */
package com.garrelor.evtenix.ui.mxy.mxy1_3;

import android.app.Activity;

public class ClassBeginActivity extends Activity{
}
