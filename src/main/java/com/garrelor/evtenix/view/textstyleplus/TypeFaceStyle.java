/*
 * Marker annotation with no elements, kept only in source and dropped after compilation.
 */
package com.garrelor.evtenix.view.textstyleplus;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@interface TypeFaceStyle {
}
