package org.talmerio.textstyleplus;

/**
 * 链式拼接带样式的文字，同 app 中 textstyleplus 的 StyleBuilder
 */
public class StyleBuilder extends com.garrelor.evtenix.view.textstyleplus.StyleBuilder {
}
