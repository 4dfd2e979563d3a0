/*
 * Response bean carrying a single rolecode string, null until set.
 */
package com.garrelor.evtenix.net.bean.user.response;

public class RegisterResponse {

	private String rolecode;

	public String getRolecode() {
		return rolecode;
	}

	public void setRolecode(String rolecode) {
		this.rolecode = rolecode;
	}

}
