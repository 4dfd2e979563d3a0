package com.garrelor.evtenix.net.bean.jyq.mrsp;

/**
 * One notice entry of the bridge service list (BridgeResponseDeal.newsList). Nothing reads its
 * fields yet.
 */
public class BridgeNoticeResponseDeal {
}
