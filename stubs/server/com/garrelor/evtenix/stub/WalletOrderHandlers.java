/*
 * Part of the stand-in backend (see BackendServer): the wallet, orders, fees and the points mall.
 * Content tables come from stubs/server/wallet-order-seed.json; what the app posts is kept.
 */
package com.garrelor.evtenix.stub;

import java.io.File;

class WalletOrderHandlers {

    static void register(final BackendServer s) {
        HomeHandlers.loadSeed(s, new File(System.getProperty("backend.walletOrderSeed", "stubs/server/wallet-order-seed.json")));
    }
}
