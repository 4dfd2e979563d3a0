package com.garrelor.evtenix.net.bean.cyts;

/**
 * The cold-risk index of a forecast.
 */
public class Cold {
}
