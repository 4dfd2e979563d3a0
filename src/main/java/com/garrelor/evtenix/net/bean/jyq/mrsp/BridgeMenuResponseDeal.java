package com.garrelor.evtenix.net.bean.jyq.mrsp;

/**
 * One recipe entry of the bridge service list (BridgeResponseDeal.menuList). Nothing reads its
 * fields yet.
 */
public class BridgeMenuResponseDeal {
}
