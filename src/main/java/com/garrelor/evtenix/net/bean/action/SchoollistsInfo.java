package com.garrelor.evtenix.net.bean.action;

/**
 * A school of the public parameters (its content is not read).
 */
public class SchoollistsInfo {
}
