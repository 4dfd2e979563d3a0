package com.garrelor.evtenix.bean.evaluate.respond;

/**
 * Empty deal item of requests that carry nothing but the header (log out, commit), and the
 * answer type when no data comes back.
 */
public class EvaluateBean {
}
