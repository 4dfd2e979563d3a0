package org.talmerio.textstyleplus;

public final class R {
}
