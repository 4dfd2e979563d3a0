package com.garrelor.evtenix.net.bean.cyts;

/**
 * The weather of one forecast day.
 */
public class DayWeatherInfo {
}
