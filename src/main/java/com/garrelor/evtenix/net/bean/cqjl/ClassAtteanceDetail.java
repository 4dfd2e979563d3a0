package com.garrelor.evtenix.net.bean.cqjl;

/**
 * One child in a class's attendance lists (absence/presence, class details). Nothing reads its
 * fields yet.
 */
public class ClassAtteanceDetail {
}
