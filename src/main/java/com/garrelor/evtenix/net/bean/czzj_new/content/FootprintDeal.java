package com.garrelor.evtenix.net.bean.czzj_new.content;

/**
 * Answer item of requests whose result is the header's code alone (password check, switches).
 */
public class FootprintDeal {
}
