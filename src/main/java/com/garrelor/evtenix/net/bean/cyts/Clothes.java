package com.garrelor.evtenix.net.bean.cyts;

/**
 * The clothing index of a forecast.
 */
public class Clothes {
}
