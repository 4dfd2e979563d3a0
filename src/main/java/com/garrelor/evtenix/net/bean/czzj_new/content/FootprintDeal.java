package com.garrelor.evtenix.net.bean.czzj_new.content;

/**
 * Answer item of the password check; the check is read from the response head only, so it carries no fields.
 */
public class FootprintDeal {
}
