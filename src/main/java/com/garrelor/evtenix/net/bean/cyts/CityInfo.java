package com.garrelor.evtenix.net.bean.cyts;

/**
 * The city of a weather forecast.
 */
public class CityInfo {
}
